/*
 * Binds each Schedule to an item_my_schedule row. It shows the period, the title followed by the
 * repeat days joined with commas, and a switch that is checked when status is 1. Taps on the
 * switch go to the child-click listener.
 */
package com.zaltevo.juecebao.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.bean.Schedule;

import java.util.List;

public class MyScheduleAdapter extends BaseQuickAdapter<Schedule,BaseViewHolder> {

    public MyScheduleAdapter(@Nullable List<Schedule> data) {
        super(R.layout.item_my_schedule, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Schedule item) {
        String repeat = "";
        // Puts a comma only between days and not after the last, so ["Mon","Wed"] gives "Mon,Wed".
        // An empty list leaves repeat empty, and the title then ends in a single space.
        for (int i = 0; i < item.getWhichDays().size(); i++) {
            String day = item.getWhichDays().get(i);
            if (i == item.getWhichDays().size() - 1) {
                repeat += day;
            } else {
                repeat += day + "," ;
            }
        }
        helper.setText(R.id.tv_time, item.getPeriod())
                .setText(R.id.tv_title, item.getTitle() + " " + repeat)
        .addOnClickListener(R.id.switcher);

        SwitchCompat switcher = helper.getView(R.id.switcher);
        // Any status other than 1 shows the switch off.
        switcher.setChecked(item.getStatus() == 1);
    }
}
