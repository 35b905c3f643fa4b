/*
 * Binds each view field of CustomerInfoActivity to the view with the matching id in the inflated
 * layout. ButterKnife calls inject to set the fields and reset to clear them. The fields are
 * filled in a fixed order, one lookup and one cast per field.
 */
package com.zaltevo.juecebao.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zaltevo.juecebao.R;

public class CustomerInfoActivity$$ViewInjector<T extends com.zaltevo.juecebao.activity.CustomerInfoActivity>
    implements ButterKnife.Injector<T> {

  /**
   * source is the object whose view tree is searched, and target receives the views. Here both
   * refer to the activity.
   */
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field if no view has this id, so a missing
    // id in the layout stops binding at this field.
    view = finder.findRequiredView(source, R.id.top_bar, "field 'topBar'");

    // castView converts the found view to the field's declared type, for example QMUITopBar here.
    // If the view has another type it fails, and the description string names the field in the
    // error.
    target.topBar = finder.castView(view, R.id.top_bar, "field 'topBar'");
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar'");

    target.iv_avatar = finder.castView(view, R.id.iv_avatar, "field 'iv_avatar'");
    view = finder.findRequiredView(source, R.id.rating_view, "field 'rating_view'");

    target.rating_view = finder.castView(view, R.id.rating_view, "field 'rating_view'");
    view = finder.findRequiredView(source, R.id.rc_progress, "field 'rc_progress'");

    target.rc_progress = finder.castView(view, R.id.rc_progress, "field 'rc_progress'");
    view = finder.findRequiredView(source, R.id.tv_day, "field 'tv_day'");

    target.tv_day = finder.castView(view, R.id.tv_day, "field 'tv_day'");
    view = finder.findRequiredView(source, R.id.tv_hour, "field 'tv_hour'");

    target.tv_hour = finder.castView(view, R.id.tv_hour, "field 'tv_hour'");
    view = finder.findRequiredView(source, R.id.tv_minute, "field 'tv_minute'");

    target.tv_minute = finder.castView(view, R.id.tv_minute, "field 'tv_minute'");
    view = finder.findRequiredView(source, R.id.bubble_view, "field 'bubble_view'");

    target.bubble_view = finder.castView(view, R.id.bubble_view, "field 'bubble_view'");
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tv_tip'");

    target.tv_tip = finder.castView(view, R.id.tv_tip, "field 'tv_tip'");
  }

  @Override
  public void reset(T target) {

    // Every field that inject set is cleared here, so the activity holds no view references after
    // reset.
    target.topBar = null;
    target.iv_avatar = null;
    target.rating_view = null;
    target.rc_progress = null;
    target.tv_day = null;
    target.tv_hour = null;
    target.tv_minute = null;
    target.bubble_view = null;
    target.tv_tip = null;
  }
}
