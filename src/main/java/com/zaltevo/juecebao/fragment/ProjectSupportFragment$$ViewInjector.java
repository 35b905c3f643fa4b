/*
 * Binds the support list's RecyclerView. inject finds it by resource id in the source and stores
 * it in the target field, and reset sets that field back to null.
 */
package com.zaltevo.juecebao.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.zaltevo.juecebao.R;

public class ProjectSupportFragment$$ViewInjector<T extends ProjectSupportFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rc_fragment_support, "field 'rc_fragment_support'");
    target.rc_fragment_support = finder.castView(view, R.id.rc_fragment_support, "field 'rc_fragment_support'");
  }

  @Override public void reset(T target) {
    target.rc_fragment_support = null;
  }
}
