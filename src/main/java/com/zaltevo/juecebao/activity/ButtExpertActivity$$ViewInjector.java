/*
 * Binds ButtExpertActivity's eight views by id into its fields when the activity calls inject, and
 * nulls them again on reset. Unlike the other injectors it installs no click listeners, because
 * the activity declares no click handlers; list taps are handled by the adapter's item listener
 * instead.
 */
package com.zaltevo.juecebao.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zaltevo.juecebao.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

/**
 * The type parameter T lets the same injector serve subclasses of ButtExpertActivity.
 */
public class ButtExpertActivity$$ViewInjector<T extends ButtExpertActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws if its id is missing from the inflated layout and names the field in the
    // message, so a layout that drops a view fails at injection time.
    view = finder.findRequiredView(source, R.id.top_bar, "field 'topBar'");
    target.topBar = finder.castView(view, R.id.top_bar, "field 'topBar'");
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar'");
    target.iv_avatar = finder.castView(view, R.id.iv_avatar, "field 'iv_avatar'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tv_desc'");
    target.tv_desc = finder.castView(view, R.id.tv_desc, "field 'tv_desc'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'");
    target.tv_price = finder.castView(view, R.id.tv_price, "field 'tv_price'");
    view = finder.findRequiredView(source, R.id.tv_butt_count, "field 'tv_butt_count'");
    target.tv_butt_count = finder.castView(view, R.id.tv_butt_count, "field 'tv_butt_count'");
    view = finder.findRequiredView(source, R.id.rc_butt_experts, "field 'rc_butt_experts'");
    target.rc_butt_experts = finder.castView(view, R.id.rc_butt_experts, "field 'rc_butt_experts'");
  }

  /**
   * Clears all eight fields; after this the activity must not touch them until it is injected
   * again.
   */
  @Override public void reset(T target) {
    target.topBar = null;
    target.iv_avatar = null;
    target.tv_title = null;
    target.tv_desc = null;
    target.tv_time = null;
    target.tv_price = null;
    target.tv_butt_count = null;
    target.rc_butt_experts = null;
  }
}
