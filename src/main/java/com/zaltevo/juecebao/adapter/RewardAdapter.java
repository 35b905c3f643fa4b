/*
 * Binds each Reward to an item_reward row. It loads a circular avatar through Glide and fills the
 * title, description, bounty, name and a countdown of hours and minutes left. A type label is
 * hidden when it is empty. The status code picks the action button's text, background and enabled
 * state, and only status 1 shows the countdown. Taps on the button go to the child-click listener.
 */
package com.zaltevo.juecebao.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.bean.Reward;

import java.util.List;

public class RewardAdapter extends BaseQuickAdapter<Reward,BaseViewHolder> {


    public RewardAdapter(@Nullable List<Reward> data) {
        super(R.layout.item_reward, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Reward item) {
        TextView tv_type = helper.getView(R.id.tv_type);
        ImageView avatar = helper.getView(R.id.iv_avatar);
        RequestOptions options = RequestOptions.circleCropTransform()
                .error(R.drawable.ic_default_avatar);
        Glide.with(mContext)
                .load(item.getAvatarUrl())
                .apply(options)
                .into(avatar);

        // Days are folded into the hour field, so 2 days and 5 hours shows 53. getDeadlineObj()
        // must be non-null.
        int hours = item.getDeadlineObj().getDays() * 24 + item.getDeadlineObj().getHours();
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_content, item.getDesc())
                .setText(R.id.tv_bounty, "¥" + item.getBounty() + "元")
                .setText(R.id.tv_name, item.getName())
                .setText(R.id.hour, hours + "")
                .setText(R.id.minute, item.getDeadlineObj().getMinutes() + "")
        .setText(R.id.tv_type, item.getTypeStr())
        .setText(R.id.tv_count_title,"距离结束:")
        .addOnClickListener(R.id.tv_option_button);
        // Hides the label entirely, so an empty type takes no space in the row; the else branch
        // restores it on recycled rows.
        if (TextUtils.isEmpty(item.getTypeStr())) {
            tv_type.setVisibility(View.GONE);
        } else {
            tv_type.setVisibility(View.VISIBLE);
        }

        TextView tv_option_button = helper.getView(R.id.tv_option_button);


        // Status 1 is open: the text depends on getIsButt, where 1 means already bid. Statuses 2
        // and 3 show an ended or resolved label on a gray background and disable the button.
        switch (item.getStatus()) {
            case 1:
                if (item.getIsButt() == 1) {
                    tv_option_button.setText("已投标");
                } else {
                    tv_option_button.setText("我要投标");
                }
                tv_option_button.setBackgroundResource(R.drawable.bg_docking_btn);
                // recycled views may have been disabled by an ended item
                tv_option_button.setEnabled(true);
                break;
            case 2:
                tv_option_button.setText("已结束");
                tv_option_button.setBackgroundResource(R.drawable.bg_docking_btn_gray);
                tv_option_button.setEnabled(false);
                break;
            case 3:
                tv_option_button.setText("已解决");
                tv_option_button.setBackgroundResource(R.drawable.bg_docking_btn_gray);
                tv_option_button.setEnabled(false);
                break;
            // Any other status leaves the button's text, background and enabled state as the
            // recycled row last had them.
            default:
                break;
        }

        View count_down_view = helper.getView(R.id.count_down_view);
        // The countdown appears only for status 1, matching the only case where the button stays
        // enabled.
        if (item.getStatus() == 1) {
            count_down_view.setVisibility(View.VISIBLE);
        } else {
            count_down_view.setVisibility(View.GONE);
        }
    }
}
