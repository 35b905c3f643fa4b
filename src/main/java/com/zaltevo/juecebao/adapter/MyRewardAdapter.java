/*
 * Binds each MyReward to an item_my_reward row. The avatar URLs of the answering entries are
 * gathered into a FlowLayout, and the reward's own avatar loads through Glide as a circle. Title,
 * description, time, responder count and bounty fill text views, and taps on the experts area go
 * to the adapter's child-click listener.
 */
package com.zaltevo.juecebao.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.bean.MyReward;
import com.zaltevo.juecebao.view.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class MyRewardAdapter extends BaseQuickAdapter<MyReward,BaseViewHolder> {

    public MyRewardAdapter(@Nullable List<MyReward> data) {
        super(R.layout.item_my_reward, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyReward item) {
        FlowLayout flowLayout = helper.getView(R.id.flow_layout);
        List<String> avatarUrls = new ArrayList<>();
        // Collects one URL per list entry, in list order, so the FlowLayout shows the same entries
        // the count below reports; getList() must not be null here.
        for (MyReward.ListBean listBean : item.getList()) {
            avatarUrls.add(listBean.getAvatarUrl());
        }
        flowLayout.setUrls(avatarUrls);
        ImageView iv_avatar = helper.getView(R.id.iv_avatar);
        // The circle crop is applied before display, and a failed load shows ic_default_avatar
        // instead.
        RequestOptions options = RequestOptions.circleCropTransform()
                .error(R.drawable.ic_default_avatar);
        Glide.with(mContext)
                .load( item.getAvatarUrl())
                .apply(options)
                .into(iv_avatar);
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_desc, item.getDesc())
                .setText(R.id.tv_time, item.getAddTime())
                .setText(R.id.tv_butt_count, item.getList().size() + "个专家已应答")
                .setText(R.id.tv_price, "¥" + item.getBounty())
        .addOnClickListener(R.id.experts_view);
    }
}
