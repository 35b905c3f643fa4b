/*
 * Assigns HouseDetailActivity's top bar and detail list fields from views found by id in the
 * source, and fails if either id is absent; reset nulls both. The image pager and its counter are
 * not bound here, because the activity looks them up in its header view.
 */
package com.zaltevo.juecebao.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zaltevo.juecebao.R;

public class HouseDetailActivity$$ViewInjector<T extends HouseDetailActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_bar, "field 'topBar'");
    target.topBar = finder.castView(view, R.id.top_bar, "field 'topBar'");
    view = finder.findRequiredView(source, R.id.rc_detail_list, "field 'rc_detail_list'");
    target.rc_detail_list = finder.castView(view, R.id.rc_detail_list, "field 'rc_detail_list'");
  }

  @Override public void reset(T target) {
    target.topBar = null;
    target.rc_detail_list = null;
  }
}
