/*
 * Binds AddScheduleActivity's views to its fields and routes clicks on four views to its onClick.
 * inject looks up each id under the given source with findRequiredView, so a missing id fails
 * right away with the quoted field or method name in the message, and castView converts it to the
 * field's type. The start-time, end-time, repeat and release views all share one onClick, which
 * tells them apart by view id. reset undoes only the field bindings.
 */
package com.zaltevo.juecebao.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaltevo.juecebao.R;

public class AddScheduleActivity$$ViewInjector<T extends AddScheduleActivity> implements ButterKnife.Injector<T> {
  /**
   * Must run after the layout is set, since every lookup searches the source for ids from that
   * layout.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_bar, "field 'topBar'");
    target.topBar = finder.castView(view, R.id.top_bar, "field 'topBar'");
    view = finder.findRequiredView(source, R.id.tv_start_value, "field 'tv_start_value'");
    target.tv_start_value = finder.castView(view, R.id.tv_start_value, "field 'tv_start_value'");
    view = finder.findRequiredView(source, R.id.tv_end_value, "field 'tv_end_value'");
    target.tv_end_value = finder.castView(view, R.id.tv_end_value, "field 'tv_end_value'");
    view = finder.findRequiredView(source, R.id.tv_repeat_value, "field 'tv_repeat_value'");
    target.tv_repeat_value = finder.castView(view, R.id.tv_repeat_value, "field 'tv_repeat_value'");
    view = finder.findRequiredView(source, R.id.et_title, "field 'et_title'");
    target.et_title = finder.castView(view, R.id.et_title, "field 'et_title'");
    view = finder.findRequiredView(source, R.id.view_start_time, "method 'onClick'");
    // ButterKnife's debouncing listener drops extra clicks that arrive right after one it has
    // handled, so a double tap on release does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.view_end_time, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.view_repeat, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_release, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Nulls the five view fields so they no longer hold the views; the click listeners set in inject
   * stay on their views.
   */
  @Override public void reset(T target) {
    target.topBar = null;
    target.tv_start_value = null;
    target.tv_end_value = null;
    target.tv_repeat_value = null;
    target.et_title = null;
  }
}
