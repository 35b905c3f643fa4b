/*
 * Binds the top bar and message list of a PropertyNewsActivity by looking up their ids in the
 * source; reset sets both fields back to null.
 */
package com.zaltevo.juecebao.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zaltevo.juecebao.R;

public class PropertyNewsActivity$$ViewInjector<T extends PropertyNewsActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A required lookup fails with a message naming the field when the id is missing, instead
        // of leaving a null view behind.
        view = finder.findRequiredView(source, R.id.top_bar, "field 'topBar'");
        target.topBar = finder.castView(view, R.id.top_bar, "field 'topBar'");
        view = finder.findRequiredView(source, R.id.rc_message_list, "field 'rc_message_list'");
        target.rc_message_list = finder.castView(view, R.id.rc_message_list, "field 'rc_message_list'");
    }

    @Override
    public void reset(T target) {
        target.topBar = null;
        target.rc_message_list = null;
    }
}
