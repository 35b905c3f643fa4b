/*
 * Looks up the top bar and the message list by id in the given source and assigns them to a
 * ProjectReleaseActivity; reset nulls both.
 */
package com.zaltevo.juecebao.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zaltevo.juecebao.R;

public class ProjectReleaseActivity$$ViewInjector<T extends ProjectReleaseActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required, so a missing id raises an error naming the field rather than
        // leaving it null for onCreate to dereference.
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
