/*
 * Binds ApplyRefundActivity's top bar and reason input, failing with the quoted field name if
 * either id is missing from the layout, and routes taps on tv_submit to its onClick.
 */
package com.zaltevo.juecebao.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaltevo.juecebao.R;

public class ApplyRefundActivity$$ViewInjector<T extends ApplyRefundActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_bar, "field 'topBar'");
    target.topBar = finder.castView(view, R.id.top_bar, "field 'topBar'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'et_content'");
    target.et_content = finder.castView(view, R.id.et_content, "field 'et_content'");
    // The submit view is bound only for clicks, and debouncing stops a quick double tap from
    // sending two refund requests.
    view = finder.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Nulls both view fields; the submit listener stays on its view.
   */
  @Override public void reset(T target) {
    target.topBar = null;
    target.et_content = null;
  }
}
