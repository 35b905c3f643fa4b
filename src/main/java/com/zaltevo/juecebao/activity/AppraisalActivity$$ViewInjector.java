/*
 * Binds AppraisalActivity's four views by id into its fields and forwards clicks on the release
 * view to its onClick; reset clears the fields again.
 */
package com.zaltevo.juecebao.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaltevo.juecebao.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class AppraisalActivity$$ViewInjector<T extends AppraisalActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the inflated layout, and the quoted text
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.top_bar, "field 'topBar'");
    target.topBar = finder.castView(view, R.id.top_bar, "field 'topBar'");
    view = finder.findRequiredView(source, R.id.rc_stars, "field 'rc_stars'");
    target.rc_stars = finder.castView(view, R.id.rc_stars, "field 'rc_stars'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'et_content'");
    target.et_content = finder.castView(view, R.id.et_content, "field 'et_content'");
    view = finder.findRequiredView(source, R.id.tv_release, "field 'tv_release' and method 'onClick'");
    target.tv_release = finder.castView(view, R.id.tv_release, "field 'tv_release'");
    // ButterKnife's debouncing listener ignores clicks that arrive in quick succession, which
    // limits duplicate goAppraisal calls from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listener stays on its view.
   */
  @Override public void reset(T target) {
    target.topBar = null;
    target.rc_stars = null;
    target.et_content = null;
    target.tv_release = null;
  }
}
