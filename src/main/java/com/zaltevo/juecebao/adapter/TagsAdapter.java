/*
 * Binds each tag string, unchanged, to the tv_expert_tag text of one item_expert_tag row through
 * the base quick adapter; it keeps no state beyond the list.
 */
package com.zaltevo.juecebao.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltevo.juecebao.R;

import java.util.List;

/**
 * Small text chips, one per tag.
 */
public class TagsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public TagsAdapter(@Nullable List<String> data) {
        super(R.layout.item_expert_tag, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_expert_tag, item);
    }
}
