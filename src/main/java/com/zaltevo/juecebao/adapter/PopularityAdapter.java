/*
 * Binds each Expert to an item_expert row. The avatar loads through Glide as a circle, with a
 * default image on error. The name, specialty text, price and help count fill text views, and a
 * nested horizontal RecyclerView lists the expert's sub-industry names through a TagsAdapter.
 */
package com.zaltevo.juecebao.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.bean.Expert;

import java.util.List;

public class PopularityAdapter extends BaseQuickAdapter<Expert,BaseViewHolder> {

    public PopularityAdapter(@Nullable List<Expert> data) {
        super(R.layout.item_expert, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Expert item) {
        ImageView avatar = helper.getView(R.id.avatar);
        // The circle crop shapes the loaded avatar, and ic_default_avatar is shown when loading
        // fails.
        RequestOptions options = RequestOptions.circleCropTransform()
                .error(R.drawable.ic_default_avatar);
        Glide.with(mContext)
                .load(item.getAvatarUrl())
                .apply(options)
                .into(avatar);

        helper.setText(R.id.tv_name,item.getName())
                .setText(R.id.tv_desc,item.getBe_good_at())
                .setText(R.id.tv_price,"¥"+item.getA_piece())
                .setText(R.id.tv_help_count,"帮助过"+item.getCount()+"人");
        // A new layout manager and TagsAdapter are built on every bind, so a recycled row's tag
        // list is always replaced by the tags of this expert.
        RecyclerView rc_tags = helper.getView(R.id.rc_tags);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rc_tags.setLayoutManager(manager);
        TagsAdapter tagsAdapter = new TagsAdapter(item.getSubIndustryNames());
        rc_tags.setAdapter(tagsAdapter);
    }
}
