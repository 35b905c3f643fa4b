/*
 * Binds the search screen's five views by id into the activity's fields and hooks the cancel and
 * clear views to its onClick. Both click hooks go through ButterKnife's DebouncingOnClickListener,
 * which filters out rapid repeated taps before forwarding the click. findRequiredView fails with
 * the quoted description if an id is missing from the layout. reset nulls the five fields but
 * leaves the click listeners attached to the views.
 */
package com.zaltevo.juecebao.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaltevo.juecebao.R;

public class SearchActivity2$$ViewInjector<T extends SearchActivity2> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'onClick'");
    target.tv_cancel = finder.castView(view, R.id.tv_cancel, "field 'tv_cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_clear, "field 'iv_clear' and method 'onClick'");
    target.iv_clear = finder.castView(view, R.id.iv_clear, "field 'iv_clear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
    target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.rv_search, "field 'rv_search'");
    target.rv_search = finder.castView(view, R.id.rv_search, "field 'rv_search'");
  }

  @Override public void reset(T target) {
    target.tv_cancel = null;
    target.iv_clear = null;
    target.et_search = null;
    target.refreshLayout = null;
    target.rv_search = null;
  }
}
