/*
 * Binds the weekday list and top bar into the activity's fields. It also connects clicks on the
 * release view to onClick through a debouncing listener that filters rapid repeats. The release
 * view gets no field, so reset clears only the two bound fields.
 */
package com.zaltevo.juecebao.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaltevo.juecebao.R;

public class WhichDayActivity$$ViewInjector<T extends WhichDayActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rc_which_day, "field 'rc_which_day'");
    target.rc_which_day = finder.castView(view, R.id.rc_which_day, "field 'rc_which_day'");
    view = finder.findRequiredView(source, R.id.top_bar, "field 'topBar'");
    target.topBar = finder.castView(view, R.id.top_bar, "field 'topBar'");
    view = finder.findRequiredView(source, R.id.tv_release, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void reset(T target) {
    target.rc_which_day = null;
    target.topBar = null;
  }
}
