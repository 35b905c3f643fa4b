/*
 * Binds Expert entries to item_butt_experts rows, each with a rounded avatar, name, brief, time
 * and a strip of tags.
 */
package com.zaltevo.juecebao.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import co.lujun.androidtagview.TagContainerLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.bean.Expert;

import java.util.List;

public class ButtExpertAdapter extends BaseQuickAdapter<Expert, BaseViewHolder> {

  public ButtExpertAdapter(@Nullable List<Expert> data) {
    super(R.layout.item_butt_experts, data);
  }

  @Override
  protected void convert(BaseViewHolder helper, Expert item) {
    ImageView iv_avatar = helper.getView(R.id.iv_avatar);
    // Rounds the avatar corners by 10 pixels; if the load fails, Glide shows ic_default_avatar
    // instead.
    RoundedCorners roundedCorners = new RoundedCorners(10);
    RequestOptions options = RequestOptions.bitmapTransform(roundedCorners).error(R.drawable.ic_default_avatar);
    Glide.with(mContext)
      .load(item.getAvatarUrl())
      .apply(options).into(iv_avatar);

    // Name, brief and time are set on every bind, so recycled rows never show stale text.
    helper.setText(R.id.tv_name, item.getName())
      .setText(R.id.tv_brief, item.getBrief())
      .setText(R.id.tv_time, item.getAddTime());

    //标签
    TagContainerLayout tag_view = helper.getView(R.id.tag_view);
    // setTags replaces the container's tags with this item's list, so a recycled row shows only
    // this expert's tags.
    tag_view.setTags(item.getTags());
  }
}
