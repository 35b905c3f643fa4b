/*
 * Two list adapters for a country and city picker: one row per Country and, in the nested class,
 * one row per City. Neither changes selection itself. A tap only reports the row's layout position
 * and name to the OnFilterClick passed in at construction, and that listener has to update the
 * isSelect flags and refresh. Binding then reads those flags to color the row.
 */
package com.zaltevo.juecebao.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.bean.Country;
import com.zaltevo.juecebao.listener.OnFilterClick;

import java.util.List;

public class FilterCountryAdapter extends BaseQuickAdapter<Country, BaseViewHolder> {

    private OnFilterClick onFilterClick;

    public FilterCountryAdapter(@Nullable List<Country> data, OnFilterClick onFilterClick) {
        super(R.layout.item_filter_country, data);
        this.onFilterClick = onFilterClick;
    }

    @Override
    protected void convert(BaseViewHolder helper, Country item) {
        TextView tv_name = helper.getView(R.id.tv_name);
        tv_name.setText(item.getCountryName());
        // Selected rows get blue text on bg_color_2, and others get gray text on white; both
        // branches set both colors because a recycled row keeps whatever the last bind left.
        if (item.isSelect()) {
            tv_name.setTextColor(mContext.getResources().getColor(R.color.app_color_blue));
            helper.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.bg_color_2));
        } else {
            tv_name.setTextColor(mContext.getResources().getColor(R.color.text_gray));
            helper.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getLayoutPosition is read when the click happens, not captured at bind time, so
                // the position matches where the row is now.
                onFilterClick.onClickCountry(helper.getLayoutPosition(), item.getCountryName());
            }
        });
    }

    public static class FilterCityAdapter extends BaseQuickAdapter<Country.City, BaseViewHolder> {

        private OnFilterClick onFilterClick;

        public FilterCityAdapter(@Nullable List<Country.City> data, OnFilterClick onFilterClick) {
            super(R.layout.item_filter_city, data);
            this.onFilterClick = onFilterClick;
        }

        @Override
        protected void convert(BaseViewHolder helper, Country.City item) {
            TextView tv_name = helper.getView(R.id.tv_name);
            tv_name.setText(item.getCityName());
            // A selected city is marked only by its text color; the row background is left as the
            // layout defines it.
            if (item.isSelect()) {
                tv_name.setTextColor(mContext.getResources().getColor(R.color.app_color_blue));
            } else {
                tv_name.setTextColor(mContext.getResources().getColor(R.color.text_gray));
            }
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onFilterClick.onClickCity(helper.getLayoutPosition(), item.getCityName());
                }
            });
        }
    }
}
