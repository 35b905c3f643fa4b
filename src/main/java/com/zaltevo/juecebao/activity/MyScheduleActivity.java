/*
 * Shows schedule entries from UrlConfig.GET_SCHEDULE_LIST and lets each one be toggled, or opened
 * for editing in AddScheduleActivity. The list is fetched in onResume rather than onCreate, so it
 * reloads whenever the screen comes back to the foreground, including after an entry is added or
 * edited. A toggle updates the local Schedule first and sends the new status through setSchedule.
 * setSchedule puts the old value back if the server rejects the change.
 */
package com.zaltevo.juecebao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.InjectView;

import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.adapter.MyScheduleAdapter;
import com.zaltevo.juecebao.bean.Schedule;
import com.zaltevo.juecebao.control.config.UrlConfig;
import com.zaltevo.juecebao.control.http.SimpleCallback;
import com.zaltevo.juecebao.utils.ToastUtil;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.util.ArrayList;
import java.util.List;

public class MyScheduleActivity extends BaseActivity {
    @InjectView(R.id.rc_schedule)
    RecyclerView rc_schedule;
    @InjectView(R.id.top_bar)
    QMUITopBar topBar;

    private MyScheduleAdapter adapter;
    /**
     * The same list instance the adapter shows. getSchedule replaces its contents in place.
     */
    private List<Schedule> scheduleList = new ArrayList<>();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_schedule);

        topBar.addLeftImageButton(R.drawable.ic_return, R.id.icon_back).setOnClickListener(v -> finish());
        topBar.setTitle("预约排期");
        topBar.addRightImageButton(R.drawable.rc_ext_tab_add, R.id.icon_right).setOnClickListener(view -> {
            startActivity(new Intent(MyScheduleActivity.this, AddScheduleActivity.class));
        });

        rc_schedule.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyScheduleAdapter(scheduleList);
        rc_schedule.setAdapter(adapter);

        // Flips status between 1 and 0: an entry at 1 requests 0 and is set locally to 0, and any
        // other value is treated as off and becomes 1. The local change happens right after the
        // request is queued, before any response arrives.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            Schedule schedule = scheduleList.get(position);
            setSchedule(schedule.getEwsId(), schedule.getStatus() == 1 ? 0 : 1, position);
            schedule.setStatus(schedule.getStatus() == 1 ? 0 : 1);
        });

        adapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(MyScheduleActivity.this, AddScheduleActivity.class);
            intent.putExtra("schedule", scheduleList.get(position));
            startActivity(intent);
        });

        View emptyView = LayoutInflater.from(this).inflate(R.layout.view_empty, null);
        adapter.setEmptyView(emptyView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so entries added or edited
        // elsewhere appear on return.
        getSchedule();
    }

    /**
     * Sends the requested status for one entry and shows the server's message. On failure the
     * entry at position is set to the opposite of status, which is its value before the toggle,
     * and that row is redrawn. Example: an entry at 1 requests 0, the request fails, and the entry
     * is set back to 1.
     */
    private void setSchedule(int scheduleId, int status, int position) {
        Kalle.post(UrlConfig.SET_SCHEDULE)
                .param("ewsId", scheduleId)
                .param("status", status)
                .tag(this)
                .perform(new SimpleCallback<String>(this) {
                    @Override
                    public void onResponse(SimpleResponse<String, String> response) {
                        ToastUtil.showToast(MyScheduleActivity.this, response.failed());

                        if (!response.isSucceed()) {
                            Schedule schedule = scheduleList.get(position);
                            schedule.setStatus(status == 1 ? 0 : 1);
                            adapter.notifyItemChanged(position);
                        }
                    }
                });
    }

    /**
     * Replaces the whole list on success. On failure the rows already shown stay.
     */
    private void getSchedule() {
        Kalle.get(UrlConfig.GET_SCHEDULE_LIST)
                .tag(this)
                .perform(new SimpleCallback<List<Schedule>>(this) {
                    @Override
                    public void onResponse(SimpleResponse<List<Schedule>, String> response) {
                        if (response.isSucceed()) {
                            scheduleList.clear();
                            scheduleList.addAll(response.succeed());
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }
}
