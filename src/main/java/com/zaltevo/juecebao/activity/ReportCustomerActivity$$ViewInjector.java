package com.zaltevo.juecebao.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaltevo.juecebao.R;

/**
 * Binds topBar and rc_ist into ReportCustomerActivity and routes btn_confirm clicks to its onClick
 * through a debouncing listener. The header's clickable views are wired by the activity itself,
 * not here. reset clears the two bound fields.
 */
public class ReportCustomerActivity$$ViewInjector<T extends ReportCustomerActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_bar, "field 'topBar'");
    target.topBar = finder.castView(view, R.id.top_bar, "field 'topBar'");
    view = finder.findRequiredView(source, R.id.rc_ist, "field 'rc_ist'");
    target.rc_ist = finder.castView(view, R.id.rc_ist, "field 'rc_ist'");
    // This is the only click bound here; its id must match a case in the activity's onClick
    // switch.
    view = finder.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void reset(T target) {
    target.topBar = null;
    target.rc_ist = null;
  }
}
