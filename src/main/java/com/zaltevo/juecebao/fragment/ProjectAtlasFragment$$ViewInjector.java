/*
 * Binds the two views this fragment displays. inject looks up the pager and the index label by
 * resource id in the given source and stores them in the target's fields. reset sets both fields
 * back to null.
 */
package com.zaltevo.juecebao.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.zaltevo.juecebao.R;

public class ProjectAtlasFragment$$ViewInjector<T extends ProjectAtlasFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_img, "field 'vp_img'");
    target.vp_img = finder.castView(view, R.id.vp_img, "field 'vp_img'");
    view = finder.findRequiredView(source, R.id.tv_vp_index, "field 'tv_vp_index'");
    target.tv_vp_index = finder.castView(view, R.id.tv_vp_index, "field 'tv_vp_index'");
  }

  @Override public void reset(T target) {
    target.vp_img = null;
    target.tv_vp_index = null;
  }
}
