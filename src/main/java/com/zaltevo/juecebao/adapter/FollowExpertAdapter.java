/*
 * Binds each followed Expert to a row showing a rounded avatar, name, specialty text, date and
 * tags built from sub-industry names. Taps on the delete icon are routed to the adapter's
 * item-child click listener, not the row click.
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

public class FollowExpertAdapter extends BaseQuickAdapter<Expert, BaseViewHolder> {

    public FollowExpertAdapter(@Nullable List<Expert> data) {
        super(R.layout.item_follow_expert, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Expert item) {
        ImageView iv_lately_master = helper.getView(R.id.iv_lately_master);
        // Glide rounds the avatar's corners with a 10-pixel radius and shows the default avatar if
        // loading fails.
        RoundedCorners roundedCorners = new RoundedCorners(10);
        RequestOptions options = RequestOptions.bitmapTransform(roundedCorners)
                .error(R.drawable.ic_default_avatar);
        Glide.with(mContext)
                .load(item.getAvatarUrl())
                .apply(options)
                .into(iv_lately_master);
        helper.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_brief, item.getBe_good_at())
                .setText(R.id.tv_time, item.getDate())
                .addOnClickListener(R.id.iv_delete);
        TagContainerLayout tag_view = helper.getView(R.id.tag_view);
        tag_view.setTags(item.getSubIndustryNames());
    }
}
