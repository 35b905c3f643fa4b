/*
 * Binds each Expert search result to an item_search_expert row. Glide loads the avatar with
 * rounded corners into the image view. The name and brief fill two text views, and the
 * sub-industry names fill a tag container.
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

/**
 * 专家搜索结果列表
 */
public class SearchExpertAdapter extends BaseQuickAdapter<Expert, BaseViewHolder> {
    public SearchExpertAdapter(@Nullable List<Expert> data) {
        super(R.layout.item_search_expert, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Expert item) {
        ImageView iv_lately_master = helper.getView(R.id.iv_lately_master);
        // The radius is 10 pixels. It is applied as a bitmap transform, so the loaded image itself
        // is cropped, not only the view outline.
        RoundedCorners roundedCorners= new RoundedCorners(10);
        // If the avatar load fails, the default avatar drawable is shown in its place.
        RequestOptions options = RequestOptions.bitmapTransform(roundedCorners)
                .error(R.drawable.ic_default_avatar);
        Glide.with(mContext)
                .load(item.getAvatarUrl())
                .apply(options)
                .into(iv_lately_master);
        helper.setText(R.id.tv_booked_name,item.getName())
                .setText(R.id.tv_booked_desc,item.getBrief());
        TagContainerLayout tag_view = helper.getView(R.id.tag_view);
        tag_view.setTags(item.getSubIndustryNames());
    }
}
