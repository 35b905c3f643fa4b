/*
 * Binds the custom progress screen's top bar and message list by id into the activity's fields.
 * reset sets both fields back to null.
 */
package com.zaltevo.juecebao.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.zaltevo.juecebao.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class CustomProgressActivity$$ViewInjector<T extends CustomProgressActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_bar, "field 'topBar'");
    target.topBar = finder.castView(view, R.id.top_bar, "field 'topBar'");
    // findRequiredView fails with a message naming the field if rc_message_list is missing from
    // the layout, so the field is never left null here.
    view = finder.findRequiredView(source, R.id.rc_message_list, "field 'rc_message_list'");
    target.rc_message_list = finder.castView(view, R.id.rc_message_list, "field 'rc_message_list'");
  }

  @Override public void reset(T target) {
    target.topBar = null;
    target.rc_message_list = null;
  }
}
