/*
 * Binds ForgetPwdActivity's annotated fields by id, and routes clicks on the eye icon, the
 * get-code text and the confirm button to the activity's single onClick. Each required lookup
 * reports the quoted description when its id is absent, so the layout must contain all seven ids.
 * reset clears the fields only, leaving the listeners on the views.
 */
package com.zaltevo.juecebao.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaltevo.juecebao.R;

public class ForgetPwdActivity$$ViewInjector<T extends com.zaltevo.juecebao.activity.ForgetPwdActivity> implements ButterKnife.Injector<T> {
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_bar, "field 'topBar'");
    target.topBar = finder.castView(view, R.id.top_bar, "field 'topBar'");
    // This view is both stored in a field and given a click listener, as its combined description
    // states.
    view = finder.findRequiredView(source, R.id.iv_password_type, "field 'iv_password_type' and method 'onClick'");
    target.iv_password_type = finder.castView(view, R.id.iv_password_type, "field 'iv_password_type'");
    // Clicks pass through DebouncingOnClickListener, which filters out rapid repeat taps before
    // calling onClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'et_pwd'");
    target.et_pwd = finder.castView(view, R.id.et_pwd, "field 'et_pwd'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'");
    target.et_phone = finder.castView(view, R.id.et_phone, "field 'et_phone'");
    view = finder.findRequiredView(source, R.id.et_verification, "field 'et_verification'");
    target.et_verification = finder.castView(view, R.id.et_verification, "field 'et_verification'");
    view = finder.findRequiredView(source, R.id.tv_get_code, "field 'tv_get_code' and method 'onClick'");
    // The countdown timer later toggles this same view's clickability and text through the bound
    // field.
    target.tv_get_code = finder.castView(view, R.id.tv_get_code, "field 'tv_get_code'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'onClick'");
    target.btn_confirm = finder.castView(view, R.id.btn_confirm, "field 'btn_confirm'");
    // Confirm uses the same onClick, and the activity tells the three views apart by id.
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
   * After reset the activity must not use these fields until inject runs again; the listeners stay
   * on the views.
   */
  public void reset(T target) {
    target.topBar = null;
    target.iv_password_type = null;
    target.et_pwd = null;
    target.et_phone = null;
    target.et_verification = null;
    target.tv_get_code = null;
    target.btn_confirm = null;
  }
}
