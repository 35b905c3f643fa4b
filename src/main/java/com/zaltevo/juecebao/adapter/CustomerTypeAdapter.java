/*
 * Binds category tabs that show a count and a title, colouring both blue when the item is selected
 * and gray otherwise.
 */
package com.zaltevo.juecebao.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.bean.CustomerType;

import java.util.List;

public class CustomerTypeAdapter extends BaseQuickAdapter<CustomerType,BaseViewHolder> {

    public CustomerTypeAdapter(@Nullable List<CustomerType> data) {
        super(R.layout.item_customer_type,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CustomerType item) {
        // Concatenating with an empty string turns the int count into text, so it is not taken as
        // a string resource id.
        helper.setText(R.id.tv_count,""+item.getCount())
              .setText(R.id.tv_title,item.getTitle());
        TextView tv_count = helper.getView(R.id.tv_count);
        TextView tv_title = helper.getView(R.id.tv_title);
        // Both branches set the colours, so a recycled row never keeps the highlight of a
        // previously bound item.
        if (item.isSelect()){
            tv_count.setTextColor(mContext.getResources().getColor(R.color.app_color_blue));
            tv_title.setTextColor(mContext.getResources().getColor(R.color.app_color_blue));
        }else {
            tv_count.setTextColor(mContext.getResources().getColor(R.color.text_gray));
            tv_title.setTextColor(mContext.getResources().getColor(R.color.text_gray));
        }
    }
}
