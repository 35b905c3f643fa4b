/*
 * Binds EntryContactActivity's single topBar field to the view with that id and clears it on
 * reset.
 */
package com.zaltevo.juecebao.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zaltevo.juecebao.R;

public class EntryContactActivity$$ViewInjector<T extends com.zaltevo.juecebao.activity.EntryContactActivity>
    implements ButterKnife.Injector<T> {

  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with an error naming topBar if the layout has no such id, and
    // castView then converts the found view to QMUITopBar.
    view = finder.findRequiredView(source, R.id.top_bar, "field 'topBar'");

    target.topBar = finder.castView(view, R.id.top_bar, "field 'topBar'");
  }

  @Override
  public void reset(T target) {

    // Drops the only view reference inject set.
    target.topBar = null;
  }
}
