/*
 * Binds IndustryActivity's top bar and list fields by id, and attaches a click listener to the
 * confirm view that forwards to target.onClick. The listener extends DebouncingOnClickListener, so
 * taps that come too close together are dropped before doClick runs. reset clears only the two
 * fields; the listener on the confirm view stays in place.
 */
package com.zaltevo.juecebao.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaltevo.juecebao.R;

public class IndustryActivity$$ViewInjector<T extends IndustryActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_bar, "field 'topBar'");
    target.topBar = finder.castView(view, R.id.top_bar, "field 'topBar'");
    view = finder.findRequiredView(source, R.id.rc_industry, "field 'rc_industry'");
    target.rc_industry = finder.castView(view, R.id.rc_industry, "field 'rc_industry'");
    view = finder.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          final android.view.View p0
        ) {
          // Passes the clicked view through, so the switch in onClick matches R.id.tv_confirm.
          target.onClick(p0);
        }
      });
  }

  @Override public void reset(T target) {
    target.topBar = null;
    target.rc_industry = null;
  }
}
