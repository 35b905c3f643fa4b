/*
 * Lists plain text options, such as the property types in the filter popup, and colors the
 * selected one. A tap only reports the row position and title to the OnFilterClick listener, and
 * that listener has to set the isSelect flags and refresh for the highlight to move.
 */
package com.zaltevo.juecebao.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.bean.FilterMenu;
import com.zaltevo.juecebao.listener.OnFilterClick;

import java.util.List;

public class FilterNormalAdapter extends BaseQuickAdapter<FilterMenu, BaseViewHolder> {

    private OnFilterClick onFilterClick;

    public FilterNormalAdapter(@Nullable List<FilterMenu> data, OnFilterClick onFilterClick) {
        super(R.layout.item_filter_normal, data);
        this.onFilterClick = onFilterClick;
    }

    @Override
    protected void convert(BaseViewHolder helper, FilterMenu item) {
        TextView tv_name = helper.getView(R.id.tv_name);
        tv_name.setText(item.getTitle());
        // Both branches set the text and background colors, because a recycled row keeps whatever
        // the last bind left.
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
                // The position is read when the click happens, so it reflects where the row is
                // now.
                onFilterClick.onClickItem(helper.getLayoutPosition(),item.getTitle());
            }
        });
    }
}
