/*
 * Shows each ItemsBeanX as a titled section with a four-column grid of its options, using the same
 * item_filter and item_condition layouts as the condition filter. Tapping an option toggles its
 * selected flag on the bean and redraws that one cell. The selections are therefore stored in the
 * passed-in data, and the caller can read them back from that data.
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

public class FilterIndustryAdapter extends BaseQuickAdapter<Menu.ItemsBeanX, BaseViewHolder> {
    private String from;

    public FilterIndustryAdapter(@Nullable List<Menu.ItemsBeanX> data) {
        super(R.layout.item_filter, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Menu.ItemsBeanX item) {
        helper.setText(R.id.tv_menu_name, item.getTitle());
        RecyclerView rc_condition = helper.getView(R.id.rc_condition);
        rc_condition.setLayoutManager(new GridLayoutManager(mContext, 4));
        // Each bind builds a fresh inner adapter over this section's own option list, so the grid
        // shows the current flags even after the row is recycled.
        ConditionAdapter conditionAdapter = new ConditionAdapter(item.getItems());
        rc_condition.setAdapter(conditionAdapter);
        conditionAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The option comes from the same list the inner adapter displays, so the clicked
            // position maps straight to it.
            Menu.ItemsBeanX.ItemsBean option = item.getItems().get(position);
            option.setSelected(!option.isSelected());
            conditionAdapter.notifyItemChanged(position);
        });
    }

    public void setFrom(String from) {
        this.from = from;
    }

    private String sID;

    public String getsID() {
        return sID;
    }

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
