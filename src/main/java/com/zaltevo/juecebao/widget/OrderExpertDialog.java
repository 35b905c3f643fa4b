/*
 * Bottom popup for booking a time slot with an expert and paying for it. Each time the popup is
 * shown it loads the day's schedule for expertId, whichDay and date, which resets the slot choice
 * and the duration, so the setters must be called before show. The user picks one slot, steps the
 * duration by 10 to recompute the price and chooses WeChat or wallet payment. Buy posts the order,
 * and on success the server's WeChatPay fields become a PayReq sent to the WeChat SDK. dayInfo,
 * schedules, duration, selectedTimePosition and payType are shared between the network callbacks
 * and the click handler.
 */
package com.zaltevo.juecebao.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.adapter.TimeSlotAdapter;
import com.zaltevo.juecebao.bean.DayInfo;
import com.zaltevo.juecebao.bean.WeChatPay;
import com.zaltevo.juecebao.control.config.UrlConfig;
import com.zaltevo.juecebao.control.http.SimpleCallback;
import com.zaltevo.juecebao.utils.NavigationBarUtils;
import com.zaltevo.juecebao.utils.RomUtil;
import com.zaltevo.juecebao.utils.ToastUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class OrderExpertDialog extends BottomPopupView implements View.OnClickListener {
    private ImageView iv_avatar;
    private TextView tv_name;
    private TextView tv_price;
    private View reduce;
    private View plus;
    private TextView tv_duration;
    private TextView tv_date;
    private EditText et_detail;
    private TextView price;
    private TextView tv_buy;
    private ImageView iv_close;
    private TextView tv_balance;
    private ImageView rb_wxpay;
    private ImageView rb_wallet_pay;
    RecyclerView rc_time_slot;
    private View view_nav;

    private TimeSlotAdapter adapter;
    /**
     * Same instance as the adapter's list. It is refilled from dayInfo.getPeriod(), so an index
     * into it also indexes the period list used in pay().
     */
    private List<DayInfo.PeriodBean> schedules = new ArrayList<>();

    /**
     * Starts at 10, moves in steps of 10 and never drops below 10; the price is duration / 10
     * times a_piece.
     */
    private int duration = 10;
    /**
     * -1 means no slot is picked, and Buy is refused until a slot is tapped.
     */
    private int selectedTimePosition = -1;

    /**
     * Null until the first schedule response succeeds.
     */
    private DayInfo dayInfo;

    private String payType = "weChatPay";//overPay余额支付,weChatPay微信支付

    // params[whichDay]: 0-今天，1-明天
    // params[date]    : yyyy/MM/dd
    private int whichDay;
    private String date;
    private int expertId;

    public OrderExpertDialog(@NonNull Context context, int expertId) {
        super(context);
        this.expertId = expertId;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_order_expert;
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        iv_avatar = findViewById(R.id.iv_avatar);
        tv_name = findViewById(R.id.tv_name);
        tv_price = findViewById(R.id.tv_price);
        reduce = findViewById(R.id.reduce);
        plus = findViewById(R.id.plus);
        tv_duration = findViewById(R.id.tv_duration);
        tv_date = findViewById(R.id.tv_date);
        et_detail = findViewById(R.id.et_detail);
        price = findViewById(R.id.price);
        tv_buy = findViewById(R.id.tv_buy);
        iv_close = findViewById(R.id.iv_close);
        tv_balance = findViewById(R.id.tv_balance);
        rb_wxpay = findViewById(R.id.rb_wxpay);
        rb_wallet_pay = findViewById(R.id.rb_wallet_pay);
        view_nav = findViewById(R.id.view_nav);

        // WeChat is selected by default, matching the initial payType.
        rb_wxpay.setSelected(true);
        reduce.setOnClickListener(this::onClick);
        plus.setOnClickListener(this::onClick);
        tv_buy.setOnClickListener(this::onClick);
        iv_close.setOnClickListener(this::onClick);
        rb_wxpay.setOnClickListener(this::onClick);
        rb_wallet_pay.setOnClickListener(this::onClick);

        rc_time_slot = findViewById(R.id.rc_time_slot);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rc_time_slot.setLayoutManager(layoutManager);
        adapter = new TimeSlotAdapter(schedules);
        rc_time_slot.setAdapter(adapter);
        // Single selection: every flag is cleared before the tapped slot is marked.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            for (DayInfo.PeriodBean bean: schedules){
                bean.setSelected(false);
            }
            schedules.get(position).setSelected(true);
            selectedTimePosition = position;
            adapter.notifyDataSetChanged();
        });

        // The view_nav spacer is shown only on EMUI when a navigation bar height above zero is
        // reported.
        if (RomUtil.isEmui() && NavigationBarUtils.getNavigationBarHeight(getContext()) > 0){
            view_nav.setVisibility(View.VISIBLE);
        }else {
            view_nav.setVisibility(View.GONE);
        }


    }

    @Override
    protected void onShow() {
        super.onShow();
        // Reloads on every show, so reopening picks up a changed whichDay or date and discards the
        // previous choice.
        getSchedules();
    }

    private void getSchedules() {
        // Sends the values stored by setWhichDay and setDate at the time the popup is shown.
        Kalle.get(UrlConfig.GET_DAY_INFO)
                .param("whichDay", whichDay)
                .param("expertId", expertId)
                .param("date", date)
                .perform(new SimpleCallback<DayInfo>(getContext()) {
                    @Override
                    public void onResponse(SimpleResponse<DayInfo, String> response) {
                        if (response.isSucceed()) {
                            dayInfo = response.succeed();
                            schedules.clear();
                            // The slot list is replaced on every load, so the choice and the
                            // duration start over.
                            schedules.addAll(dayInfo.getPeriod());
                            selectedTimePosition = -1;
                            duration = 10;
                            tv_duration.setText(duration + "");
                            adapter.notifyDataSetChanged();

                            tv_name.setText(dayInfo.getName());
                            tv_date.setText(date);
                            // price starts as the raw a_piece string, which is the cost of the
                            // default duration 10, and is reformatted to two decimals once the
                            // duration changes. Example: a_piece "50" shows 50, then 100.00 after
                            // one plus.
                            tv_price.setText("¥" + dayInfo.getA_piece() + "元");
                            price.setText(dayInfo.getA_piece());
                            // The balance is shown with two decimals, and the same total_assets
                            // value is the limit checked for wallet payment in onClick.
                            tv_balance.setText("余额(剩余" + String.format("%.2f", dayInfo.getTotal_assets()) + ")");
                            Glide.with(OrderExpertDialog.this.getContext()).load(dayInfo.getAvatarUrl())
                                    .apply(RequestOptions.circleCropTransform().error(R.drawable.ic_default_avatar))
                                    .into(iv_avatar);

                        }
                    }
                });
    }

    public void setWhichDay(int whichDay) {
        this.whichDay = whichDay;
    }

    public void setDate(String date) {
        this.date = date;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.reduce:
                // At the floor the tap is ignored and the price is left as it is.
                if (duration <= 10) {
                    duration = 10;
                    return;
                }
                duration -= 10;
                tv_duration.setText(duration + "");
                // dayInfo is set only after the schedule loads; plus is ignored until then, so
                // reduce never gets past the floor without it. a_piece must parse as a number.
                double a_piece = Double.parseDouble(dayInfo.getA_piece());
                // duration is always a multiple of 10, so the integer division is exact. Example:
                // going from 40 down to 30 with a_piece 25.5 gives 3 * 25.5 = 76.50.
                price.setText(String.format(Locale.US, "%.2f", (duration / 10) * a_piece));
                break;
            case R.id.plus:
                // Ignored until the schedule has loaded.
                if (dayInfo == null) return;
                duration += 10;
                tv_duration.setText(duration + "");
                a_piece = Double.parseDouble(dayInfo.getA_piece());
                // Example: going from 10 up to 20 with a_piece 50 gives 2 * 50 = 100.00. Locale.US
                // keeps a decimal point, so Buy can parse the text back.
                price.setText(String.format(Locale.US, "%.2f", (duration / 10) * a_piece));
                break;
            case R.id.tv_buy:
                // A slot can only be picked after schedules is filled, which happens in the same
                // response that sets dayInfo, so dayInfo is present past this check.
                if (selectedTimePosition == -1){
                    ToastUtil.showToast(getContext(), "请选择时间");
                    return;
                }
                // The price is read back from the text view, so the balance is compared against
                // the price on display. Example: a balance of 80 against a price of 100.00 stops
                // here.
                if (rb_wallet_pay.isSelected() && dayInfo.getTotal_assets() < Double.parseDouble(price.getText().toString())){
                    ToastUtil.showToast(getContext(), "余额不足，请选择其他支付方式");
                    return;
                }
                pay();
                break;
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.rb_wxpay:
                // The two pay options act as a radio pair, and payType is kept in step with
                // whichever one is selected.
                rb_wallet_pay.setSelected(false);
                rb_wxpay.setSelected(true);
                payType = "weChatPay";
                break;
            case R.id.rb_wallet_pay:
                rb_wallet_pay.setSelected(true);
                rb_wxpay.setSelected(false);
                payType = "overPay";
                break;
        }
    }



    private void pay() {
        // The loading popup is a local and is closed in the response callback.
        LoadingPopupView loadingPopup = new XPopup.Builder(getContext())
                .asLoading("正在加载中");
        loadingPopup.show();
        // The chosen slot's edsIds are sent as a JSON string, found by the index from the slot
        // list, which mirrors dayInfo.getPeriod().
        Kalle.post(UrlConfig.PAY)
                .param("edsIds", JSON.toJSONString(dayInfo.getPeriod().get(selectedTimePosition).getEdsIds()))
                .param("duration", duration)
                .param("content", et_detail.getText().toString()) //申请理由
                .param("payType", payType)
                .perform(new SimpleCallback<WeChatPay>(getContext()) {
                    @Override
                    public void onResponse(SimpleResponse<WeChatPay, String> response) {
                        // Runs for every response, before the success check.
                        ToastUtil.showToast(OrderExpertDialog.this.getContext(), response.failed());
                        loadingPopup.dismiss();
                        if (!response.isSucceed()) return;
                        // The booking popup closes only on success; on failure it stays open for
                        // another try.
                        OrderExpertDialog.this.dismiss();
                        WeChatPay weChatPay = response.succeed();
                        IWXAPI wxapi = WXAPIFactory.createWXAPI(OrderExpertDialog.this.getContext(), weChatPay.getAppid(), false);
                        PayReq payReq = new PayReq();
                        payReq.appId = weChatPay.getAppid();
                        payReq.partnerId = weChatPay.getPartnerid();
                        payReq.prepayId = weChatPay.getPrepayid();
                        // Sign=WXPay is the fixed package value the WeChat Pay app SDK expects;
                        // the other fields are copied unchanged from the server response.
                        payReq.packageValue = "Sign=WXPay";
                        payReq.nonceStr = weChatPay.getNoncestr();
                        payReq.timeStamp = weChatPay.getTimestamp();
                        payReq.sign = weChatPay.getSign();
                        // Hands the request to the WeChat app; the payment result is not delivered
                        // to this callback.
                        wxapi.sendReq(payReq);
                    }
                });

    }
}
