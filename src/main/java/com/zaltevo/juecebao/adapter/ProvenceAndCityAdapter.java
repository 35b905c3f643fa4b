/*
 * Binds each City to an item_select_city row, showing its label in btn_blue_2 when selected and in
 * text_gray66 otherwise.
 */
package com.zaltevo.juecebao.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.bean.City;

import java.util.List;

public class ProvenceAndCityAdapter extends BaseQuickAdapter<City,BaseViewHolder> {
    public ProvenceAndCityAdapter(@Nullable List<City> data) {
        super(R.layout.item_select_city, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, City item) {
        TextView tv_name = helper.getView(R.id.tv_name);
        tv_name.setText(item.getLabel());

        // A color is set in both branches, so recycled rows always reset to the state of the
        // current item.
        if (item.isSelect()) {
            tv_name.setTextColor(mContext.getResources().getColor(R.color.btn_blue_2));
        } else {
            tv_name.setTextColor(mContext.getResources().getColor(R.color.text_gray66));
        }
    }
}
