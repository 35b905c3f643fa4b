/*
 * Looks up the top bar and the two RecyclerViews by id in MyCustomerActivity's layout and assigns
 * them to its fields; a missing id makes findRequiredView fail. reset sets all three fields to
 * null. No click handlers are bound here, since the activity attaches its own listeners in
 * onCreate.
 */
package com.zaltevo.juecebao.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zaltevo.juecebao.R;

public class MyCustomerActivity$$ViewInjector<T extends com.zaltevo.juecebao.activity.MyCustomerActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_bar, "field 'topBar'");
    target.topBar = finder.castView(view, R.id.top_bar, "field 'topBar'");
    view = finder.findRequiredView(source, R.id.rc_type_list, "field 'rc_type_list'");
    target.rc_type_list = finder.castView(view, R.id.rc_type_list, "field 'rc_type_list'");
    view = finder.findRequiredView(source, R.id.rc_customer, "field 'rc_customer'");
    target.rc_customer = finder.castView(view, R.id.rc_customer, "field 'rc_customer'");
  }

  @Override public void reset(T target) {
    target.topBar = null;
    target.rc_type_list = null;
    target.rc_customer = null;
  }
}
