/*
 * Lets a user post a bounty. It shows how many people have been helped, collects an amount, type,
 * title, description, deadline and region, and posts them to the server. The picker dialogs write
 * into shared fields: the type dialog sets type, the location dialog sets citys, and the date
 * picker sets endTime. releaseReward reads all of these only at submit time, so the user can fill
 * them in any order. Only the submit step checks that the required values are present.
 */
package com.zaltevo.juecebao.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.jaeger.library.StatusBarUtil;
import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.bean.OptionItem;
import com.zaltevo.juecebao.control.config.UrlConfig;
import com.zaltevo.juecebao.control.http.SimpleCallback;
import com.zaltevo.juecebao.listener.SelectListener;
import com.zaltevo.juecebao.utils.ToastUtil;
import com.zaltevo.juecebao.widget.LocationDialog;
import com.zaltevo.juecebao.widget.SelectDialog;
import com.zaltevo.juecebao.widget.datatimepicker.DateTimePicker;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 发布悬赏
 */
public class ReleaseRewardActivity extends BaseActivity implements LocationDialog.OnSelectCity, SelectListener {


    @InjectView(R.id.top_bar)
    QMUITopBar topBar;
    @InjectView(R.id.tv_city_value)
    TextView tv_city_value;
    @InjectView(R.id.tv_type_value)
    TextView tv_type_value;
    @InjectView(R.id.tv_time_value)
    TextView tv_time_value;
    @InjectView(R.id.et_remark)
    EditText et_remark;
    @InjectView(R.id.et_title)
    TextView et_title;
    @InjectView(R.id.et_money)
    EditText et_money;
    @InjectView(R.id.tv_solve_count)
    TextView tv_solve_count;
    /**
     * Built on the first city tap and reused on later taps; it reports each pick back through
     * onSelect(province, city, value).
     */
    private LocationDialog locationDialog;
    /**
     * Deadline in yyyy-MM-dd HH:mm:ss form, set only by the date picker callback; it stays null
     * until a time is picked, and releaseReward refuses to submit while it is empty.
     */
    private String endTime;
    /**
     * Built on the first type tap with the bountyType list and reused afterwards; it reports a
     * pick through onSelect(title, OptionItem).
     */
    private SelectDialog selectDialog;
    /**
     * Code of the chosen bounty type; releaseReward reads the int default 0 as nothing chosen yet.
     */
    private int type;
    /**
     * Loading popup shown just before the post is sent and dismissed in the post's callback.
     */
    private LoadingPopupView loadingPopup;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_reward);
        topBar.setTitle("发布悬赏");
        topBar.addLeftImageButton(R.drawable.ic_return, R.id.icon_back).setOnClickListener(v -> {
            this.finish();
        });
        topBar.setBackgroundColor(getResources().getColor(R.color.white));
        //获取解决次数
        getSolveCount();

    }

    /**
     * 获取解决问题的人数
     */
    private void getSolveCount() {
        // Runs once when the screen opens; the callback puts the response body inside a fixed
        // sentence, so a body of 12 shows as 已帮助12人找到解决方法.
        Kalle.get(UrlConfig.GET_SOLVE_COUNT)
                .tag(this)
                .perform(new SimpleCallback<String>(ReleaseRewardActivity.this) {
                    @Override
                    public void onResponse(SimpleResponse<String, String> response) {
                        tv_solve_count.setText("已帮助" + response.succeed() + "人找到解决方法");
                    }
                });
    }

    @OnClick({R.id.view_city, R.id.view_time, R.id.view_type, R.id.tv_release})
    public void onClick(View v) {
        // One handler serves the four ButterKnife-bound views and dispatches on the clicked view's
        // id.
        switch (v.getId()) {
            //点击选择城市
            case R.id.view_city:
                if (locationDialog == null) {
                    locationDialog = new LocationDialog(this, this).builder("city");
                }
                locationDialog.show();
                break;
            //悬赏结束时间
            case R.id.view_time:

                // The picker's range runs from the current moment up to 1 January 2030 at 00:00,
                // and the picker opens on the current moment.
                Date startDate = new Date();//需要显示的起始时间
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, 2030);
                calendar.set(Calendar.MONTH, 0);
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                Date endDate = calendar.getTime();//最终显示的结束时间

                // The callback keeps two forms of the picked time: endTime carries seconds for the
                // request, while the label shows only hours and minutes.
                DateTimePicker dateTimePicker = new DateTimePicker(this, date -> {
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    SimpleDateFormat show_formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    endTime = formatter.format(date);
                    tv_time_value.setText(show_formatter.format(date));
                }, startDate, endDate);
                //设置初始选择的日期
                dateTimePicker.show(startDate);

                break;

            case R.id.view_type:
                if (selectDialog == null) {
                    selectDialog = new SelectDialog(this, "bountyType");
                    selectDialog.setSelectListener(this);
                }
                selectDialog.show();
                break;

            case R.id.tv_release:
                releaseReward();
                break;
        }
    }

    /**
     * @方法名 releaseReward
     * @功能描述 发布悬赏
     */
    private void releaseReward() {

        // All three texts are trimmed, so input made only of spaces counts as empty. Checks run in
        // a fixed order (amount, type, title, description, deadline) and stop at the first failure
        // with a toast, so each tap reports one problem. The amount is sent as the typed text
        // without parsing.
        String money = et_money.getText().toString().trim();
        String title = et_title.getText().toString().trim();
        String remark = et_remark.getText().toString().trim();
        if (TextUtils.isEmpty(money)) {
            ToastUtil.showToast(this, "请输入金额");
            return;
        }
        if (type == 0) {
            ToastUtil.showToast(this, "请选择类型");
            return;
        }
        if (TextUtils.isEmpty(title)) {
            ToastUtil.showToast(this, "请输入标题");
            return;
        }
        if (TextUtils.isEmpty(remark)) {
            ToastUtil.showToast(this, "请输入详细描述");
            return;
        }
        if (TextUtils.isEmpty(endTime)) {
            ToastUtil.showToast(this, "请选择截止时间");
            return;
        }
        // The popup is shown before sending. The region is sent as a JSON array of province and
        // city, such as ["P","C"], or as [] when no city was picked.
        loadingPopup = (LoadingPopupView) new XPopup.Builder(this).asLoading("数据更新中，马上就好").show();
        Kalle.post(UrlConfig.RELEASE_REWARD)
                .param("type", type)
                .param("title", title)
                .param("deadline", endTime)
                .param("description", remark)
                .param("bounty", money)
                .param("city", JSON.toJSONString(citys))
                .tag(ReleaseRewardActivity.this)
                .perform(new SimpleCallback<String>(ReleaseRewardActivity.this) {
                    @Override
                    public void onResponse(SimpleResponse<String, String> response) {
                        // The server message is toasted whatever the outcome. The screen closes
                        // only when that message equals 发布成功; any other message leaves the form
                        // filled so the user can try again.
                        ToastUtil.showToast(ReleaseRewardActivity.this, response.failed());
                        loadingPopup.dismiss();
                        if (response.failed().equals("发布成功")){
                            ReleaseRewardActivity.this.finish();
                        }
                    }
                });


    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
    }

    /**
     * Province and city from the location dialog, serialized into the request by releaseReward;
     * the county value is never stored here.
     */
    List<String> citys = new ArrayList<>();

    /**
     * @param province， 省
     * @param city,      市
     * @param district,  县
     * @方法名 onSelect
     * @功能描述 选择城市
     */
    @Override
    public void onSelect(String province, String city, String district) {
        // Clearing first makes a new pick replace the previous pair instead of appending, so the
        // list holds at most two entries.
        citys.clear();
        citys.add(province);
        citys.add(city);
        tv_city_value.setText(province + city);
    }


    /**
     * @param data  选择的类型
     * @方法名 onSelect
     * @功能描述 选择类型
     */
    @Override
    public void onSelect(String title, OptionItem data) {
        // Keeps the option's code for the request and shows its name on screen, so the request
        // value and the label always come from the same option.
        type = data.getCode();
        tv_type_value.setText(data.getName());
    }

    /**
     * Required by SelectListener; this screen ignores multi-select results.
     */
    @Override
    public void onMultiSelect(String title, List<OptionItem> data) {

    }
}
