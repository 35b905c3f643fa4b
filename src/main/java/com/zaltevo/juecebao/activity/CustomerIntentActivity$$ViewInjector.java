/*
 * Binds the six view fields of CustomerIntentActivity to views with the matching ids and clears
 * them again on reset. Each field takes one required lookup followed by a typed cast.
 */
package com.zaltevo.juecebao.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zaltevo.juecebao.R;

public class CustomerIntentActivity$$ViewInjector<T extends com.zaltevo.juecebao.activity.CustomerIntentActivity>
    implements ButterKnife.Injector<T> {

  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field if the layout lacks this id, so every
    // one of these ids must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.top_bar, "field 'topBar'");

    target.topBar = finder.castView(view, R.id.top_bar, "field 'topBar'");
    view = finder.findRequiredView(source, R.id.country_list, "field 'country_list'");

    // castView converts to the field's declared type, RecyclerView here, and fails naming the
    // field if the found view is of another type.
    target.country_list = finder.castView(view, R.id.country_list, "field 'country_list'");
    view = finder.findRequiredView(source, R.id.bubble_view, "field 'bubble_view'");

    target.bubble_view = finder.castView(view, R.id.bubble_view, "field 'bubble_view'");
    view = finder.findRequiredView(source, R.id.city_list, "field 'city_list'");

    target.city_list = finder.castView(view, R.id.city_list, "field 'city_list'");
    view = finder.findRequiredView(source, R.id.rc_type_list, "field 'rc_type_list'");

    target.rc_type_list = finder.castView(view, R.id.rc_type_list, "field 'rc_type_list'");
    view = finder.findRequiredView(source, R.id.rc_budget, "field 'rc_budget'");

    target.rc_budget = finder.castView(view, R.id.rc_budget, "field 'rc_budget'");
  }

  @Override
  public void reset(T target) {

    // Clears each field that inject set, so the activity keeps no view references after reset.
    target.topBar = null;
    target.country_list = null;
    target.bubble_view = null;
    target.city_list = null;
    target.rc_type_list = null;
    target.rc_budget = null;
  }
}
