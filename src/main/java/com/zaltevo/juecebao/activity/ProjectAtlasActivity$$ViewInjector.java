/*
 * Binds the three views ProjectAtlasActivity uses to its fields by layout id, and clears them
 * again on reset.
 */
package com.zaltevo.juecebao.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zaltevo.juecebao.R;

public class ProjectAtlasActivity$$ViewInjector<T extends ProjectAtlasActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error that names the field when the id is absent from the
        // source, so a layout missing any of these ids stops binding instead of leaving a null
        // field.
        view = finder.findRequiredView(source, R.id.top_bar, "field 'topBar'");
        target.topBar = finder.castView(view, R.id.top_bar, "field 'topBar'");
        view = finder.findRequiredView(source, R.id.tab_segment, "field 'mTabSegment'");
        target.mTabSegment = finder.castView(view, R.id.tab_segment, "field 'mTabSegment'");
        view = finder.findRequiredView(source, R.id.vp_atlas, "field 'vp_atlas'");
        target.vp_atlas = finder.castView(view, R.id.vp_atlas, "field 'vp_atlas'");
    }

    @Override
    public void reset(T target) {
        // Nulling the fields drops the references to the views.
        target.topBar = null;
        target.mTabSegment = null;
        target.vp_atlas = null;
    }
}
