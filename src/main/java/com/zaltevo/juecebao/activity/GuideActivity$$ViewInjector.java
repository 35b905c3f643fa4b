/*
 * Binds GuideActivity's two injected fields to views found by id in the given source, and clears
 * them again in reset. findRequiredView fails when an id is missing, and castView converts each
 * view to the field's declared type, ViewPager and ViewPagerIndicator.
 */
package com.zaltevo.juecebao.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zaltevo.juecebao.R;

public class GuideActivity$$ViewInjector<T extends GuideActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_guide, "field 'vp_guide'");
    target.vp_guide = finder.castView(view, R.id.vp_guide, "field 'vp_guide'");
    view = finder.findRequiredView(source, R.id.vp_indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.vp_indicator, "field 'indicator'");
  }

  @Override public void reset(T target) {
    target.vp_guide = null;
    target.indicator = null;
  }
}
