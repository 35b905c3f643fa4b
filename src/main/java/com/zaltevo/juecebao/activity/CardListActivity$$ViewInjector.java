/*
 * Binds the card list screen's top bar and list by id and attaches the add-card click handler to
 * its view; reset clears the two view fields again.
 */
package com.zaltevo.juecebao.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaltevo.juecebao.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class CardListActivity$$ViewInjector<T extends CardListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with a message naming the field if the id is absent from the layout,
    // rather than leaving the field null.
    view = finder.findRequiredView(source, R.id.top_bar, "field 'topBar'");
    target.topBar = finder.castView(view, R.id.top_bar, "field 'topBar'");
    view = finder.findRequiredView(source, R.id.rc_card_list, "field 'rc_card_list'");
    target.rc_card_list = finder.castView(view, R.id.rc_card_list, "field 'rc_card_list'");
    view = finder.findRequiredView(source, R.id.tv_add_card, "method 'onClick'");
    // The debouncing listener ignores extra clicks that arrive before the current one is handled,
    // which keeps a quick double tap from opening the add screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the two fields are cleared; the click listener stays on the view.
   */
  @Override public void reset(T target) {
    target.topBar = null;
    target.rc_card_list = null;
  }
}
