/*
 * Wires RewardFragment's widgets and click handlers once its layout exists. inject does a required
 * lookup by id on the source for each view, casts it to its field's type and stores it on the
 * target. It also attaches debounced click listeners that all forward to the target's single
 * onClick, which tells the views apart by id. reset later nulls the fields that inject set.
 */
package com.zaltevo.juecebao.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.view.AutoScrollViewPager;
import com.zaltevo.juecebao.view.ViewPagerIndicator;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RewardFragment$$ViewInjector<T extends RewardFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.reward_list, "field 'reward_list'");
    target.reward_list = finder.castView(view, R.id.reward_list, "field 'reward_list'");
    view = finder.findRequiredView(source, R.id.vp_banner, "field 'vp_banner'");
    target.vp_banner = finder.castView(view, R.id.vp_banner, "field 'vp_banner'");
    view = finder.findRequiredView(source, R.id.vp_indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.vp_indicator, "field 'indicator'");
    view = finder.findRequiredView(source, R.id.tv_sort_by_time, "field 'tv_sort_by_time'");
    target.tv_sort_by_time = finder.castView(view, R.id.tv_sort_by_time, "field 'tv_sort_by_time'");
    view = finder.findRequiredView(source, R.id.tv_sort_by_price, "field 'tv_sort_by_price'");
    target.tv_sort_by_price = finder.castView(view, R.id.tv_sort_by_price, "field 'tv_sort_by_price'");
    // The filter label is both a field and a click source, so its description string names both
    // for the error raised if the view is missing.
    view = finder.findRequiredView(source, R.id.tv_filter, "field 'tv_filter' and method 'onClick'");
    target.tv_filter = finder.castView(view, R.id.tv_filter, "field 'tv_filter'");
    // ButterKnife's debouncing listener drops a click that arrives before the previous one has
    // been handled, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.touch_point, "field 'touch_point'");
    // touch_point is declared as a plain View, so it is stored without a cast.
    target.touch_point = view;
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.iv_sort_by_price, "field 'iv_sort_by_price'");
    target.iv_sort_by_price = finder.castView(view, R.id.iv_sort_by_price, "field 'iv_sort_by_price'");
    view = finder.findRequiredView(source, R.id.iv_sort_by_time, "field 'iv_sort_by_time'");
    target.iv_sort_by_time = finder.castView(view, R.id.iv_sort_by_time, "field 'iv_sort_by_time'");
    // view_time and view_price get click handlers but no field, so reset has nothing of theirs to
    // clear.
    view = finder.findRequiredView(source, R.id.view_time, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_price, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are nulled; the click listeners stay attached to their views.
   */
  @Override public void reset(T target) {
    target.reward_list = null;
    target.vp_banner = null;
    target.indicator = null;
    target.tv_sort_by_time = null;
    target.tv_sort_by_price = null;
    target.tv_filter = null;
    target.tv_title = null;
    target.touch_point = null;
    target.refreshLayout = null;
    target.iv_sort_by_price = null;
    target.iv_sort_by_time = null;
  }
}
