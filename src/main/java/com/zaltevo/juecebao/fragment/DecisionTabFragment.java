/*
 * Shows one tab of decision orders, picked by a status string, as a paged list with
 * pull-to-refresh and load-more. Every reload goes through the refresh layout: its listeners call
 * getList, which posts the page number, the 我的申请/我的咨询 choice, the filter map and the two sort
 * orders, then fills or extends the shared orderList. Taps on list items choose an action from the
 * tab's status and the order's own fields: start a call, pay, cancel, remind, appraise or request
 * a refund. Most of these actions end by starting a new refresh. The filter popup calls back into
 * onFilter, and an EventBus event of type DecisionOrder also forces a reload.
 */
package com.zaltevo.juecebao.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.zaltevo.juecebao.App;
import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.activity.ApplyRefundActivity;
import com.zaltevo.juecebao.activity.AppraisalActivity;
import com.zaltevo.juecebao.activity.UserDetailActivity;
import com.zaltevo.juecebao.adapter.DecisionOrderAdapter;
import com.zaltevo.juecebao.bean.DecisionOrder;
import com.zaltevo.juecebao.bean.Menu;
import com.zaltevo.juecebao.bean.WeChatPay;
import com.zaltevo.juecebao.control.config.UrlConfig;
import com.zaltevo.juecebao.control.http.BaseConverter;
import com.zaltevo.juecebao.control.http.CustomCallBack;
import com.zaltevo.juecebao.control.http.SimpleCallback;
import com.zaltevo.juecebao.utils.ToastUtil;
import com.zaltevo.juecebao.view.ScrollableHelper;
import com.zaltevo.juecebao.widget.FilterPopupView;
import com.lxj.xpopup.XPopup;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import io.rong.callkit.RongCallKit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * getScrollableView hands the list to ScrollableHelper, and onFilter is called back by the filter
 * popup opened from onClick.
 */
public class DecisionTabFragment extends BaseFragment implements ScrollableHelper.ScrollableContainer, FilterPopupView.FilterListener {
    @InjectView(R.id.rc_my_order)
    RecyclerView rc_my_order;
    @InjectView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @InjectView(R.id.tv_my_apply)
    TextView tv_my_apply;
    @InjectView(R.id.tv_my_consultation)
    TextView tv_my_consultation;
    @InjectView(R.id.view_filter)
    View view_filter;
    @InjectView(R.id.view_apply)
    View view_apply;
    @InjectView(R.id.tv_sort_by_time)
    TextView tv_sort_by_time;
    @InjectView(R.id.tv_sort_by_price)
    TextView tv_sort_by_price;
    @InjectView(R.id.iv_sort_by_price)
    ImageView iv_sort_by_price;
    @InjectView(R.id.iv_sort_by_time)
    ImageView iv_sort_by_time;
    /**
     * Page to request next. A pull-to-refresh resets it to 1, and each non-empty page that is
     * received moves it on by one.
     */
    private int pageIndex = 1;//页数
    /**
     * Sent as-is to the server and set to "1" with each view. Tabs whose apply bar is hidden set
     * it to "" in onViewCreated, so those tabs send an empty value rather than "1" or "0".
     */
    private String myApply = "1";//是否是我的申请 1是我的申请，0是我的咨询
    /**
     * Read from the arguments in onViewCreated. It picks which bars are hidden and what the item
     * buttons do. For a value that is not in those switches, no bar is hidden and tv_option_btn
     * and tv_text do nothing.
     */
    private String status; //订单状态 tab
    private DecisionOrderAdapter decisionOrderAdapter;
    private List<DecisionOrder> orderList = new ArrayList<>();
    /**
     * Filled by onMenu with the menus from the first list response that carries any. Later menus
     * are ignored, and the filter popup is built from this list.
     */
    private List<Menu> menuList = new ArrayList<>();//参数列表
    /**
     * Replaced, not merged, by onFilter. An empty map is sent as "{}".
     */
    private HashMap<String, List<String>> filterParams = new HashMap<>();//查询参数
    private String orderDeadline = "";//申请时间排序
    private String orderBounty = "";//悬赏金额排序
    /**
     * Both hold 0 for unsorted, 1 for descending or 2 for ascending. A tap on one sort resets the
     * other to 0, so at most one sort is sent at a time.
     */
    private int time_sorted = 0;//时间排序状态
    private int price_sorted = 0;//金额排序状态
    /**
     * 筛选弹窗
     */
    private FilterPopupView popupView;

