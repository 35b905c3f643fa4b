/*
 * Binds InvitedUser records to item_consume_record rows. Each row shows the expert name, item
 * name, added time, meeting time and fee, plus an approved badge and a circular avatar.
 */
package com.zaltevo.juecebao.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.bean.InvitedUser;

import java.util.List;

public class ConsumeRecordAdapter extends BaseQuickAdapter<InvitedUser, BaseViewHolder> {

  public ConsumeRecordAdapter(@Nullable List<InvitedUser> data) {
    super(R.layout.item_consume_record, data);
  }

  @Override
  protected void convert(BaseViewHolder helper, InvitedUser item) {
    // The fee text is getTotal_fee() with 元 appended, so 200 shows as 200元.
    helper.setText(R.id.tv_consum_name, item.getExpertName())
      .setText(R.id.tv_title, item.getName())
      .setText(R.id.tv_time, item.getAddTime())
      .setText(R.id.tv_meeting_time, item.getMeetingTime())
      .setText(R.id.tv_pay, item.getTotal_fee() + "元");

    TextView tv_is_approve = helper.getView(R.id.tv_is_approve);
    // The badge shows only when isApprove is exactly 1. Any other value, 0 included, hides it with
    // GONE so it takes no space, and setting both branches resets recycled rows.
    if (item.getIsApprove() == 1) {
      tv_is_approve.setVisibility(View.VISIBLE);
    } else {
      tv_is_approve.setVisibility(View.GONE);
    }

    ImageView iv_avatar = helper.getView(R.id.iv_avatar);
    RequestOptions options = RequestOptions.circleCropTransform().error(R.drawable.ic_default_avatar);
    // If the avatar fails to load, Glide shows ic_default_avatar instead.
    Glide.with(mContext).load(item.getAvatarUrl()).apply(options).into(iv_avatar);
  }
}
