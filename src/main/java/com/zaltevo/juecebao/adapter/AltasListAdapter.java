/*
 * Renders Banner items through BaseQuickAdapter, one item_altas_list row each. The base class
 * inflates every row and calls convert for each bound position, and convert looks up the row's
 * iv_altas_list image view.
 */
package com.zaltevo.juecebao.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.bean.Banner;

import java.util.List;

/**
 * 画册列表
 */
public class AltasListAdapter extends BaseQuickAdapter<Banner, BaseViewHolder> {

    public AltasListAdapter(@Nullable List<Banner> data) {
        super(R.layout.item_altas_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Banner item) {
        ImageView view = helper.getView(R.id.iv_altas_list);
    }
}