    /**
     * The only path shown that sets the "status" argument. onViewCreated reads it, and
     * getArguments() is null on a fragment made without arguments.
     */
    public static DecisionTabFragment getInstance(String status) {
        DecisionTabFragment decisionTabFragment = new DecisionTabFragment();
        Bundle bundle = new Bundle();
        bundle.putString("status", status);
        decisionTabFragment.setArguments(bundle);
        return decisionTabFragment;
    }

    @Override
    protected View onCreateView() {
        // Registered here and unregistered in onDestroy, so the subscription outlives the view and a
        // view made again finds it in place. onGetOption can therefore run while the view is being
        // rebuilt.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_decision_tab, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        status = getArguments().getString("status");
        rc_my_order.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is given orderList itself. getList changes this list in place and calls
        // notifyDataSetChanged, so the field must not be reassigned.
        decisionOrderAdapter = new DecisionOrderAdapter(orderList, status);
        rc_my_order.setAdapter(decisionOrderAdapter);
        //Adapter空视图
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.view_empty, null);
        decisionOrderAdapter.setEmptyView(emptyView);
        // Each view starts with 我的申请 selected, so the list does too, also on a page made again.
        myApply = "1";
        //按订单状态隐藏筛选栏和申请栏
        switch (status) {
            case "processing":
                view_filter.setVisibility(View.GONE);
                break;
            case "awaitAppraisal":
                view_apply.setVisibility(View.GONE);
                myApply = "";
                break;
            case "notBegin":
                view_filter.setVisibility(View.GONE);
                break;
            case "canceled":
                view_apply.setVisibility(View.GONE);
                myApply = "";
                break;
            case "awaitPay":
                view_apply.setVisibility(View.GONE);
                view_filter.setVisibility(View.GONE);
                myApply = "";
                break;
        }
        View footer = LayoutInflater.from(getContext()).inflate(R.layout.layout_home_footer, null, false);
        // The footer is added after the list rows, so the positions passed to the child-click
        // listener still match orderList indexes.
        decisionOrderAdapter.addFooterView(footer);
        //条目动画
        decisionOrderAdapter.openLoadAnimation(3);
        // position is used directly as an index into orderList. Each branch reads the order at
        // that index when the tap is handled.
        decisionOrderAdapter.setOnItemChildClickListener((baseQuickAdapter, childView, position) -> {
            Intent intent;
            switch (childView.getId()) {
                case R.id.iv_avatar://用户头像跳转
                    intent = new Intent(getContext(), UserDetailActivity.class);
                    intent.putExtra("expertId", orderList.get(position).getExpertId());
                    startActivity(intent);
                    break;
                case R.id.tv_option_btn:
                    switch (status) {
                        case "processing":
                            // Stores the order's epId on the App before the call starts, so it is
                            // in place while the call runs.
                            App.getApp().setCurrentEPID(orderList.get(position).getEpId());
                            int targetID;
                            // The caller calls the other side: on an order the user applied for
                            // (myApply 1) that is the expert, otherwise the applying user. For
                            // example, an order with myApply 0 and uId 12 calls "12".
                            if (orderList.get(position).getMyApply() == 1) {
                                targetID = orderList.get(position).getExpertId();
                            } else {
                                targetID = orderList.get(position).getUId();
                            }
                            int callTargetId = targetID;
                            //底部选择弹窗
                            new XPopup.Builder(getContext())
                                    .asBottomList("请选择会议方式", new String[]{"视频会议", "语音会议"},
                                            (itemPosition, text) -> {
                                                // The call type is chosen by the tapped label text,
                                                // so these cases must match the strings in the array
                                                // above exactly.
                                                switch (text) {
                                                    case "视频会议":
                                                        RongCallKit.startSingleCall(getContext(), callTargetId + "", RongCallKit.CallMediaType.CALL_MEDIA_TYPE_VIDEO);
                                                        break;
                                                    case "语音会议":
                                                        RongCallKit.startSingleCall(getContext(), callTargetId + "", RongCallKit.CallMediaType.CALL_MEDIA_TYPE_AUDIO);
                                                        break;
                                                }
                                            })
                                    .bindLayout(R.layout.dialog_call_type)
                                    .bindItemLayout(R.layout.item_call_type)
                                    .show();
                            break;
                        case "notBegin":
                            remind(orderList.get(position).getEpId());//提醒支付
                            break;
                        case "awaitAppraisal":
                            // On this tab only orders the user applied for get an action.
                            // Consultations return without doing anything.
                            if (orderList.get(position).getMyApply() == 0)
                                return;
                            // Any order status other than 5 or 41 leaves the tap without effect.
                            switch (orderList.get(position).getStatus()) {
                                case 5: //待评价
                                    intent = new Intent(getContext(), AppraisalActivity.class);
                                    intent.putExtra("epid", orderList.get(position).getEpId());
                                    startActivity(intent);
                                    break;
                                case 41: //待支付
                                    confirmPay(orderList.get(position).getEpId());
                                    break;
                            }
                            break;
                        case "canceled":
                            break;
                        case "awaitPay"://订单待支付，点击支付
                            goPay(position);
                            break;
                    }
                    break;
                // tv_pay goes to confirmPay whatever the tab's status.
                case R.id.tv_pay:
                    confirmPay(orderList.get(position).getEpId());
                    break;
                case R.id.tv_text:
                    switch (status) {
                        case "processing":
                            // In processing, the applicant can request a refund, and a participant
                            // only sees a dialog whose single button closes it.
                            if (orderList.get(position).getMyApply() == 1) {
                                //申请退款
                                intent = new Intent(getContext(), ApplyRefundActivity.class);
                                intent.putExtra("epId", orderList.get(position).getEpId());
                                startActivity(intent);
                            } else {
                                //退出参与
                                new QMUIDialog.MessageDialogBuilder(getContext())
                                        .setTitle("咨询的问题")
                                        .setMessage("确认要退出登录吗确认要退出登录吗确认要退出登录吗确认要退出登录吗确认要退出登录吗确认要退出登录吗确认要退出登录吗确认要退出登录吗确认要退出登录吗确认要退出登录吗确认要退出登录吗确认要退出登录吗确认要退出登录吗确认要退出登录吗确认要退出登录吗确认要退出登录吗确认要退出登录吗确认要退出登录吗确认要退出登录吗确认要退出登录吗确认要退出登录吗确认要退出登录吗确认要退出登录吗确认要退出登录吗？")
                                        .addAction(0, "确定", 0, (dialog, index) -> dialog.dismiss())
                                        .show();
                            }
                            break;
                        case "notBegin":
                            // In notBegin, the applicant cancels the order through the server, and
                            // a participant only sees the dialog.
                            if (orderList.get(position).getMyApply() == 1)
                                //取消悬赏
                                cancel(orderList.get(position).getEpId());
                            else
                                //退出参与
                                new QMUIDialog.MessageDialogBuilder(getContext())
                                        .setTitle("咨询的问题")
                                        .setMessage("确认要退出登录吗确认要退出登录吗确认要退出登录吗确认要退出登录吗确认要退出登录吗确认要退出登录吗确认要退出登录吗确认要退出登录吗确认要退出登录吗确认要退出登录吗确认要退出登录吗确认要退出登录吗确认要退出登录吗确认要退出登录吗确认要退出登录吗确认要退出登录吗确认要退出登录吗确认要退出登录吗确认要退出登录吗确认要退出登录吗确认要退出登录吗确认要退出登录吗确认要退出登录吗确认要退出登录吗？")
                                        .addAction(0, "确定", 0, (dialog, index) -> dialog.dismiss())
                                        .show();
                            break;
                        case "awaitAppraisal":
                            //申请退款
                            intent = new Intent(getContext(), ApplyRefundActivity.class);
                            intent.putExtra("epId", orderList.get(position).getEpId());
                            startActivity(intent);
                            break;
                        case "awaitPay":
                            //取消订单
                            cancel(orderList.get(position).getEpId());
                            break;
                    }
                    break;
            }

        });

