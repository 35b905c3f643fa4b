/*
 * Binds each URL string in the list to one item_honor_image row by having Glide load it into the
 * iv_honor view with the adapter's context.
 */
package com.zaltevo.juecebao.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltevo.juecebao.R;

import java.util.List;

/**
 * Certificate thumbnails; each row's root view is the ImageView itself.
 */
public class ImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ImageAdapter(@Nullable List<String> data) {
        // The layout resource fixes the row view for every item.
        super(R.layout.item_honor_image, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView image = helper.getView(R.id.iv_honor);
        Glide.with(mContext).load(item).into(image);
    }
}
