/*
 * Shows photos given as strings in item_add_photo rows, loading each one with Glide. It registers
 * a child click on every row's iv_del icon, so a child-click listener set on the adapter receives
 * those taps with the row position.
 */
package com.zaltevo.juecebao.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltevo.juecebao.R;

import java.util.List;

public class AddPhotoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public AddPhotoAdapter(@Nullable List<String> data) {
        super(R.layout.item_add_photo, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView iv_photo = helper.getView(R.id.iv_photo);
        Glide.with(mContext).load(item).into(iv_photo);
        helper.addOnClickListener(R.id.iv_del);
    }
}
