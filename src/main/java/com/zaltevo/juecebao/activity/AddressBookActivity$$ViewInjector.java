/*
 * Binds AddressBookActivity's top bar and contact list, failing with the quoted field name if
 * either id is missing from the layout, and routes taps on tv_create_contact to onClick.
 */
package com.zaltevo.juecebao.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaltevo.juecebao.R;

public class AddressBookActivity$$ViewInjector<T extends AddressBookActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_bar, "field 'topBar'");
    target.topBar = finder.castView(view, R.id.top_bar, "field 'topBar'");
    view = finder.findRequiredView(source, R.id.rc_contact_list, "field 'rc_contact_list'");
    target.rc_contact_list = finder.castView(view, R.id.rc_contact_list, "field 'rc_contact_list'");
    // Only the click is bound for this id; the activity keeps no field for the view itself.
    view = finder.findRequiredView(source, R.id.tv_create_contact, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Nulls the two view fields; the click listener stays on its view.
   */
  @Override public void reset(T target) {
    target.topBar = null;
    target.rc_contact_list = null;
  }
}
