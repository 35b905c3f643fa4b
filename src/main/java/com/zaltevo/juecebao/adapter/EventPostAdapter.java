/*
 * Supplies MessageDetail rows inflated from item_event_post; convert binds no fields, so each row
 * shows its layout as inflated no matter which item it holds.
 */
package com.zaltevo.juecebao.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.bean.MessageDetail;

import java.util.List;

/**
 * 描述:业务动态
 **/
public class EventPostAdapter extends BaseQuickAdapter<MessageDetail, BaseViewHolder> {

    public EventPostAdapter(@Nullable List<MessageDetail> data) {
        super(R.layout.item_event_post, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageDetail item) {
        
    }
}
