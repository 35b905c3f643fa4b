/*
 * Draws the on-sale strip, giving each cell a status badge whose text and background depend only
 * on whether its row position is odd or even.
 */
package com.zaltevo.juecebao.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.bean.InSalesItem;

import java.util.List;

public class HouseInSalesAdapter extends BaseQuickAdapter<InSalesItem, BaseViewHolder> {
    public HouseInSalesAdapter(@Nullable List<InSalesItem> data) {
        super(R.layout.item_house_in_sales_tem, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InSalesItem item) {
        TextView tv_in_sales_type = helper.getView(R.id.tv_in_sales_type);
        // Parity comes from the layout position, not the item: positions 0, 2 and 4 show sales_hot
        // on the normal background, while 1, 3 and 5 show sales_out on the gray one.
        if (helper.getLayoutPosition() % 2 == 1) {
            tv_in_sales_type.setText(mContext.getString(R.string.sales_out));
            tv_in_sales_type.setBackgroundResource(R.drawable.house_in_sales_gray_bg);
        } else {
            tv_in_sales_type.setText(mContext.getString(R.string.sales_hot));
            tv_in_sales_type.setBackgroundResource(R.drawable.house_in_sales_bg);
        }
    }
}
