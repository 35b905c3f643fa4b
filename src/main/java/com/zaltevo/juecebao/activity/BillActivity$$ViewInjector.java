/*
 * Binds BillActivity's refresh layout, list, top bar and date label by id. It routes clicks on the
 * date label and on the filter view to the same onClick, which tells them apart by view id.
 */
package com.zaltevo.juecebao.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaltevo.juecebao.R;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BillActivity$$ViewInjector<T extends BillActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.rc_bill, "field 'rc_bill'");
    target.rc_bill = finder.castView(view, R.id.rc_bill, "field 'rc_bill'");
    view = finder.findRequiredView(source, R.id.top_bar, "field 'topBar'");
    target.topBar = finder.castView(view, R.id.top_bar, "field 'topBar'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tv_date' and method 'onClick'");
    target.tv_date = finder.castView(view, R.id.tv_date, "field 'tv_date'");
    // The listener is debounced, so rapid repeat taps on the date label are ignored rather than
    // each opening a picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The filter view is bound for clicks only and has no field, which is why reset leaves it
    // alone.
    view = finder.findRequiredView(source, R.id.tv_filter, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * Nulls only the fields; the listeners set in inject remain on their views.
   */
  @Override public void reset(T target) {
    target.refreshLayout = null;
    target.rc_bill = null;
    target.topBar = null;
    target.tv_date = null;
  }
}
