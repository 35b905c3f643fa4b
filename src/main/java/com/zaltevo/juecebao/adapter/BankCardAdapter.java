/*
 * Binds BankCard items to item_bankcard rows through BaseQuickAdapter. Each row's bank name and
 * card number text come from the item, and the logo and container views are looked up.
 */
package com.zaltevo.juecebao.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.bean.BankCard;

import java.util.List;

public class BankCardAdapter extends BaseQuickAdapter<BankCard, BaseViewHolder> {

  public BankCardAdapter(@Nullable List<BankCard> data) {
    super(R.layout.item_bankcard, data);
  }

  @Override
  protected void convert(BaseViewHolder helper, BankCard item) {
    // The card number is shown exactly as getCardID() returns it; only the bank name is used
    // afterwards to pick a case.
    helper.setText(R.id.tv_bank_name, item.getBankName())
      .setText(R.id.tv_card_id, item.getCardID());

    ImageView view = helper.getView(R.id.iv_logo);

    helper.getView(R.id.container);

    switch (item.getBankName()) {
      case "建设银行":
        break;
      case "工商银行":
        break;
    }
  }
}
