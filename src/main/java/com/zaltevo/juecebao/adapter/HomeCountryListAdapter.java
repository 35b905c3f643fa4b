/*
 * Adapter that shows one item_home_country_list row for each Country in the given list.
 */
package com.zaltevo.juecebao.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.bean.Country;

import java.util.List;

public class HomeCountryListAdapter extends BaseQuickAdapter<Country, BaseViewHolder> {
    public HomeCountryListAdapter(@Nullable List<Country> data) {
        super(R.layout.item_home_country_list,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Country item) {

    }


}
