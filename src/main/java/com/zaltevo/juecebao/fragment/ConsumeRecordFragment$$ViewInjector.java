package com.zaltevo.juecebao.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.zaltevo.juecebao.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the recycler and refresh layout of ConsumeRecordFragment to views found in the given
 * source.
 */
public class ConsumeRecordFragment$$ViewInjector<T extends ConsumeRecordFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        // Required lookups fail if an id is absent from the layout, instead of leaving the field
        // null.
        View view = (View) finder.findRequiredView(source, R.id.rc_recycler, "field 'rc_recycler'");
        target.rc_recycler = (RecyclerView) finder.castView(view, R.id.rc_recycler, "field 'rc_recycler'");
        view = (View) finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
        target.refreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    }

    @Override
    public void reset(T target) {
        target.rc_recycler = null;
        target.refreshLayout = null;
    }
}
