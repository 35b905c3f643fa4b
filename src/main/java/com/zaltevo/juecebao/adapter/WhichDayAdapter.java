/*
 * Lists options by name and shows the iv_selected mark only on active ones.
 */
package com.zaltevo.juecebao.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.bean.OptionItem;

import java.util.List;

public class WhichDayAdapter extends BaseQuickAdapter<OptionItem,BaseViewHolder> {
    public WhichDayAdapter(@Nullable List<OptionItem> data) {
        super(R.layout.item_which_day, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OptionItem item) {
        ImageView iv_selected = helper.getView(R.id.iv_selected);
        // GONE rather than INVISIBLE, so an inactive row gives up the icon's space. Both branches
        // are needed because recycled rows keep their previous visibility.
        if (item.isActive())iv_selected.setVisibility(View.VISIBLE);
        else iv_selected.setVisibility(View.GONE);
        helper.setText(R.id.tv_option_name, item.getName());
    }
}
