/*
 * Shows each HouseTab title in a tab row and mirrors the item's selected flag onto the title view,
 * so the view's selected-state styling follows the data.
 */
package com.zaltevo.juecebao.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.bean.HouseTab;

import java.util.List;

public class CountryIntentAdapter extends BaseQuickAdapter<HouseTab,BaseViewHolder> {

    public CountryIntentAdapter(@Nullable List<HouseTab> data) {
        super(R.layout.item_country_intent,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HouseTab item) {
        TextView title = helper.getView(R.id.tv_altas_tab);
        title.setText(item.getTitle());
        // Setting both states clears any selection left on a recycled row.
        if (item.isSelected()){
            title.setSelected(true);
        }else {
            title.setSelected(false);
        }
    }
}
