/*
 * Binds the views of a DecisionTabFragment to its fields and hooks their clicks, using
 * ButterKnife's Finder to look each view up by id in the given source. inject must run before the
 * fragment touches any bound field. reset sets those same fields back to null. Five views get a
 * click listener, and all five forward to the fragment's single onClick, which tells them apart by
 * view id.
 */
package com.zaltevo.juecebao.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaltevo.juecebao.R;

public class DecisionTabFragment$$ViewInjector<T extends com.zaltevo.juecebao.fragment.DecisionTabFragment>
        implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description when the id is absent, so every id
        // listed here must exist in the layout being bound.
        view = finder.findRequiredView(source, R.id.rc_my_order, "field 'rc_my_order'");
        // castView converts the found view to the declared type of the field, here a RecyclerView.
        target.rc_my_order = finder.castView(view, R.id.rc_my_order, "field 'rc_my_order'");

        view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");

        view = finder.findRequiredView(source, R.id.tv_my_apply, "field 'tv_my_apply' and method 'onClick'");
        target.tv_my_apply = finder.castView(view, R.id.tv_my_apply, "field 'tv_my_apply'");
        // A debouncing listener drops a second tap that arrives before the first has been handled,
        // so a quick double tap starts one request or one screen, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.tv_my_consultation, "field 'tv_my_consultation' and method 'onClick'");
        target.tv_my_consultation = finder.castView(view, R.id.tv_my_consultation, "field 'tv_my_consultation'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // view_filter and view_apply are declared as plain View, so they are assigned without a
        // cast.
        view = finder.findRequiredView(source, R.id.view_filter, "field 'view_filter'");
        target.view_filter = view;

        view = finder.findRequiredView(source, R.id.view_apply, "field 'view_apply'");
        target.view_apply = view;

        // tv_sort_by_time gets a field but no listener; taps for sorting by time come from
        // view_time below.
        view = finder.findRequiredView(source, R.id.tv_sort_by_time, "field 'tv_sort_by_time'");
        target.tv_sort_by_time = finder.castView(view, R.id.tv_sort_by_time, "field 'tv_sort_by_time'");

        view = finder.findRequiredView(source, R.id.tv_sort_by_price, "field 'tv_sort_by_price' and method 'onClick'");
        target.tv_sort_by_price = finder.castView(view, R.id.tv_sort_by_price, "field 'tv_sort_by_price'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.iv_sort_by_price, "field 'iv_sort_by_price'");
        target.iv_sort_by_price = finder.castView(view, R.id.iv_sort_by_price, "field 'iv_sort_by_price'");

        view = finder.findRequiredView(source, R.id.iv_sort_by_time, "field 'iv_sort_by_time'");
        target.iv_sort_by_time = finder.castView(view, R.id.iv_sort_by_time, "field 'iv_sort_by_time'");

        // tv_filter and view_time have no field at all; they are looked up only to attach a click
        // listener.
        view = finder.findRequiredView(source, R.id.tv_filter, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.view_time, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void reset(T target) {
        // Only the ten fields are cleared; the click listeners stay on the views, and any code
        // reading these fields after reset finds null.
        target.rc_my_order = null;
        target.refreshLayout = null;
        target.tv_my_apply = null;
        target.tv_my_consultation = null;
        target.view_filter = null;
        target.view_apply = null;
        target.tv_sort_by_time = null;
        target.tv_sort_by_price = null;
        target.iv_sort_by_price = null;
        target.iv_sort_by_time = null;
    }
}
