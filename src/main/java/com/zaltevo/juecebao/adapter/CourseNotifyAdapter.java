/*
 * Supplies MessageDetail rows inflated from item_course_notify; convert writes nothing from the
 * item, so every row shows the layout exactly as inflated, whatever the data list holds.
 */
package com.zaltevo.juecebao.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.bean.MessageDetail;

import java.util.List;

/**
 * 描述:课程通知
 **/
public class CourseNotifyAdapter extends BaseQuickAdapter<MessageDetail, BaseViewHolder> {

    public CourseNotifyAdapter(@Nullable List<MessageDetail> data) {
        super(R.layout.item_course_notify, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageDetail item) {

    }
}
