/*
 * Binds MainActivity's tab views and tab clicks for ButterKnife. inject looks up eight views by id
 * (four ImageViews and four TextViews) and casts each into the matching field of the target. It
 * then gives four tab containers a click listener that forwards to the target's onClick. reset
 * clears only the eight view fields.
 */
package com.zaltevo.juecebao.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaltevo.juecebao.R;

public class MainActivity$$ViewInjector<T extends MainActivity> implements ButterKnife.Injector<T> {

    @Override 
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. Each findRequiredView fails, with the quoted
        // description in its message, if the id is absent from the source hierarchy, so the layout
        // must contain all twelve ids.
        View view;
        view = finder.findRequiredView(source, R.id.iv_tab1, "field 'iv_tab1'");
        target.iv_tab1 = finder.castView(view, R.id.iv_tab1, "field 'iv_tab1'");
        view = finder.findRequiredView(source, R.id.iv_tab3, "field 'iv_tab3'");
        target.iv_tab3 = finder.castView(view, R.id.iv_tab3, "field 'iv_tab3'");
        view = finder.findRequiredView(source, R.id.iv_tab4, "field 'iv_tab4'");
        target.iv_tab4 = finder.castView(view, R.id.iv_tab4, "field 'iv_tab4'");
        view = finder.findRequiredView(source, R.id.iv_tab5, "field 'iv_tab5'");
        target.iv_tab5 = finder.castView(view, R.id.iv_tab5, "field 'iv_tab5'");
        view = finder.findRequiredView(source, R.id.tv_tab1, "field 'tv_tab1'");
        target.tv_tab1 = finder.castView(view, R.id.tv_tab1, "field 'tv_tab1'");
        view = finder.findRequiredView(source, R.id.tv_tab3, "field 'tv_tab3'");
        target.tv_tab3 = finder.castView(view, R.id.tv_tab3, "field 'tv_tab3'");
        view = finder.findRequiredView(source, R.id.tv_tab4, "field 'tv_tab4'");
        target.tv_tab4 = finder.castView(view, R.id.tv_tab4, "field 'tv_tab4'");
        view = finder.findRequiredView(source, R.id.tv_tab5, "field 'tv_tab5'");
        target.tv_tab5 = finder.castView(view, R.id.tv_tab5, "field 'tv_tab5'");
        // The tab containers are looked up but not stored. Each listener captures target, and
        // DebouncingOnClickListener suppresses rapid repeated taps so onClick is not run twice for
        // one double tap.
        view = finder.findRequiredView(source, R.id.tab_home, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tab_message, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tab_mine, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tab_shop, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override 
    public void reset(T target) {
        // Only fields are cleared; the four tab containers keep their click listeners, which still
        // hold the target.
        target.iv_tab1 = null;
        target.iv_tab3 = null;
        target.iv_tab4 = null;
        target.iv_tab5 = null;
        target.tv_tab1 = null;
        target.tv_tab3 = null;
        target.tv_tab4 = null;
        target.tv_tab5 = null;
    }
}
