/*
 * Binds MyScheduleActivity's RecyclerView and top bar by id from the given source, failing inside
 * inject if either view is missing from the layout, and nulls both fields on reset.
 */
package com.zaltevo.juecebao.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.zaltevo.juecebao.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class MyScheduleActivity$$ViewInjector<T extends MyScheduleActivity> implements ButterKnife.Injector<T>{
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rc_schedule, "field 'rc_schedule'");
    target.rc_schedule = finder.castView(view, R.id.rc_schedule, "field 'rc_schedule'");
    view = finder.findRequiredView(source, R.id.top_bar, "field 'topBar'");
    target.topBar = finder.castView(view, R.id.top_bar, "field 'topBar'");
  }

  @Override public void reset(T target) {
    target.rc_schedule = null;
    target.topBar = null;
  }
}
