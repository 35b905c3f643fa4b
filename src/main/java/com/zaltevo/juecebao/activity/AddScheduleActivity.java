/*
 * Lets the user create a schedule entry, or edit one passed in the launching intent, with a start
 * time, an end time, a title and the weekdays it repeats on. When a "schedule" extra is present,
 * onCreate fills the views from it and rebuilds the weekday codes list, and tv_release then calls
 * update() instead of save(). Weekdays are picked in WhichDayActivity, and onActivityResult with
 * request code 1000 replaces both the codes and the shown text. save() and update() read the
 * views' current text at send time, post codes as a JSON array and close the screen only when the
 * response succeeds.
 */
package com.zaltevo.juecebao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.jaeger.library.StatusBarUtil;
import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.bean.OptionItem;
import com.zaltevo.juecebao.bean.Schedule;
import com.zaltevo.juecebao.control.config.UrlConfig;
import com.zaltevo.juecebao.control.http.SimpleCallback;
import com.zaltevo.juecebao.listener.SelectListener;
import com.zaltevo.juecebao.utils.BasisTimesUtils;
import com.zaltevo.juecebao.utils.ToastUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.util.ArrayList;
import java.util.List;

public class AddScheduleActivity extends BaseActivity implements SelectListener {

    @InjectView(R.id.top_bar)
    QMUITopBar topBar;
    @InjectView(R.id.tv_start_value)
    TextView tv_start_value;
    @InjectView(R.id.tv_end_value)
    TextView tv_end_value;
    @InjectView(R.id.tv_repeat_value)
    TextView tv_repeat_value;
    @InjectView(R.id.et_title)
    EditText et_title;
    /**
     * Minute labels handed to the time picker along with the minute step of 10.
     */
    private String[] minuteLabels = {"00", "10", "20", "30", "40", "50"};

