/*
 * Binds the fragment's list view and refresh layout from its inflated layout: inject looks up each
 * required id in the source and stores the cast view in the target's field, and reset clears both
 * fields again.
 */
package com.zaltevo.juecebao.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.zaltevo.juecebao.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RegisRecordFragment$$ViewInjector<T extends RegisRecordFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rc_recycler, "field 'rc_recycler'");
    target.rc_recycler = finder.castView(view, R.id.rc_recycler, "field 'rc_recycler'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
  }

  /**
   * Only drops the target's references; the views themselves are left untouched.
   */
  @Override public void reset(T target) {
    target.rc_recycler = null;
    target.refreshLayout = null;
  }
}
