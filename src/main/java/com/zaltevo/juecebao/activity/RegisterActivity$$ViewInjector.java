/*
 * Binds the RegisterActivity views to its fields and wires its two click targets, following the
 * @InjectView and @OnClick annotations. inject looks up each required view in source, casts it to
 * the field's type and assigns it to target. For tv_get_code and btn_confirm it also installs a
 * listener that forwards to target.onClick. reset sets every field back to null. inject must run
 * after the layout is set and before any of these fields is used.
 */
package com.zaltevo.juecebao.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaltevo.juecebao.R;

public class RegisterActivity$$ViewInjector<T extends RegisterActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when the id is missing. The description
    // names the field, and the method where one is bound, so a layout mismatch is easy to trace.
    view = finder.findRequiredView(source, R.id.top_bar, "field 'topBar'");
    target.topBar = finder.castView(view, R.id.top_bar, "field 'topBar'");
    view = finder.findRequiredView(source, R.id.tv_get_code, "field 'tv_get_code' and method 'onClick'");
    target.tv_get_code = finder.castView(view, R.id.tv_get_code, "field 'tv_get_code'");
    // DebouncingOnClickListener filters out rapid repeat clicks. Both buttons share
    // target.onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'");
    target.et_phone = finder.castView(view, R.id.et_phone, "field 'et_phone'");
    view = finder.findRequiredView(source, R.id.et_verification, "field 'et_verification'");
    target.et_verification = finder.castView(view, R.id.et_verification, "field 'et_verification'");
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'et_pwd'");
    target.et_pwd = finder.castView(view, R.id.et_pwd, "field 'et_pwd'");
    view = finder.findRequiredView(source, R.id.et_confirm_pwd, "field 'et_confirm_pwd'");
    target.et_confirm_pwd = finder.castView(view, R.id.et_confirm_pwd, "field 'et_confirm_pwd'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'onClick'");
    target.btn_confirm = finder.castView(view, R.id.btn_confirm, "field 'btn_confirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tv_tip'");
    target.tv_tip = finder.castView(view, R.id.tv_tip, "field 'tv_tip'");
    view = finder.findRequiredView(source, R.id.tv_solve_count, "field 'tv_solve_count'");
    target.tv_solve_count = finder.castView(view, R.id.tv_solve_count, "field 'tv_solve_count'");
  }

  /**
   * Clears every view reference so the target no longer holds the views. The click listeners on
   * the views are not removed here.
   */
  @Override public void reset(T target) {
    target.topBar = null;
    target.tv_get_code = null;
    target.et_phone = null;
    target.et_verification = null;
    target.et_pwd = null;
    target.et_confirm_pwd = null;
    target.btn_confirm = null;
    target.tv_tip = null;
    target.tv_solve_count = null;
  }
}
