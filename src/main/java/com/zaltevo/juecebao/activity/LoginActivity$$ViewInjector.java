/*
 * Binds LoginActivity's ten views by id and wires the four clickable ones to its onClick. inject
 * looks each view up in source and casts it to its field's type, failing with the quoted field and
 * method names if a view is missing or of the wrong type; reset sets every field back to null.
 */
package com.zaltevo.juecebao.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaltevo.juecebao.R;

public class LoginActivity$$ViewInjector<T extends com.zaltevo.juecebao.activity.LoginActivity> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
    view = finder.findRequiredView(source, R.id.top_bar, "field 'topBar'");
    target.topBar = finder.castView(view, R.id.top_bar, "field 'topBar'");
    view = finder.findRequiredView(source, R.id.tv_agreement, "field 'tv_agreement'");
    target.tv_agreement = finder.castView(view, R.id.tv_agreement, "field 'tv_agreement'");
    // The message names both the field and the onClick binding, so a missing view reports both
    // uses.
    view = finder.findRequiredView(source, R.id.tv_get_code, "field 'tv_get_code' and method 'onClick'");
    target.tv_get_code = finder.castView(view, R.id.tv_get_code, "field 'tv_get_code'");
    // Each listener is a DebouncingOnClickListener, which drops a click on any debounced view that
    // arrives before the previous one has finished dispatching, then passes the view to onClick,
    // which tells the four views apart by id.
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'et_pwd'");
    target.et_pwd = finder.castView(view, R.id.et_pwd, "field 'et_pwd'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'");
    target.et_phone = finder.castView(view, R.id.et_phone, "field 'et_phone'");
    view = finder.findRequiredView(source, R.id.tv_login_type, "field 'tv_login_type' and method 'onClick'");
    target.tv_login_type = finder.castView(view, R.id.tv_login_type, "field 'tv_login_type'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.view_div, "field 'view_div'");
    // view_div is a plain View, so it is stored without castView.
    target.view_div = view;
    view = finder.findRequiredView(source, R.id.tv_forget_pwd, "field 'tv_forget_pwd' and method 'onClick'");
    target.tv_forget_pwd = finder.castView(view, R.id.tv_forget_pwd, "field 'tv_forget_pwd'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.login_title, "field 'login_title'");
    target.login_title = finder.castView(view, R.id.login_title, "field 'login_title'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'onClick'");
    target.btn_confirm = finder.castView(view, R.id.btn_confirm, "field 'btn_confirm'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    }

    /**
     * Nulling every bound field stops the activity holding its views; the click listeners set in
     * inject stay on the views.
     */
    @Override
    public void reset(T target) {
    target.topBar = null;
    target.tv_agreement = null;
    target.tv_get_code = null;
    target.et_pwd = null;
    target.et_phone = null;
    target.tv_login_type = null;
    target.view_div = null;
    target.tv_forget_pwd = null;
    target.login_title = null;
    target.btn_confirm = null;
    }
}
