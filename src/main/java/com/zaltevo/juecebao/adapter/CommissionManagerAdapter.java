/*
 * Binds MessageDetail items to item_custom_progress rows, one row per item.
 */
package com.zaltevo.juecebao.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.bean.MessageDetail;

import java.util.List;

public class CommissionManagerAdapter extends BaseQuickAdapter<MessageDetail, BaseViewHolder> {
  public CommissionManagerAdapter(@Nullable List<MessageDetail> data) {
    super(R.layout.item_custom_progress, data);
  }

  @Override
  protected void convert(BaseViewHolder helper, MessageDetail item) {
    TextView tv_message = helper.getView(R.id.tv_message);
    // The message is one fixed string set on every row, so it does not change with the item.
    tv_message.setText("我的成交奖励 20,000元 已结算到账");
  }
}