    /**
     * Initial hour and minute for the start picker, so it opens at 12:00.
     */
    private int startHour = 12;   //选中的 小时
    private int startMinute = 0;    //选中的 分钟
    /**
     * Initial hour and minute for the end picker, likewise 12:00.
     */
    private int endHour = 12;   //选中的 小时
    private int endMinute = 0;    //选中的 分钟
    private LoadingPopupView loadingPopup;
    /**
     * Non-null only when editing; it decides between save() and update() and supplies ewsId to
     * update().
     */
    private Schedule schedule;
    /**
     * Selected weekdays as string codes "1" (Monday) to "7" (Sunday), sent as the whichDays
     * parameter, e.g. ["1","3"].
     */
    private List<String> codes = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_schedule);
        topBar.setTitle("设置排期");
        topBar.addLeftImageButton(R.drawable.ic_return, R.id.icon_back).setOnClickListener(v -> finish());
        topBar.setBackgroundColor(getResources().getColor(R.color.white));
        schedule = (Schedule) getIntent().getSerializableExtra("schedule");
        if (schedule != null) {
            tv_start_value.setText(schedule.getStartTime());
            tv_end_value.setText(schedule.getEndTime());
            et_title.setText(schedule.getTitle());
            // Puts the cursor after the existing title so typing appends to it.
            et_title.setSelection(schedule.getTitle().length());
            // Joins the day labels with commas and no trailing comma, e.g. two labels A and B give
            // "A,B".
            String repeatText = "";
            for (int i = 0; i < schedule.getWhichDays().size(); i++) {
                String day = schedule.getWhichDays().get(i);
                if (i == schedule.getWhichDays().size() - 1) {
                    repeatText = repeatText + day;
                } else {
                    repeatText = repeatText + day + ",";
                }
                // Maps each weekday label to its code, Monday first; a label not listed adds no
                // code, so the text and codes can differ in length.
                switch (day) {
                    case "每周一":
                        codes.add("1");
                        break;
                    case "每周二":
                        codes.add("2");
                        break;
                    case "每周三":
                        codes.add("3");
                        break;
                    case "每周四":
                        codes.add("4");
                        break;
                    case "每周五":
                        codes.add("5");
                        break;
                    case "每周六":
                        codes.add("6");
                        break;
                    case "每周日":
                        codes.add("7");
                        break;
                }
            }
            tv_repeat_value.setText(repeatText);
        }
    }

    @OnClick({R.id.view_start_time, R.id.view_end_time, R.id.view_repeat, R.id.tv_release})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_start_time:
                // Shows the time picker starting at startHour:startMinute and writes the confirmed
                // time into tv_start_value as text only.
                BasisTimesUtils.showTimerPickerDialog(AddScheduleActivity.this, BasisTimesUtils.THEME_HOLO_LIGHT,
                        "选择开始时间", startHour, startMinute, true, 10, minuteLabels, new BasisTimesUtils.OnTimerPickerListener() {
                            @Override
                            public void onConfirm(int hour, int minute) {
                                // Only minute 0 is padded and the hour never is, so 9 and 0 give
                                // "9:00" and 14 and 30 give "14:30".
                                String m = minute + "";
                                if (minute == 0) {
                                    m = "00";
                                }
                                tv_start_value.setText(hour + ":" + m);
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                break;
            case R.id.view_end_time:
                BasisTimesUtils.showTimerPickerDialog(AddScheduleActivity.this, BasisTimesUtils.THEME_HOLO_LIGHT,
                        "选择结束时间", endHour, endMinute, true, 10, minuteLabels, new BasisTimesUtils.OnTimerPickerListener() {
                            @Override
                            public void onConfirm(int hour, int minute) {
                                String m = minute + "";
                                if (minute == 0) {
                                    m = "00";
                                }
                                tv_end_value.setText(hour + ":" + m);
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                break;
            case R.id.view_repeat:
                // Request code 1000 must match the check in onActivityResult, or the picked days
                // are ignored.
                startActivityForResult(new Intent(this, WhichDayActivity.class), 1000);
                break;

            case R.id.tv_release:
                // A null schedule means nothing was passed in, so a new entry is created;
                // otherwise the existing one is updated.
                if (schedule == null) {
                    save();
                } else {
                    update();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            List<String> names = new ArrayList<>();
            // Cleared first so a new pick replaces the earlier days instead of adding to them; it
            // also drops the codes rebuilt in onCreate.
            codes.clear();
            // The result list holds every option; only those marked active become names and codes,
            // in the order received.
            List<OptionItem> optionItems = (List<OptionItem>) data.getSerializableExtra("optionItem");
            for (OptionItem item : optionItems) {
                if (item.isActive()) {
                    names.add(item.getName());
                    codes.add(item.getCode() + "");
                }
            }
            String repeatText = "";
            for (int i = 0; i < names.size(); i++) {
                String day = names.get(i);
                if (i == names.size() - 1) {
                    repeatText = repeatText + day;
                } else {
                    repeatText = repeatText + day + ",";
                }
            }

            tv_repeat_value.setText(repeatText);
        }
    }

    private void save() {
        // Shows a loading popup while the request runs.
        loadingPopup = (LoadingPopupView) new XPopup.Builder(this)
                .asLoading("数据更新中，马上就好").show();
        Kalle.post(UrlConfig.SAVE_SCHEDULE)
                .param("startTime", tv_start_value.getText().toString())
                .param("endTime", tv_end_value.getText().toString())
                .param("title", et_title.getText().toString().trim())
                .param("whichDays", JSON.toJSONString(codes))
                .tag(this).perform(new SimpleCallback<String>(AddScheduleActivity.this) {
            @Override
            public void onResponse(SimpleResponse<String, String> response) {
                // The toast shows response.failed() whatever the outcome; only a successful
                // response closes the screen.
                ToastUtil.showToast(AddScheduleActivity.this, response.failed());
                loadingPopup.dismiss();
                if (response.isSucceed()) {
                    finish();
                }
            }

            @Override
            public void onException(Exception e) {
                // No reply came (e.g. no connection): the popup closes too, so the user can retry.
                super.onException(e);
                loadingPopup.dismiss();
            }
        });
    }

    private void update() {
        Log.e("sss", codes.toString());
        Kalle.post(UrlConfig.UPDATE_SCHEDULE)
                .param("startTime", tv_start_value.getText().toString())
                .param("endTime", tv_end_value.getText().toString())
                .param("title", et_title.getText().toString().trim())
                .param("whichDays", JSON.toJSONString(codes))
                .param("ewsId", schedule.getEwsId())
                .tag(this).perform(new SimpleCallback<String>(AddScheduleActivity.this) {
            @Override
            public void onResponse(SimpleResponse<String, String> response) {
                ToastUtil.showToast(AddScheduleActivity.this, response.failed());
                if (response.isSucceed()) {
                    finish();
                }
            }
        });

    }

    @Override
    protected void setStatusBar() {
        // Paints the status bar white to match the white top bar set in onCreate.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
    }

    @Override
    public void onSelect(String title, OptionItem optionItem) {
        // Writes the chosen option's name as the repeat text; it does not change codes, so the
        // posted days stay as they were.
        tv_repeat_value.setText(optionItem.getName());
    }

    @Override
    public void onMultiSelect(String title, List<OptionItem> optionItems) {

    }
}
