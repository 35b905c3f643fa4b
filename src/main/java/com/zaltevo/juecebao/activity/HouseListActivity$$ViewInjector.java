/*
 * Binds the five injected fields of HouseListActivity by id from the source, failing through
 * findRequiredView when any id is missing, and reset sets them back to null. Each found view is
 * cast with castView to its field's type. The exception is div_line: its field is a plain View, so
 * the found view is assigned directly without a cast.
 */
package com.zaltevo.juecebao.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zaltevo.juecebao.R;

public class HouseListActivity$$ViewInjector<T extends HouseListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_bar, "field 'topBar'");
    target.topBar = finder.castView(view, R.id.top_bar, "field 'topBar'");
    view = finder.findRequiredView(source, R.id.rc_house_list, "field 'rc_house_list'");
    target.rc_house_list = finder.castView(view, R.id.rc_house_list, "field 'rc_house_list'");
    view = finder.findRequiredView(source, R.id.rc_menu_list, "field 'rc_menu_list'");
    target.rc_menu_list = finder.castView(view, R.id.rc_menu_list, "field 'rc_menu_list'");
    view = finder.findRequiredView(source, R.id.div_line, "field 'div_line'");
    target.div_line = view;
    view = finder.findRequiredView(source, R.id.tag_list, "field 'tag_list'");
    target.tag_list = finder.castView(view, R.id.tag_list, "field 'tag_list'");
  }

  @Override public void reset(T target) {
    target.topBar = null;
    target.rc_house_list = null;
    target.rc_menu_list = null;
    target.div_line = null;
    target.tag_list = null;
  }
}
