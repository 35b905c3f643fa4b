/*
 * Binds FollowExpertActivity's annotated view fields to views found in source by id, and routes
 * clicks on the filter and time-sort views to the activity's onClick. inject must run before the
 * activity touches those fields. reset nulls the fields again but leaves the click listeners
 * attached to the views.
 */
package com.zaltevo.juecebao.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaltevo.juecebao.R;

public class FollowExpertActivity$$ViewInjector<T extends com.zaltevo.juecebao.activity.FollowExpertActivity> implements ButterKnife.Injector<T> {
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This is the required lookup: a missing id is reported with the quoted description, so every
    // bound id must exist in the layout.
    view = finder.findRequiredView(source, R.id.top_bar, "field 'topBar'");
    target.topBar = finder.castView(view, R.id.top_bar, "field 'topBar'");
    view = finder.findRequiredView(source, R.id.rc_expert, "field 'rc_expert'");
    target.rc_expert = finder.castView(view, R.id.rc_expert, "field 'rc_expert'");
    view = finder.findRequiredView(source, R.id.view_filter, "field 'view_filter'");
    // view_filter is declared as a plain View, so it needs no cast.
    target.view_filter = view;
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.tv_sort_by_time, "field 'tv_sort_by_time'");
    target.tv_sort_by_time = finder.castView(view, R.id.tv_sort_by_time, "field 'tv_sort_by_time'");
    view = finder.findRequiredView(source, R.id.iv_sort_by_time, "field 'iv_sort_by_time'");
    target.iv_sort_by_time = finder.castView(view, R.id.iv_sort_by_time, "field 'iv_sort_by_time'");
    view = finder.findRequiredView(source, R.id.tv_filter, "method 'onClick'");
    // DebouncingOnClickListener filters out repeated taps in quick succession before forwarding to
    // onClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // Both ids share one onClick, which switches on the clicked view's id.
    view = finder.findRequiredView(source, R.id.view_time, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the fields are cleared here; the listeners set in inject remain on their views.
   */
  public void reset(T target) {
    target.topBar = null;
    target.rc_expert = null;
    target.view_filter = null;
    target.refreshLayout = null;
    target.tv_sort_by_time = null;
    target.iv_sort_by_time = null;
  }
}
