/*
 * Builds decision-order cards: the common fields of each order (expert avatar, name, brief, time,
 * price, applicant, question, tags) are bound first, then the status string fixed at construction
 * picks which countdown, tip and buttons the card shows. The primary button tv_option_btn, the
 * secondary tv_text, tv_pay and the avatar are registered as child-click targets, so the hosting
 * screen handles their taps through the adapter's child-click listener. The adapter-wide myApply
 * flag decides whether refund and cancel actions appear in the processing and notBegin branches,
 * while the finished branch reads each order's own getMyApply() instead.
 */
package com.zaltevo.juecebao.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import co.lujun.androidtagview.TagContainerLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.bean.DecisionOrder;

import java.util.List;

/**
 * 决策订单
 **/
public class DecisionOrderAdapter extends BaseQuickAdapter<DecisionOrder, BaseViewHolder> {

    /**
     * Shared by all rows; it must be non-null because a switch on a null String throws, and a
     * value matching no case leaves only the common bindings.
     */
    private String status;
    /**
     * Read on each bind, so a change through setMyApply reaches only rows bound afterwards.
     */
    private boolean myApply = true;

    public DecisionOrderAdapter(@Nullable List<DecisionOrder> data,String status) {
        super(R.layout.item_decision_order,data);
        this.status = status;
    }

