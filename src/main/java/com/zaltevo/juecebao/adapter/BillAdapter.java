/*
 * Binds Bill entries to item_bill_list rows. Each row shows the amount at two decimals coloured by
 * its sign, the type text, the payer's name with the time, and the payer's circular avatar via
 * Glide.
 */
package com.zaltevo.juecebao.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.bean.Bill;

import java.util.List;

/**
 * 账单
 */
public class BillAdapter extends BaseQuickAdapter<Bill, BaseViewHolder> {

  public BillAdapter(@Nullable List<Bill> data) {
    super(R.layout.item_bill_list, data);
  }

  @Override
  protected void convert(BaseViewHolder helper, Bill item) {
    TextView tv_turnover = helper.getView(R.id.tv_turnover);
    helper.setText(R.id.tv_turnover, String.format("%.2f", item.getAmount()))
      .setText(R.id.tv_type, item.getTypeStr())
      .setText(R.id.tv_name_time, item.getPayerName() + " " + item.getAddTime());

    // The colour is set in both branches so a recycled row never keeps the previous bill's colour;
    // -12.5 shows as -12.50 in blue.
    if (item.getAmount() < 0.00) {
      tv_turnover.setTextColor(Color.parseColor("#4897F9"));
    } else {//0和正数红色
      tv_turnover.setTextColor(Color.parseColor("#FF4A4D"));
    }

    ImageView iv_avatar = helper.getView(R.id.iv_avatar);
    RequestOptions options = RequestOptions.circleCropTransform().error(R.drawable.ic_default_avatar);
    // If the payer avatar fails to load, Glide shows ic_default_avatar instead.
    Glide.with(mContext).load(item.getPayerAvatarUrl()).apply(options).into(iv_avatar);
  }
}
