/*
 * Shows each period's hour in tv_time and copies its selected flag onto the view's selected state.
 * A changed PeriodBean shows only after its row is rebound, for example through notifyItemChanged.
 */
package com.zaltevo.juecebao.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.bean.DayInfo;

import java.util.List;

public class TimeSlotAdapter extends BaseQuickAdapter<DayInfo.PeriodBean,BaseViewHolder> {
    public TimeSlotAdapter(@Nullable List<DayInfo.PeriodBean> data) {
        super(R.layout.item_time_slot, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DayInfo.PeriodBean item) {
        helper.setText(R.id.tv_time,item.getHour());
        TextView tv_time = helper.getView(R.id.tv_time);
        tv_time.setSelected(item.isSelected());
    }
}
