/*
 * Binds the two views that ConsumeRecordFragment marks for injection: inject looks up each id in
 * the source and casts it into the target's field, and reset clears both fields to null.
 */
package com.zaltevo.juecebao.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.zaltevo.juecebao.R;

public class ConsumeRecordFragment$$ViewInjector<T extends ConsumeRecordFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails when the id is absent, so the inflated layout must contain both
        // views.
        View view = finder.findRequiredView(source, R.id.rc_recycler, "field 'rc_recycler'");
        target.rc_recycler = finder.castView(view, R.id.rc_recycler, "field 'rc_recycler'");
        view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    }

    @Override
    public void reset(T target) {
        target.rc_recycler = null;
        target.refreshLayout = null;
    }
}
