/*
 * Binds each ExpertDetail.ScheduleBean to an item_schedule day cell. The cell shows the weekday
 * name and month-day text, plus a booking-state box whose text and colors depend on two flags.
 */
package com.zaltevo.juecebao.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.bean.ExpertDetail;

import java.util.List;

public class ScheduleAdapter extends BaseQuickAdapter<ExpertDetail.ScheduleBean,BaseViewHolder> {

    public ScheduleAdapter(@Nullable List<ExpertDetail.ScheduleBean> data) {
        super(R.layout.item_schedule, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExpertDetail.ScheduleBean item) {
        helper.setText(R.id.day_of_week, item.getWhichDayName())
                .setText(R.id.tv_date, item.getMd());

        TextView tv_state = helper.getView(R.id.tv_book_state);
        // When isSchedule is 0 there is no slot, so the box gets empty text on the gray
        // background. Otherwise, isFullReservation 0 shows the blue "马上约聊" prompt on a light blue
        // background, and any other value shows the gray "约满" label.
        if (item.getIsSchedule() == 0) {
            tv_state.setText("");
            tv_state.setBackgroundColor(Color.parseColor("#F6F3F7"));
        } else  {
            if (item.getIsFullReservation() == 0) {
                // The \r\n splits the label onto two lines within the box.
                tv_state.setText("马上\r\n约聊");
                tv_state.setTextColor(Color.parseColor("#4897F9"));
                tv_state.setBackgroundColor(Color.parseColor("#F0F5FF"));
            } else  {
                tv_state.setText("约满");
                tv_state.setTextColor(Color.parseColor("#A7A7A7"));
                tv_state.setBackgroundColor(Color.parseColor("#F6F3F7"));
            }
        }
    }
}
