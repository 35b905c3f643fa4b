/*
 * Binds FilterIndustryActivity's top bar and list by resource ID, failing during binding if either
 * is missing from the layout. Clicks on the confirm view go through a debouncing listener to
 * onClick, and reset nulls the two fields.
 */
package com.zaltevo.juecebao.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaltevo.juecebao.R;

public class FilterIndustryActivity$$ViewInjector<T extends com.zaltevo.juecebao.activity.FilterIndustryActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_bar, "field 'topBar'");
    target.topBar = finder.castView(view, R.id.top_bar, "field 'topBar'");
    view = finder.findRequiredView(source, R.id.rc_industry, "field 'rc_industry'");
    target.rc_industry = finder.castView(view, R.id.rc_industry, "field 'rc_industry'");
    // The confirm view has no field; it is looked up only to attach the listener.
    view = finder.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void reset(T target) {
    target.topBar = null;
    target.rc_industry = null;
  }
}
