/*
 * Binds EventPostActivity's top bar and message list fields to views with matching ids. The reset
 * method clears both references.
 */
package com.zaltevo.juecebao.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zaltevo.juecebao.R;

public class EventPostActivity$$ViewInjector<T extends com.zaltevo.juecebao.activity.EventPostActivity>
    implements ButterKnife.Injector<T> {

  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field if the id is missing, so both ids must
    // be present in activity_property_news.
    view = finder.findRequiredView(source, R.id.top_bar, "field 'topBar'");

    target.topBar = finder.castView(view, R.id.top_bar, "field 'topBar'");
    view = finder.findRequiredView(source, R.id.rc_message_list, "field 'rc_message_list'");

    // castView converts the view to RecyclerView and fails naming the field if the types differ.
    target.rc_message_list = finder.castView(view, R.id.rc_message_list, "field 'rc_message_list'");
  }

  @Override
  public void reset(T target) {

    // Both fields set by inject are cleared, so the activity no longer holds either view.
    target.topBar = null;
    target.rc_message_list = null;
  }
}
