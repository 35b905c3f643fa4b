/*
 * Sets item_property_news as the row layout for MessageDetail items. Because convert is empty, no
 * item data reaches the views.
 */
package com.zaltevo.juecebao.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.bean.MessageDetail;

import java.util.List;

public class PropertyNewsAdapter extends BaseQuickAdapter<MessageDetail,BaseViewHolder> {

    public PropertyNewsAdapter(@Nullable List<MessageDetail> data) {
        super(R.layout.item_property_news, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageDetail item) {

    }
}
