/*
 * Binds MessageCenterActivity's views. The pager and the two header labels are looked up by id and
 * stored in the target's fields, and clicks on both labels and on the return icon are sent to
 * target.onClick. findRequiredView fails when an id is missing from the inflated layout. reset
 * clears the three field references but leaves the click listeners on the views.
 */
package com.zaltevo.juecebao.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaltevo.juecebao.R;

public class MessageCenterActivity$$ViewInjector<T extends com.zaltevo.juecebao.activity.MessageCenterActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_message, "field 'vp_message'");
    target.vp_message = finder.castView(view, R.id.vp_message, "field 'vp_message'");
    view = finder.findRequiredView(source, R.id.tv_customer, "field 'tv_customer' and method 'onClick'");
    target.tv_customer = finder.castView(view, R.id.tv_customer, "field 'tv_customer'");
    // The debouncing listener ignores a tap that arrives right after another one, so rapid double
    // taps call onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_message, "field 'tv_message' and method 'onClick'");
    target.tv_message = finder.castView(view, R.id.tv_message, "field 'tv_message'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The return icon has no field; it is only looked up to attach the click listener.
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void reset(T target) {
    target.vp_message = null;
    target.tv_customer = null;
    target.tv_message = null;
  }
}