        refreshLayout.autoRefresh();  //自动刷新
        // A refresh always restarts at page 1, so every autoRefresh call in this class reloads
        // from the first page with the current filters and sort.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            pageIndex = 1;
            getList(1);
        });
        // Load-more sends the current pageIndex, which the last successful page has already
        // advanced.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            getList(0);
        });
    }

    /**
     * 支付订单
     */
    private void confirmPay(int epId) {
        // Tagged with this fragment. The toast shows the failure text, and the list is refreshed
        // on every response so the order's new state appears.
        Kalle.post(UrlConfig.CONFIRM_PAY).tag(this)
                .param("epId", epId)
                .perform(new SimpleCallback<String>(getContext()) {
                    @Override
                    public void onResponse(SimpleResponse<String, String> response) {
                        ToastUtil.showToast(getContext(), response.failed());
                        refreshLayout.autoRefresh();
                    }
                });
    }

    /**
     * 微信支付
     */
    private void goPay(int position) {
        // Unlike the other requests, this one is not tagged with the fragment.
        Kalle.post(UrlConfig.AWAIT_PAY)
                .param("epId", orderList.get(position).getEpId())
                .perform(new SimpleCallback<WeChatPay>(getContext()) {
                    @Override
                    public void onResponse(SimpleResponse<WeChatPay, String> response) {
                        ToastUtil.showToast(getContext(), response.failed());
                        // Only a successful response carries the WeChatPay data the payment
                        // request is built from.
                        if (!response.isSucceed()) return;
                        WeChatPay wechatPay = response.succeed();
                        IWXAPI wxapi = WXAPIFactory.createWXAPI(getContext(), wechatPay.getAppid(), false);
                        PayReq request = new PayReq();
                        request.appId = wechatPay.getAppid();
                        request.partnerId = wechatPay.getPartnerid();
                        request.prepayId = wechatPay.getPrepayid();
                        // The package value is the fixed string "Sign=WXPay". All the other fields
                        // are copied from the server reply, and sendReq hands the request to the
                        // WeChat SDK.
                        request.packageValue = "Sign=WXPay";
                        request.nonceStr = wechatPay.getNoncestr();
                        request.timeStamp = wechatPay.getTimestamp();
                        request.sign = wechatPay.getSign();
                        wxapi.sendReq(request);
                    }
                });
    }


    /**
     * 获取悬赏列表
     */
    private void getList(int refreshType) {
        // With no filter chosen, "{}" is sent. Otherwise the map is sent as JSON, so a key with
        // two selected values becomes an object holding that key and an array of two strings.
        String parameterStr = "{}";
        if (!filterParams.isEmpty())
            parameterStr = JSON.toJSONString(filterParams);
        // The log tag is fixed, and every call logs the filter string being sent.
        Log.e("getRewardList-parameter", parameterStr);
        /**
         * PageIndex: 页码
         * myApply: 1 我的申请, 0 我的咨询
         * status: 订单状态
         * IsMenu: 1 下拉刷新, 0 上拉加载
         * Parameter: 筛选参数
         * addTimeOrder: 时间排序 'asc' or 'desc'
         * countOrder: 悬赏金额排序
         */
        Kalle.post(UrlConfig.GET_ORDER_LIST).tag(this)
                .param("PageIndex", pageIndex)
                .param("myApply", myApply)
                .param("status", status)
                .param("IsMenu", refreshType)
                .param("Parameter", parameterStr)
                .param("addTimeOrder", orderDeadline)
                .param("countOrder", orderBounty)
                .converter(new BaseConverter())
                .perform(new CustomCallBack<String>(getContext()) {
                    @Override
                    public void onContent(String s) {
                        // The server returns "{}" when there are no rows. A refresh empties the
                        // current list, and both refresh and load-more are ended.
                        if ("{}".equals(s)) {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMoreWithNoMoreData();
                            if (refreshType == 1) {
                                orderList.clear();
                                decisionOrderAdapter.notifyDataSetChanged();
                            }
                            return;
                        }
                        // Any reply other than "{}" is parsed as a JSON array of orders.
                        List<DecisionOrder> page = JSON.parseArray(s, DecisionOrder.class);
                        switch (refreshType) {
                            // IsMenu 0 appends to the rows already shown, and 1 replaces them.
                            case 0:   //上拉加载
                                refreshLayout.finishLoadMore();
                                orderList.addAll(page);
                                break;
                            case 1:  //下拉刷新
                                refreshLayout.finishRefresh();
                                orderList.clear();
                                orderList.addAll(page);
                                break;
                        }
                        decisionOrderAdapter.notifyDataSetChanged();
                        // Moves the page on only after rows arrive. For example, a refresh that
                        // returns 20 rows leaves pageIndex at 2. The next load-more then sends 2,
                        // and if it gets 7 rows it leaves pageIndex at 3 and marks the end.
                        pageIndex++;
                        // A page shorter than 20 rows is taken as the last one, so load-more is
                        // turned off.
                        if (page.size() < 20) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }

                    @Override
                    public void onMenu(List<Menu> menus) {
                        // Keeps only the first non-empty set of menus. The filter popup, once
                        // built, is not rebuilt with later menus.
                        if (menuList.isEmpty())
                            menuList.addAll(menus);
                    }

                    @Override
                    public void onEnd() {
                        // After a failed request too, so its spinner stops and a new pull can retry.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
    }

    /**
     * One handler for the five views hooked in the injector. Each branch changes the query state
     * first and then calls autoRefresh, whose listener reloads from page 1.
     */
    @OnClick({R.id.tv_my_apply, R.id.tv_my_consultation, R.id.view_time, R.id.tv_sort_by_price, R.id.tv_filter})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_time:  //申请时间排序
                price_sorted = 0;
                // Repeated taps go 0 → 1 → 2 → 1 → 2, so after the first tap the order only
                // switches between descending and ascending. For example, with price descending, a
                // tap here sets price to 0 and time to 1, and sends time "desc" with an empty
                // price order.
                switch (time_sorted) {
                    case 0:
                        time_sorted = 1;
                        break;
                    case 1:
                        time_sorted = 2;
                        break;
                    case 2:
                        time_sorted = 1;
                        break;
                }
                setSort(time_sorted, price_sorted);
                refreshLayout.autoRefresh();
                break;
            case R.id.tv_sort_by_price:  //悬赏金额排序
                time_sorted = 0;
                switch (price_sorted) {
                    case 0:
                        price_sorted = 1;
                        break;
                    case 1:
                        price_sorted = 2;
                        break;
                    case 2:
                        price_sorted = 1;
                        break;
                }
                setSort(time_sorted, price_sorted);
                refreshLayout.autoRefresh();
                break;
            case R.id.tv_my_apply:   //我的悬赏
                myApply = "1";
                pageIndex = 1;
                refreshLayout.autoRefresh();
                tv_my_consultation.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_my_apply.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv_my_consultation.setTextColor(Color.parseColor("#ff989898"));
                tv_my_apply.setTextColor(Color.parseColor("#ff333333"));
                // Tells the adapter which side is shown, so its rows can follow the same choice as
                // the myApply parameter.
                decisionOrderAdapter.setMyApply(true);
                break;
            case R.id.tv_my_consultation:  //我的参与
                myApply = "0";
                pageIndex = 1;
                refreshLayout.autoRefresh();
                tv_my_apply.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_my_consultation.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv_my_consultation.setTextColor(Color.parseColor("#ff333333"));
                tv_my_apply.setTextColor(Color.parseColor("#ff989898"));
                decisionOrderAdapter.setMyApply(false);
                break;
            case R.id.tv_filter:   //筛选弹窗按钮
                // The popup needs the menus from a list response. Until one arrives, the tap does
                // nothing.
                if (menuList.size() == 0)
                    return;
                // The parent must be a DecisionMainFragment, or this cast fails. With no parent,
                // the tap does nothing.
                DecisionMainFragment fragment = (DecisionMainFragment) getParentFragment();
                if (fragment == null)
                    return;
                // Built once, anchored below the parent's title and bound to menuList, then reused
                // on later taps, so selections live in the same popup instance.
                if (popupView == null) {
                    popupView = (FilterPopupView) new XPopup.Builder(getContext())
                            .atView(fragment.getTv_title())
                            .autoOpenSoftInput(false)
                            .asCustom(new FilterPopupView(getContext(), menuList));
                    popupView.setFilterListener(this);
                }
                popupView.show();
                break;
        }
    }

    /**
     * 取消悬赏
     */
    private void cancel(int epId) {
        Kalle.post(UrlConfig.ORDER_CANCEL).param("epId", epId).tag(this)
                .perform(new SimpleCallback<String>(getContext()) {
                    @Override
                    public void onResponse(SimpleResponse<String, String> response) {
                        ToastUtil.showToast(getContext(), response.failed());
                        refreshLayout.autoRefresh();
                    }
                });
    }

    /**
     * 提醒支付
     */
    private void remind(int epId) {
        Kalle.post(UrlConfig.REMIND).param("epId", epId).tag(this)
                .perform(new SimpleCallback<String>(getContext()) {
                    @Override
                    public void onResponse(SimpleResponse<String, String> response) {
                        ToastUtil.showToast(getContext(), response.failed());
                    }
                });
    }

    @Override
    public View getScrollableView() {
        return rc_my_order;
    }

    @Override
    public void onFilter(HashMap<String, List<String>> params) {
        // The new map replaces the old one whole. The refresh it starts sends it from page 1.
        filterParams = params;
        refreshLayout.autoRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetOption(DecisionOrder order) {
        // Any DecisionOrder posted on the EventBus reloads this tab. The event's contents are not
        // read.
        refreshLayout.autoRefresh();
    }

    /**
     * Icon and query value are set together. State 1 shows the descending icon and sends "desc",
     * and state 2 shows the ascending icon and sends "asc".
     */
    private void setSort(int time, int price) {
        // Each switch sets both the icon and the string sent by getList, so the two cannot drift
        // apart. A value outside 0 to 2 changes neither.
        switch (time) {
            case 0:  //不按时间排序
                iv_sort_by_time.setImageResource(R.drawable.ico_sort_none);
                orderDeadline = "";
                break;
            case 1:
                iv_sort_by_time.setImageResource(R.drawable.ico_sort_dsc);
                orderDeadline = "desc";
                break;
            case 2:
                iv_sort_by_time.setImageResource(R.drawable.ico_sort_asc);
                orderDeadline = "asc";
                break;
        }
        switch (price) {
            case 0:  //不按金额排序
                iv_sort_by_price.setImageResource(R.drawable.ico_sort_none);
                orderBounty = "";
                break;
            case 1:
                iv_sort_by_price.setImageResource(R.drawable.ico_sort_dsc);
                orderBounty = "desc";
                break;
            case 2:
                iv_sort_by_price.setImageResource(R.drawable.ico_sort_asc);
                orderBounty = "asc";
                break;
        }
    }
}
