/*
 * Binds Budget options to item_budget rows. Each row shows the option's text and marks both the
 * check icon and the text selected when the item is, so state-based drawables and colours on both
 * follow the item's flag.
 */
package com.zaltevo.juecebao.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.bean.Budget;

import java.util.List;

public class BudgetAdapter extends BaseQuickAdapter<Budget, BaseViewHolder> {

  public BudgetAdapter(@Nullable List<Budget> data) {
    super(R.layout.item_budget, data);
  }

  @Override
  protected void convert(BaseViewHolder helper, Budget item) {
    ImageView iv_check = helper.getView(R.id.iv_check);
    TextView tv_budget = helper.getView(R.id.tv_budget);
    tv_budget.setText(item.getText());
    // Both views are set on every bind, true or false, so a recycled row drops an old selection.
    iv_check.setSelected(item.isSelect());
    tv_budget.setSelected(item.isSelect());
  }
}
