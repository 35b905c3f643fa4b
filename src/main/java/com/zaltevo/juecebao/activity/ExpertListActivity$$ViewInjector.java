/*
 * Binds ExpertListActivity's injected fields to their views by resource ID and routes clicks on
 * the two sort labels and on the filter label to its onClick. Each lookup goes through
 * findRequiredView, so a layout missing one of these IDs fails during binding with the quoted
 * field or method name in the message, rather than later with a null field. reset nulls the view
 * fields again.
 */
package com.zaltevo.juecebao.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaltevo.juecebao.R;

public class ExpertListActivity$$ViewInjector<T extends com.zaltevo.juecebao.activity.ExpertListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_bar, "field 'topBar'");
    target.topBar = finder.castView(view, R.id.top_bar, "field 'topBar'");
    view = finder.findRequiredView(source, R.id.rc_expert, "field 'rc_expert'");
    target.rc_expert = finder.castView(view, R.id.rc_expert, "field 'rc_expert'");
    view = finder.findRequiredView(source, R.id.vp_banner, "field 'vp_banner'");
    target.vp_banner = finder.castView(view, R.id.vp_banner, "field 'vp_banner'");
    view = finder.findRequiredView(source, R.id.vp_indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.vp_indicator, "field 'indicator'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.tv_sort_by_time, "field 'tv_sort_by_time' and method 'onClick'");
    target.tv_sort_by_time = finder.castView(view, R.id.tv_sort_by_time, "field 'tv_sort_by_time'");
    // DebouncingOnClickListener ignores clicks that come in quick succession, so one quick double
    // tap advances a sort state only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_sort_by_price, "field 'tv_sort_by_price' and method 'onClick'");
    target.tv_sort_by_price = finder.castView(view, R.id.tv_sort_by_price, "field 'tv_sort_by_price'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_sort_by_price, "field 'iv_sort_by_price'");
    target.iv_sort_by_price = finder.castView(view, R.id.iv_sort_by_price, "field 'iv_sort_by_price'");
    view = finder.findRequiredView(source, R.id.iv_sort_by_time, "field 'iv_sort_by_time'");
    target.iv_sort_by_time = finder.castView(view, R.id.iv_sort_by_time, "field 'iv_sort_by_time'");
    // The filter label has no field, only a click binding, so it is looked up just to attach its
    // listener.
    view = finder.findRequiredView(source, R.id.tv_filter, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears only the view fields; the click listeners set in inject stay on their views.
   */
  @Override public void reset(T target) {
    target.topBar = null;
    target.rc_expert = null;
    target.vp_banner = null;
    target.indicator = null;
    target.refreshLayout = null;
    target.tv_sort_by_time = null;
    target.tv_sort_by_price = null;
    target.iv_sort_by_price = null;
    target.iv_sort_by_time = null;
  }
}
