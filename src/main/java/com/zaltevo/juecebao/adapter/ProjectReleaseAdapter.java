/*
 * Sets item_project_release as the row layout for a list of MessageDetail items. Because convert
 * binds nothing, every row shows the layout exactly as inflated.
 */
package com.zaltevo.juecebao.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.bean.MessageDetail;

import java.util.List;

public class ProjectReleaseAdapter extends BaseQuickAdapter<MessageDetail,BaseViewHolder> {

    public ProjectReleaseAdapter(@Nullable List<MessageDetail> data) {
        super(R.layout.item_project_release, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageDetail item) {

    }
}
