/*
 * Draws tab labels for the horizontal tab strips, showing each tab's selected flag as the label's
 * selected state; the click listeners that flip those flags live in HomeDetailAdapter.
 */
package com.zaltevo.juecebao.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.bean.HouseTab;

import java.util.List;

public class HouseAtlasTabAdapter extends BaseQuickAdapter<HouseTab, BaseViewHolder> {
    public HouseAtlasTabAdapter(@Nullable List<HouseTab> data) {
        super(R.layout.item_altas_head, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HouseTab item) {
        TextView textView = helper.getView(R.id.tv_altas_tab);
        textView.setText(item.getTitle());
        // Both branches are needed because rows are recycled: a label left selected by an earlier
        // bind would otherwise stay highlighted.
        if (item.isSelected()) {
            textView.setSelected(true);
        } else {
            textView.setSelected(false);
        }
    }
}
