/*
 * Finds the top bar and the contact RecyclerView by id in MobileContactActivity's layout and
 * stores them in its fields; a missing id makes findRequiredView fail. reset sets both fields back
 * to null. No click handlers are bound here.
 */
package com.zaltevo.juecebao.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zaltevo.juecebao.R;

public class MobileContactActivity$$ViewInjector<T extends com.zaltevo.juecebao.activity.MobileContactActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_bar, "field 'topBar'");
    target.topBar = finder.castView(view, R.id.top_bar, "field 'topBar'");
    view = finder.findRequiredView(source, R.id.rc_contact_list, "field 'rc_contact_list'");
    target.rc_contact_list = finder.castView(view, R.id.rc_contact_list, "field 'rc_contact_list'");
  }

  @Override public void reset(T target) {
    target.topBar = null;
    target.rc_contact_list = null;
  }
}
