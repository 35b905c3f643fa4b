/*
 * Supplies item_house_overview_item cells for the overview grid; convert binds no data, so each
 * cell shows its layout as inflated.
 */
package com.zaltevo.juecebao.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.bean.OverviewItem;

import java.util.List;

public class HouseOverviewAdapter extends BaseQuickAdapter<OverviewItem, BaseViewHolder> {
    public HouseOverviewAdapter(@Nullable List<OverviewItem> data) {
        super(R.layout.item_house_overview_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OverviewItem item) {

    }
}