    @Override
    protected void convert(BaseViewHolder helper, DecisionOrder item) {

        View count_down_view = helper.getView(R.id.count_down_view);
        TextView tv_pay = helper.getView(R.id.tv_pay);
        TextView tv_text = helper.getView(R.id.tv_text);

        ImageView avatar = helper.getView(R.id.iv_avatar);
        TextView tv_tip = helper.getView(R.id.tv_tip);
        helper.getView(R.id.question_view);

        RequestOptions options = RequestOptions.circleCropTransform().error(R.drawable.ic_default_avatar);
        Glide.with(mContext).load(item.getExpertAvatarUrl()).apply(options).into(avatar);

        // Integer fields are prefixed with an empty string so they bind as text, not as resource
        // ids, and getDeadlineObj() must be non-null. The hour and minute slots get the deadline's
        // hours and minutes here, which the processing branch overwrites.
        helper.setText(R.id.tv_name, item.getExpertName())
                .setText(R.id.tv_brief, item.getBrief())
                .setText(R.id.tv_time, item.getTimeStr())
                .setText(R.id.tv_price, ""+item.getTotal_fee())
                .setText(R.id.tv_apply_name, item.getName())
                .setText(R.id.hour, ""+item.getDeadlineObj().getHours())
                .setText(R.id.minute, ""+item.getDeadlineObj().getMinutes())
                .setText(R.id.tv_question, item.getDesc())
                .addOnClickListener(R.id.tv_option_btn)
                .addOnClickListener(R.id.tv_text)
                .addOnClickListener(R.id.tv_pay)
                .addOnClickListener(R.id.iv_avatar);

        // Tags are replaced on every bind from the order's sub-industry names.
        TagContainerLayout tag_view = helper.getView(R.id.tag_view);
        tag_view.setTags(item.getSubIndustryNames());

        TextView tv_option_btn = helper.getView(R.id.tv_option_btn);

        // Each case sets the visibility of the countdown, tip, pay view and secondary action
        // itself, since a recycled row may still carry the previous order's layout.
        switch (status){
            case "processing":
                count_down_view.setVisibility(View.VISIBLE);
                // Processing shows a minutes-and-seconds countdown: the first slot holds
                // hours*60+minutes and the second the seconds, so a deadline of 1h 5m 30s reads 65
                // and 30.
                helper.setText(R.id.tv_count_title,"剩余时长:")
                        .setText(R.id.tv_unit_1,"分")
                        .setText(R.id.tv_unit_2,"秒")
                        .setText(R.id.hour,""+(item.getDeadlineObj().getHours()*60 + item.getDeadlineObj().getMinutes()))
                        .setText(R.id.minute,""+item.getDeadlineObj().getSeconds());
                tv_pay.setVisibility(View.GONE);
                tv_option_btn.setText("进入会议");
                tv_option_btn.setBackground(mContext.getResources().getDrawable(R.drawable.bg_docking_btn));
                if (myApply){
                    tv_text.setText("申请退款");
                    // The refund action stays visible only while duration minus lave_duration is
                    // at most 300; with duration 1800, a lave_duration of 1600 (200 used) shows it
                    // and 1400 (400 used) hides it. When myApply is false it is hidden regardless.
                    if (item.getDuration()-item.getLave_duration()>300){
                        tv_text.setVisibility(View.GONE);
                    }else {
                        tv_text.setVisibility(View.VISIBLE);
                    }
                }else {
                    tv_text.setVisibility(View.GONE);
                }
                // The tip is shown either way; durations of 1200 or more get the three-minute
                // wording, shorter ones the two-minute wording.
                if (item.getDuration() >= 1200){
                    tv_tip.setVisibility(View.VISIBLE);
                    tv_tip.setText("如对服务不满意,可在3分钟内取消订单，申请全额退款");
                }else {
                    tv_tip.setVisibility(View.VISIBLE);
                    tv_tip.setText("如对服务不满意,可在2分钟内取消订单，申请全额退款");
                }
                break;
            // Not started: the countdown keeps the deadline's hours and minutes from the common
            // binding, and the cancel action appears only when myApply is true.
            case "notBegin":
                tv_tip.setVisibility(View.GONE);
                count_down_view.setVisibility(View.VISIBLE);
                tv_pay.setVisibility(View.GONE);
                helper.setText(R.id.tv_count_title,"距离开始:");
                tv_option_btn.setText("提醒TA");
                tv_option_btn.setBackground(mContext.getResources().getDrawable(R.drawable.bg_docking_btn));
                if (myApply){
                    tv_text.setText("取消");
                    tv_text.setVisibility(View.VISIBLE);
                }else {
                    tv_text.setVisibility(View.GONE);
                }
                break;
            case "awaitAppraisal"://已结束
                tv_tip.setVisibility(View.GONE);
                // An item myApply value of 1 selects the first wording set; there only status
                // codes 5 and 41 get the active background, and every code in the other set is
                // gray.
                if (item.getMyApply() == 1){
                    switch (item.getStatus()) {
                        case 7:
                            tv_option_btn.setText("已退款");
                            tv_option_btn.setBackground(mContext.getResources().getDrawable(R.drawable.bg_docking_btn_gray));
                            break;
                        case 6:
                            tv_option_btn.setText("平台确认退款中");
                            tv_option_btn.setBackground(mContext.getResources().getDrawable(R.drawable.bg_docking_btn_gray));
                            break;
                        case 8:
                            tv_option_btn.setText("交易已完成");
                            tv_option_btn.setBackground(mContext.getResources().getDrawable(R.drawable.bg_docking_btn_gray));
                            break;
                        case 5:
                            tv_option_btn.setText("说点什么");
                            tv_option_btn.setBackground(mContext.getResources().getDrawable(R.drawable.bg_docking_btn));
                            break;
                        case 61:
                            tv_option_btn.setText("退款处理中");
                            tv_option_btn.setBackground(mContext.getResources().getDrawable(R.drawable.bg_docking_btn_gray));
                            break;
                        case 41:
                            tv_option_btn.setText("确认付款");
                            tv_option_btn.setBackground(mContext.getResources().getDrawable(R.drawable.bg_docking_btn));
                            break;
                    }
                }else {
                    switch (item.getStatus()) {
                        case 7:
                            tv_option_btn.setText("已退款");
                            tv_option_btn.setBackground(mContext.getResources().getDrawable(R.drawable.bg_docking_btn_gray));
                            break;
                        case 6:
                            tv_option_btn.setText("平台退款确认中");
                            tv_option_btn.setBackground(mContext.getResources().getDrawable(R.drawable.bg_docking_btn_gray));
                            break;
                        case 8:
                            tv_option_btn.setText("交易已完成");
                            tv_option_btn.setBackground(mContext.getResources().getDrawable(R.drawable.bg_docking_btn_gray));
                            break;
                        case 5:
                            tv_option_btn.setText("待评价");
                            tv_option_btn.setBackground(mContext.getResources().getDrawable(R.drawable.bg_docking_btn_gray));
                            break;
                        case 61:
                            tv_option_btn.setText("退款处理中");
                            tv_option_btn.setBackground(mContext.getResources().getDrawable(R.drawable.bg_docking_btn_gray));
                            break;
                        case 41:
                            tv_option_btn.setText("待确认付款");
                            tv_option_btn.setBackground(mContext.getResources().getDrawable(R.drawable.bg_docking_btn_gray));
                            break;
                    }
                }
                // Whatever the status code, a finished order shows no countdown, pay view or
                // secondary action.
                count_down_view.setVisibility(View.GONE);
                tv_pay.setVisibility(View.GONE);
                tv_text.setVisibility(View.GONE);
                break;
            case "canceled"://订单已取消
                tv_tip.setVisibility(View.GONE);
                // The refunded text and gray background are set before the switch, so a status
                // code outside the listed ones still shows them.
                tv_option_btn.setText("已退款");
                tv_option_btn.setBackground(mContext.getResources().getDrawable(R.drawable.bg_docking_btn_gray));
                switch (item.getStatus()){
                    case 3:
                        tv_option_btn.setText("未支付取消");
                        tv_option_btn.setBackground(mContext.getResources().getDrawable(R.drawable.bg_docking_btn_gray));
                        break;
                    case 31:
                        tv_option_btn.setText("已退款");
                        tv_option_btn.setBackground(mContext.getResources().getDrawable(R.drawable.bg_docking_btn_gray));
                        break;
                    case 61:
                        tv_option_btn.setText("退款处理中");
                        tv_option_btn.setBackground(mContext.getResources().getDrawable(R.drawable.bg_docking_btn_gray));
                        break;
                    case 6:
                        tv_option_btn.setText("平台退款确认中");
                        tv_option_btn.setBackground(mContext.getResources().getDrawable(R.drawable.bg_docking_btn_gray));
                        break;
                    case 7:
                        tv_option_btn.setText("已退款");
                        tv_option_btn.setBackground(mContext.getResources().getDrawable(R.drawable.bg_docking_btn_gray));
                        break;
                }
                count_down_view.setVisibility(View.GONE);
                tv_pay.setVisibility(View.GONE);
                tv_text.setVisibility(View.GONE);
                break;
            // Awaiting payment always offers pay and cancel regardless of myApply, with the
            // countdown labelled as time until expiry; tv_pay stays hidden here as in every
            // branch.
            case "awaitPay"://待支付
                tv_tip.setVisibility(View.GONE);
                count_down_view.setVisibility(View.VISIBLE);
                tv_pay.setVisibility(View.GONE);
                tv_text.setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_count_title,"距离失效:");
                tv_option_btn.setText("支付");
                tv_text.setText("取消");
                tv_option_btn.setBackground(mContext.getResources().getDrawable(R.drawable.bg_docking_btn));
                break;
        }
    }

    public boolean isMyApply() {
        return myApply;
    }

    /**
     * Rows already on screen keep their buttons until they are bound again, e.g. after
     * notifyDataSetChanged().
     */
    public void setMyApply(boolean myApply) {
        this.myApply = myApply;
    }
}
