/*
 * Binds each RewardReplyMessage to an item_reward_reply_message row. It loads a circular avatar
 * through Glide, using the default avatar both while loading and on failure, then sets the title,
 * the brief and a time label.
 */
package com.zaltevo.juecebao.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.bean.RewardReplyMessage;

import java.util.List;

public class RewardReplyAdapter extends BaseQuickAdapter<RewardReplyMessage,BaseViewHolder> {

    public RewardReplyAdapter(@Nullable List<RewardReplyMessage> data) {
        super(R.layout.item_reward_reply_message, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RewardReplyMessage item) {

        ImageView iv_avatar = helper.getView(R.id.iv_avatar);
        // The placeholder clears a recycled row's old avatar while the new one loads, and the
        // error image covers failed loads.
        RequestOptions options = RequestOptions.circleCropTransform()
                .error(R.drawable.ic_default_avatar)
                .placeholder(R.drawable.ic_default_avatar);
        Glide.with(mContext)
                .load(item.getAvatarUrl())
                .apply(options)
                .into(iv_avatar);


        // The date is preferred; when it is null or empty, the time value is shown instead.
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_content, item.getBrief())
                .setText(R.id.tv_time, TextUtils.isEmpty(item.getDate()) ?
                        item.getTime() : item.getDate());
    }
}
