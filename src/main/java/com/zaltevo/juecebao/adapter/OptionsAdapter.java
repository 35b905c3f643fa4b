/*
 * Binds each OptionItem to an item_option row, showing its name in app_color_blue when active and
 * in text_black otherwise.
 */
package com.zaltevo.juecebao.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.bean.OptionItem;

import java.util.List;

public class OptionsAdapter extends BaseQuickAdapter<OptionItem,BaseViewHolder> {

    public OptionsAdapter(@Nullable List<OptionItem> data) {
        super(R.layout.item_option, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OptionItem item) {
        TextView tv_option = helper.getView(R.id.tv_option);
        helper.setText(R.id.tv_option, item.getName());
        // Both branches set a color, so a recycled row never keeps the highlight of the item it
        // showed before.
        if (item.isActive()) {
            tv_option.setTextColor(mContext.getResources().getColor(R.color.app_color_blue));
        } else {
            tv_option.setTextColor(mContext.getResources().getColor(R.color.text_black));
        }
    }
}
