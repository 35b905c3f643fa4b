/*
 * Binds the course notify screen's top bar and message list by id into the activity's fields.
 * reset clears both fields to null.
 */
package com.zaltevo.juecebao.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.zaltevo.juecebao.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class CourseNotifyActivity$$ViewInjector<T extends CourseNotifyActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with a message naming the field if the id is absent, so a layout
    // missing either view fails here.
    view = finder.findRequiredView(source, R.id.top_bar, "field 'topBar'");
    target.topBar = finder.castView(view, R.id.top_bar, "field 'topBar'");
    view = finder.findRequiredView(source, R.id.rc_message_list, "field 'rc_message_list'");
    target.rc_message_list = finder.castView(view, R.id.rc_message_list, "field 'rc_message_list'");
  }

  @Override public void reset(T target) {
    target.topBar = null;
    target.rc_message_list = null;
  }
}
