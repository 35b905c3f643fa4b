/*
 * Butter Knife injector for AddBankCardActivity. inject finds five views by id and casts each one
 * into the activity's matching field. It also sets click listeners on the bank row and the submit
 * view, and both forward to the activity's single onClick. reset clears only the five fields. The
 * listeners set in inject stay on their views.
 */
package com.zaltevo.juecebao.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zaltevo.juecebao.R;

public class AddBankCardActivity$$ViewInjector<T extends AddBankCardActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that uses the given description, such as "field
    // 'topBar'", when the id is missing. castView converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.top_bar, "field 'topBar'");
    target.topBar = finder.castView(view, R.id.top_bar, "field 'topBar'");
    view = finder.findRequiredView(source, R.id.et_card_number, "field 'et_card_number'");
    target.et_card_number = finder.castView(view, R.id.et_card_number, "field 'et_card_number'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'et_name'");
    target.et_name = finder.castView(view, R.id.et_name, "field 'et_name'");
    view = finder.findRequiredView(source, R.id.et_id_number, "field 'et_id_number'");
    target.et_id_number = finder.castView(view, R.id.et_id_number, "field 'et_id_number'");
    view = finder.findRequiredView(source, R.id.tv_bank_value, "field 'tv_bank_value'");
    target.tv_bank_value = finder.castView(view, R.id.tv_bank_value, "field 'tv_bank_value'");
    // DebouncingOnClickListener ignores rapid repeat clicks, so one fast double tap does not open
    // the dialog twice or submit twice.
    view = finder.findRequiredView(source, R.id.view_bank, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // Both listeners call the same target.onClick, which tells the two views apart by getId.
    view = finder.findRequiredView(source, R.id.tv_release, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the fields are nulled. Click listeners set in inject remain attached.
   */
  @Override public void reset(T target) {
    target.topBar = null;
    target.et_card_number = null;
    target.et_name = null;
    target.et_id_number = null;
    target.tv_bank_value = null;
  }
}
