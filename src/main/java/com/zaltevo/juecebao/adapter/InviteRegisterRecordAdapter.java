/*
 * Binds invited-user records: name and add time as text, a circle-cropped avatar loaded with Glide
 * that falls back to ic_default_avatar on error, and a mask view shown only for approved users.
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

public class InviteRegisterRecordAdapter extends BaseQuickAdapter<InvitedUser, BaseViewHolder> {
    public InviteRegisterRecordAdapter(@Nullable List<InvitedUser> data) {
        super(R.layout.item_invite_register, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InvitedUser item) {
        helper.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_time, item.getAddTime());
        ImageView iv_avatar = helper.getView(R.id.iv_avatar);
        RequestOptions options = RequestOptions.circleCropTransform().error(R.drawable.ic_default_avatar);
        Glide.with(mContext)
                .load(item.getAvatarUrl())
                .apply(options)
                .into(iv_avatar);
        TextView tv_mask = helper.getView(R.id.tv_mask);
        // Only the value 1 shows the mask, and any other value hides it; the else branch matters
        // because recycled rows keep their earlier visibility.
        if (item.getIsApprove() == 1) {
            tv_mask.setVisibility(View.VISIBLE);
        } else {
            tv_mask.setVisibility(View.GONE);
        }

    }
}
