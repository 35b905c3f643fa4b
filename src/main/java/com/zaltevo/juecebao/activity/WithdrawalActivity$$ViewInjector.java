/*
 * Wires WithdrawalActivity's views and clicks for ButterKnife. inject looks up each required view
 * in source and casts it into the matching field. It routes taps on the three buttons to the
 * single onClick method, which tells them apart by view id. reset clears the four view fields. The
 * lookups are required, so inject must run after the activity's layout is set.
 */
package com.zaltevo.juecebao.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaltevo.juecebao.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class WithdrawalActivity$$ViewInjector<T extends WithdrawalActivity>
  implements ButterKnife.Injector<T> {

  public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_bar, "field 'topBar'");
    target.topBar = finder.castView(view, R.id.top_bar, "field 'topBar'");
    view = finder.findRequiredView(source, R.id.tv_bank_name, "field 'tv_bank_name'");
    target.tv_bank_name = finder.castView(view, R.id.tv_bank_name, "field 'tv_bank_name'");
    view = finder.findRequiredView(source, R.id.et_money, "field 'et_money'");
    target.et_money = finder.castView(view, R.id.et_money, "field 'et_money'");
    view = finder.findRequiredView(source, R.id.tv_all_money, "field 'tv_all_money'");
    target.tv_all_money = finder.castView(view, R.id.tv_all_money, "field 'tv_all_money'");
    view = finder.findRequiredView(source, R.id.btn_all, "method 'onClick'");
    // DebouncingOnClickListener drops a rapid repeat tap, so a double tap on submit does not reach
    // onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_bank, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_withdrawal, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  public void reset(T target) {
    // Only the view fields are nulled; the click listeners stay attached to the views.
    target.topBar = null;
    target.tv_bank_name = null;
    target.et_money = null;
    target.tv_all_money = null;
  }
}
