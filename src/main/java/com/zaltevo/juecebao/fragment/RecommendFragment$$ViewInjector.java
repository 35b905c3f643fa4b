/*
 * Binds the views of RecommendFragment's layout to its fields and routes clicks on eight views to
 * its onClick method. inject looks up each id in source through the Finder, casts the view to the
 * field's type when that type is narrower than View, and stores it on target. It then attaches a
 * debouncing listener to each clickable view, which forwards the click to target.onClick. reset
 * nulls the eighteen bound fields again. inject needs the inflated layout to be in place, and the
 * fields hold views only between inject and reset.
 */
package com.zaltevo.juecebao.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import co.lujun.androidtagview.TagContainerLayout;

import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.view.AutoScrollViewPager;
import com.zaltevo.juecebao.view.ViewPagerIndicator;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Typed on T, so the same injector serves RecommendFragment and any subclass, and it writes the
 * package-private fields directly.
 */
public class RecommendFragment$$ViewInjector<T extends com.zaltevo.juecebao.fragment.RecommendFragment> implements ButterKnife.Injector<T> {
    /**
     * Every lookup uses findRequiredView, so a layout missing any of these ids fails here with the
     * quoted description naming the field or method, instead of leaving a null field to fail
     * later.
     */
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused for every lookup; each step overwrites it, so it holds only the view currently
        // being bound.
        View view;
        view = finder.findRequiredView(source, R.id.vp_banner, "field 'vp_banner'");
        // castView checks the view against the field's declared type, here AutoScrollViewPager,
        // and reports a mismatch using the same description.
        target.vp_banner = finder.castView(view, R.id.vp_banner, "field 'vp_banner'");
        view = finder.findRequiredView(source, R.id.vp_indicator, "field 'indicator'");
        target.indicator = finder.castView(view, R.id.vp_indicator, "field 'indicator'");
        view = finder.findRequiredView(source, R.id.iv_lately_master, "field 'iv_lately_master'");
        target.iv_lately_master = finder.castView(view, R.id.iv_lately_master, "field 'iv_lately_master'");
        view = finder.findRequiredView(source, R.id.rc_popularity, "field 'rc_popularity'");
        target.rc_popularity = finder.castView(view, R.id.rc_popularity, "field 'rc_popularity'");
        // banner_view, view_tab, view_book, tv_poup, view_filter and touch_point are declared as
        // plain View, so the found view is stored without a castView step.
        view = finder.findRequiredView(source, R.id.banner_view, "field 'banner_view'");
        target.banner_view = view;
        view = finder.findRequiredView(source, R.id.view_tab, "field 'view_tab'");
        target.view_tab = view;
        view = finder.findRequiredView(source, R.id.view_book, "field 'view_book'");
        target.view_book = view;
        view = finder.findRequiredView(source, R.id.tv_poup, "field 'tv_poup'");
        target.tv_poup = view;
        view = finder.findRequiredView(source, R.id.view_filter, "field 'view_filter'");
        target.view_filter = view;
        view = finder.findRequiredView(source, R.id.tv_booked_name, "field 'tv_booked_name'");
        target.tv_booked_name = finder.castView(view, R.id.tv_booked_name, "field 'tv_booked_name'");
        view = finder.findRequiredView(source, R.id.tv_booked_desc, "field 'tv_booked_desc'");
        target.tv_booked_desc = finder.castView(view, R.id.tv_booked_desc, "field 'tv_booked_desc'");
        view = finder.findRequiredView(source, R.id.hour, "field 'hour'");
        target.hour = finder.castView(view, R.id.hour, "field 'hour'");
        view = finder.findRequiredView(source, R.id.minute, "field 'minute'");
        target.minute = finder.castView(view, R.id.minute, "field 'minute'");
        view = finder.findRequiredView(source, R.id.tag_view, "field 'tag_view'");
        target.tag_view = finder.castView(view, R.id.tag_view, "field 'tag_view'");
        view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
        view = finder.findRequiredView(source, R.id.touch_point, "field 'touch_point'");
        target.touch_point = view;
        view = finder.findRequiredView(source, R.id.iv_sort_by_price, "field 'iv_sort_by_price'");
        target.iv_sort_by_price = finder.castView(view, R.id.iv_sort_by_price, "field 'iv_sort_by_price'");
        view = finder.findRequiredView(source, R.id.iv_sort_by_time, "field 'iv_sort_by_time'");
        target.iv_sort_by_time = finder.castView(view, R.id.iv_sort_by_time, "field 'iv_sort_by_time'");
        // Views from here on are bound only for clicks: they get a listener but no field.
        view = finder.findRequiredView(source, R.id.view_experts, "method 'onClick'");
        // DebouncingOnClickListener ignores a click that arrives right after another one, so a
        // double tap does not run the handler twice. doClick hands the clicked view to
        // target.onClick, which tells the views apart by id.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        // target is captured as final, so the click always reaches the same
                        // fragment instance that was injected.
                        target.onClick(p0);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.view_reward, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.view_expert, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.iv_close_book, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                }
        );
        // tv_filter is one of the eight ids listed in the fragment's @OnClick annotation. An id
        // removed from that list must also be removed here, or the view keeps calling onClick.
        view = finder.findRequiredView(source, R.id.tv_filter, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.view_help, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                }
        );
        // view_time and view_price drive the fragment's sort toggles; the listener keeps no state
        // and only forwards the click.
        view = finder.findRequiredView(source, R.id.view_time, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.view_price, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                }
        );
    }

    /**
     * Clears only the eighteen field references; the click listeners set in inject stay on their
     * views.
     */
    @Override
    public void reset(T target) {
        // Fields are cleared in the same order inject sets them, so each assignment there has a
        // matching null here; a new field needs both.
        target.vp_banner = null;
        target.indicator = null;
        target.iv_lately_master = null;
        target.rc_popularity = null;
        target.banner_view = null;
        target.view_tab = null;
        target.view_book = null;
        target.tv_poup = null;
        target.view_filter = null;
        target.tv_booked_name = null;
        target.tv_booked_desc = null;
        target.hour = null;
        target.minute = null;
        target.tag_view = null;
        target.refreshLayout = null;
        target.touch_point = null;
        target.iv_sort_by_price = null;
        target.iv_sort_by_time = null;
    }
}
