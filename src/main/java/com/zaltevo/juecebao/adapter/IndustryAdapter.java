/*
 * Binds a two-level industry picker: each outer row is a parent City with a four-column grid of
 * its children, and taps on children toggle their isSelect flag. All rows share one selectedList,
 * which caps selections at three. In "apply" mode, sID holds the value of the parent group the
 * selections belong to, and taps outside that group are refused. setFrom must be called before any
 * tap, because the tap handler compares from with equals.
 */
package com.zaltevo.juecebao.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.bean.City;
import com.zaltevo.juecebao.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class IndustryAdapter extends BaseQuickAdapter<City, BaseViewHolder> {
    /**
     * Shared across all outer rows, so the cap of three counts selections in every group together.
     */
    private List<City> selectedList = new ArrayList<>();
    private String from;
    private String sID;

    public IndustryAdapter(@Nullable List<City> data) {
        super(R.layout.item_filter, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, City item) {
        helper.setText(R.id.tv_menu_name, item.getLabel());
        RecyclerView rc_condition = helper.getView(R.id.rc_condition);
        rc_condition.setLayoutManager(new GridLayoutManager(mContext, 4));
        ConditionAdapter conditionAdapter = new ConditionAdapter(item.getChildren());
        rc_condition.setAdapter(conditionAdapter);
        conditionAdapter.setOnItemClickListener((adapter, view, position) -> {
            City subIndustry = item.getChildren().get(position);
            // The cap only blocks new selections: with three chosen, tapping a fourth shows a
            // toast, while tapping a chosen one still deselects it.
            if (!subIndustry.isSelect() && selectedList.size() >= 3) {
                ToastUtil.showToast(mContext, "最多选择3个行业");
                return;
            }
            // when applying, all selections must belong to the same industry
            if (from.equals("apply")) {
                if (!TextUtils.isEmpty(sID) && !item.getValue().equals(sID)) {
                    ToastUtil.showToast(mContext, "只能选择同一行业");
                    return;
                }
                sID = item.getValue();
            }
            if (!subIndustry.isSelect()) {
                selectedList.add(subIndustry);
            } else {
                selectedList.remove(subIndustry);
                // Clearing sID once nothing is selected lets the next selection start a new group.
                if (selectedList.size() == 0) sID = "";
            }
            // The flag flips after the list is updated, because both branches above read the old
            // flag.
            subIndustry.setSelect(!subIndustry.isSelect());
            conditionAdapter.notifyItemChanged(position);
        });
    }

    public List<City> getSelectedList() {
        // Returns the live list that the taps modify, not a copy.
        return selectedList;
    }

    public void setSelectedList(List<City> selectedList) {
        // The tap logic reads both this list's size and each child's isSelect flag, so a list
        // passed here should hold exactly the children flagged as selected.
        this.selectedList = selectedList;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getsID() {
        return sID;
    }

    /**
     * An inner class that draws one child cell, marking a selected child with the label's selected
     * state and a visible check icon.
     */
    public class ConditionAdapter extends BaseQuickAdapter<City, BaseViewHolder> {
        public ConditionAdapter(@Nullable List<City> data) {
            super(R.layout.item_condition, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, City item) {
            TextView textView = helper.getView(R.id.tv_condition);
            textView.setText(item.getLabel());
            textView.setSelected(item.isSelect());
            ImageView imageView = helper.getView(R.id.iv_select);
            if (item.isSelect()) {
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
            }
        }
    }
}
