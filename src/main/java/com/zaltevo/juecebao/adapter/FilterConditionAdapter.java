/*
 * Renders one titled row per Menu, each holding a four-column grid of selectable options taken
 * from the first ItemsBeanX of that Menu. Tapping an option flips the selected flag on the option
 * bean itself and redraws just that cell, so the choice lives in the data list and survives view
 * recycling. clear() walks the same nested lists to reset every flag, then redraws everything.
 */
package com.zaltevo.juecebao.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.bean.Menu;

import java.util.List;

public class FilterConditionAdapter extends BaseQuickAdapter<Menu, BaseViewHolder> {
    public FilterConditionAdapter(@Nullable List<Menu> data) {
        super(R.layout.item_filter, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Menu item) {
        helper.setText(R.id.tv_menu_name, item.getName());
        RecyclerView rc_condition = helper.getView(R.id.rc_condition);
        rc_condition.setLayoutManager(new GridLayoutManager(mContext,4));
        // Only the first ItemsBeanX is read, so every Menu needs at least one, or get(0) throws.
        ConditionAdapter conditionAdapter = new ConditionAdapter(item.getItems().get(0).getItems());
        rc_condition.setAdapter(conditionAdapter);
        // 点击 条件搜索
        conditionAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The flag is flipped on the same bean the inner adapter holds, so notifyItemChanged
            // rebinds that cell from the new value.
            item.getItems().get(0).getItems().get(position).setSelected(!item.getItems().get(0).getItems().get(position).isSelected());
            conditionAdapter.notifyItemChanged(position);
        });
    }

    public void clear() {
        for (Menu menu : getData()) {
            for (Menu.ItemsBeanX.ItemsBean itemsBean : menu.getItems().get(0).getItems()) {
                itemsBean.setSelected(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Binds one option: its selected flag drives both the TextView's selected state and the check
     * icon, which is set to GONE and takes no space when unselected.
     */
    public class ConditionAdapter extends BaseQuickAdapter<Menu.ItemsBeanX.ItemsBean, BaseViewHolder> {
        public ConditionAdapter(@Nullable List<Menu.ItemsBeanX.ItemsBean> data) {
            super(R.layout.item_condition, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Menu.ItemsBeanX.ItemsBean item) {
            TextView tv_condition = helper.getView(R.id.tv_condition);
            tv_condition.setText(item.getName());
            tv_condition.setSelected(item.isSelected());
            ImageView iv_select = helper.getView(R.id.iv_select);
            if (item.isSelected()) {
                iv_select.setVisibility(View.VISIBLE);
            } else {
                iv_select.setVisibility(View.GONE);
            }
        }
    }
}
