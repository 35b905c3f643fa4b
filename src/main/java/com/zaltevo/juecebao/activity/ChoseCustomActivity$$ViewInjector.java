/*
 * Looks up the contact list and the top bar by id in the inflated layout and stores them in the
 * activity's fields. reset sets both fields back to null.
 */
package com.zaltevo.juecebao.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.zaltevo.juecebao.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class ChoseCustomActivity$$ViewInjector<T extends ChoseCustomActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // If the id is missing from the layout, findRequiredView fails with a message naming the field
    // instead of returning null.
    view = finder.findRequiredView(source, R.id.rc_contact_list, "field 'rc_contact_list'");
    target.rc_contact_list = finder.castView(view, R.id.rc_contact_list, "field 'rc_contact_list'");
    view = finder.findRequiredView(source, R.id.top_bar, "field 'topBar'");
    target.topBar = finder.castView(view, R.id.top_bar, "field 'topBar'");
  }

  @Override public void reset(T target) {
    target.rc_contact_list = null;
    target.topBar = null;
  }
}
