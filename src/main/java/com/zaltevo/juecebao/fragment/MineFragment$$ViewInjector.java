/*
 * Binds MineFragment's views and clicks under ButterKnife's Injector contract. inject finds each
 * id in source through the Finder and casts the view when the field has a concrete widget type. It
 * writes each view onto the target, then gives each clickable row a debouncing listener that
 * forwards to the target's one onClick(View), which picks the action by view id. reset later nulls
 * the same twelve fields that inject wrote. The eighteen clickable ids are the ones in
 * MineFragment's @OnClick annotation.
 */
package com.zaltevo.juecebao.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaltevo.juecebao.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

/**
 * The bound on T lets one injector serve MineFragment or a subclass and assign its fields
 * directly, which is why those fields cannot be private.
 */
public class MineFragment$$ViewInjector<T extends com.zaltevo.juecebao.fragment.MineFragment> implements ButterKnife.Injector<T> {
  /**
   * Each findRequiredView call fails if the id is missing from source, and its description string
   * names the field or method being bound so the failure says which one. A failure stops the
   * method part-way, so the fields after it stay unset.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_bar, "field 'topBar'");
    target.topBar = finder.castView(view, R.id.top_bar, "field 'topBar'");
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar'");
    target.iv_avatar = finder.castView(view, R.id.iv_avatar, "field 'iv_avatar'");
    view = finder.findRequiredView(source, R.id.view_personal_info, "field 'view_personal_info'");
    // view_personal_info and logout_view are plain View fields, so the found view is stored
    // without castView.
    target.view_personal_info = view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_flow_count, "field 'tv_flow_count'");
    target.tv_flow_count = finder.castView(view, R.id.tv_flow_count, "field 'tv_flow_count'");
    view = finder.findRequiredView(source, R.id.tv_browse_count, "field 'tv_browse_count'");
    target.tv_browse_count = finder.castView(view, R.id.tv_browse_count, "field 'tv_browse_count'");
    view = finder.findRequiredView(source, R.id.tv_property, "field 'tv_property'");
    target.tv_property = finder.castView(view, R.id.tv_property, "field 'tv_property'");
    view = finder.findRequiredView(source, R.id.tv_advisory_revenue, "field 'tv_advisory_revenue'");
    target.tv_advisory_revenue = finder.castView(view, R.id.tv_advisory_revenue, "field 'tv_advisory_revenue'");
    view = finder.findRequiredView(source, R.id.tv_invite_revenue, "field 'tv_invite_revenue'");
    target.tv_invite_revenue = finder.castView(view, R.id.tv_invite_revenue, "field 'tv_invite_revenue'");
    // The description names both the field and onClick because logout_view is stored on the target
    // and also gets a click listener.
    view = finder.findRequiredView(source, R.id.logout_view, "field 'logout_view' and method 'onClick'");
    target.logout_view = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a fast double tap reaches onClick only once. The listener captures target, which
    // is why the parameter is final.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_approve, "field 'tv_approve'");
    target.tv_approve = finder.castView(view, R.id.tv_approve, "field 'tv_approve'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tv_status'");
    target.tv_status = finder.castView(view, R.id.tv_status, "field 'tv_status'");
    // From here on each view is only clickable. No field keeps it, so reset has nothing to clear
    // for it, and the description names only the method.
    view = finder.findRequiredView(source, R.id.service_view, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.feedback_view, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.about_view, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.schedule_view, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.apply_to_expert, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.collection_view, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.channel_view, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bill_view, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.count_view, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_view, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_follow_expert, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_browser_history, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_withdrawal, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_bill, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_invite, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_look, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_guide, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears exactly the twelve fields inject assigned, so the fragment no longer holds views of a
   * discarded layout, and code reading these fields afterwards gets null. The listeners set in
   * inject stay on the views themselves.
   */
  @Override public void reset(T target) {
    target.topBar = null;
    target.iv_avatar = null;
    target.view_personal_info = null;
    target.tv_name = null;
    target.tv_flow_count = null;
    target.tv_browse_count = null;
    target.tv_property = null;
    target.tv_advisory_revenue = null;
    target.tv_invite_revenue = null;
    target.logout_view = null;
    target.tv_approve = null;
    target.tv_status = null;
  }
}
