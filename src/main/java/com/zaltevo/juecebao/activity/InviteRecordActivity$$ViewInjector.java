/*
 * Binds the three views of InviteRecordActivity by id: inject looks up each required view in
 * source, casts it to the field's type and stores it on the target, failing with the quoted field
 * name if a view is absent or of another type; reset sets the fields back to null.
 */
package com.zaltevo.juecebao.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zaltevo.juecebao.R;

public class InviteRecordActivity$$ViewInjector<T extends com.zaltevo.juecebao.activity.InviteRecordActivity> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
    view = finder.findRequiredView(source, R.id.top_bar, "field 'topBar'");
    target.topBar = finder.castView(view, R.id.top_bar, "field 'topBar'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
    view = finder.findRequiredView(source, R.id.vp_record, "field 'vp_record'");
    target.vp_record = finder.castView(view, R.id.vp_record, "field 'vp_record'");
    }

    @Override
    public void reset(T target) {
    target.topBar = null;
    target.indicator = null;
    target.vp_record = null;
    }
}
