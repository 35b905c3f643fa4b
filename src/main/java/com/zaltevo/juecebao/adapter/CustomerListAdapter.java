/*
 * Each customer row hosts a horizontal RecyclerView of five fresh Rate objects rendered by
 * RatingAdapter with the arguments 3 and false; the Customer item itself is not read, so every row
 * shows the same rating strip.
 */
package com.zaltevo.juecebao.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.bean.Customer;
import com.zaltevo.juecebao.bean.Rate;

import java.util.ArrayList;
import java.util.List;

/**
 * 客源列表
 **/
public class CustomerListAdapter extends BaseQuickAdapter<Customer, BaseViewHolder> {

    public CustomerListAdapter(@Nullable List<Customer> data) {
        super(R.layout.item_customer_list,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Customer item) {
        RecyclerView rating_view = helper.getView(R.id.rating_view);
        // A new layout manager and adapter are built on every bind, replacing those from the row's
        // previous use, since one layout manager cannot be attached to two RecyclerViews.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rating_view.setLayoutManager(layoutManager);
        List<Rate> rateList = new ArrayList<>();
        for (int i=0;i<5;i++){
            rateList.add(new Rate());
        }
        rating_view.setAdapter(new RatingAdapter(rateList,3,false));
    }
}
