/*
 * Binds the activity's top bar, message list and refresh layout by view id into its fields.
 * findRequiredView fails with the quoted field description when an id is absent from the inflated
 * layout. reset clears the same three fields.
 */
package com.zaltevo.juecebao.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zaltevo.juecebao.R;

public class RewardReplyActivity$$ViewInjector<T extends RewardReplyActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_bar, "field 'topBar'");
    target.topBar = finder.castView(view, R.id.top_bar, "field 'topBar'");
    view = finder.findRequiredView(source, R.id.rc_message_list, "field 'rc_message_list'");
    target.rc_message_list = finder.castView(view, R.id.rc_message_list, "field 'rc_message_list'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
  }

  @Override public void reset(T target) {
    target.topBar = null;
    target.rc_message_list = null;
    target.refreshLayout = null;
  }
}
