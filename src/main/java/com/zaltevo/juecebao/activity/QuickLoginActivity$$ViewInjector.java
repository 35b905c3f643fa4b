/*
 * Binds the seven views QuickLoginActivity reads, from its tip text and buttons to its two input
 * fields and top bar. Each id is looked up in the source and cast to the field's declared type.
 */
package com.zaltevo.juecebao.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zaltevo.juecebao.R;

public class QuickLoginActivity$$ViewInjector<T extends QuickLoginActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Every lookup is required, so a layout missing one of these ids fails here with a message
        // naming the field, instead of leaving it null for onCreate or login to dereference.
        view = finder.findRequiredView(source, R.id.tv_tip, "field 'tv_tip'");
        target.tv_tip = finder.castView(view, R.id.tv_tip, "field 'tv_tip'");
        view = finder.findRequiredView(source, R.id.tv_register, "field 'tv_register'");
        target.tv_register = finder.castView(view, R.id.tv_register, "field 'tv_register'");
        view = finder.findRequiredView(source, R.id.tv_get_code, "field 'tv_get_code'");
        target.tv_get_code = finder.castView(view, R.id.tv_get_code, "field 'tv_get_code'");
        view = finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'");
        target.et_phone = finder.castView(view, R.id.et_phone, "field 'et_phone'");
        view = finder.findRequiredView(source, R.id.tv_login, "field 'tv_login'");
        target.tv_login = finder.castView(view, R.id.tv_login, "field 'tv_login'");
        view = finder.findRequiredView(source, R.id.et_pwd, "field 'et_pwd'");
        target.et_pwd = finder.castView(view, R.id.et_pwd, "field 'et_pwd'");
        view = finder.findRequiredView(source, R.id.top_bar, "field 'topBar'");
        target.topBar = finder.castView(view, R.id.top_bar, "field 'topBar'");
    }

    @Override
    public void reset(T target) {
        // Clearing all seven fields drops the activity's references to its views; any use after
        // this sees null.
        target.tv_tip = null;
        target.tv_register = null;
        target.tv_get_code = null;
        target.et_phone = null;
        target.tv_login = null;
        target.et_pwd = null;
        target.topBar = null;
    }
}
