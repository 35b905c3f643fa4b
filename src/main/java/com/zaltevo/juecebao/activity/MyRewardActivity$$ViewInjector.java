/*
 * Binds MyRewardActivity's three view fields to views found by id in the given source, and nulls
 * them again on reset. Each lookup is required, so a layout lacking top_bar, rc_reward or
 * refreshLayout fails inside inject instead of leaving a null field. The quoted field name appears
 * in that failure message.
 */
package com.zaltevo.juecebao.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.zaltevo.juecebao.R;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyRewardActivity$$ViewInjector<T extends MyRewardActivity> implements ButterKnife.Injector<T>{
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_bar, "field 'topBar'");
    target.topBar = finder.castView(view, R.id.top_bar, "field 'topBar'");
    view = finder.findRequiredView(source, R.id.rc_reward, "field 'rc_reward'");
    target.rc_reward = finder.castView(view, R.id.rc_reward, "field 'rc_reward'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
  }

  @Override public void reset(T target) {
    target.topBar = null;
    target.rc_reward = null;
    target.refreshLayout = null;
  }
}
