package com.zaltevo.juecebao.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaltevo.juecebao.R;

public class ReleaseRewardActivity$$ViewInjector<T extends ReleaseRewardActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the id is absent from the layout,
    // so every id listed here must exist in the inflated view.
    view = finder.findRequiredView(source, R.id.top_bar, "field 'topBar'");
    target.topBar = finder.castView(view, R.id.top_bar, "field 'topBar'");
    view = finder.findRequiredView(source, R.id.tv_city_value, "field 'tv_city_value'");
    target.tv_city_value = finder.castView(view, R.id.tv_city_value, "field 'tv_city_value'");
    view = finder.findRequiredView(source, R.id.tv_type_value, "field 'tv_type_value'");
    target.tv_type_value = finder.castView(view, R.id.tv_type_value, "field 'tv_type_value'");
    view = finder.findRequiredView(source, R.id.tv_time_value, "field 'tv_time_value'");
    target.tv_time_value = finder.castView(view, R.id.tv_time_value, "field 'tv_time_value'");
    view = finder.findRequiredView(source, R.id.et_remark, "field 'et_remark'");
    target.et_remark = finder.castView(view, R.id.et_remark, "field 'et_remark'");
    view = finder.findRequiredView(source, R.id.et_title, "field 'et_title'");
    target.et_title = finder.castView(view, R.id.et_title, "field 'et_title'");
    view = finder.findRequiredView(source, R.id.et_money, "field 'et_money'");
    target.et_money = finder.castView(view, R.id.et_money, "field 'et_money'");
    view = finder.findRequiredView(source, R.id.tv_solve_count, "field 'tv_solve_count'");
    target.tv_solve_count = finder.castView(view, R.id.tv_solve_count, "field 'tv_solve_count'");
    view = finder.findRequiredView(source, R.id.view_city, "method 'onClick'");
    // A DebouncingOnClickListener ignores a click that follows another one too quickly, so a rapid
    // double tap on a view reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_type, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_time, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_release, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the view fields are nulled; the click listeners stay attached to the views and still hold
   * target.
   */
  @Override public void reset(T target) {
    target.topBar = null;
    target.tv_city_value = null;
    target.tv_type_value = null;
    target.tv_time_value = null;
    target.et_remark = null;
    target.et_title = null;
    target.et_money = null;
    target.tv_solve_count = null;
  }
}
