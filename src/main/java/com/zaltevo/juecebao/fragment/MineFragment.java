/*
 * Shows the personal-center page: the user's name, avatar, counters and balances, plus rows that
 * open other screens. onViewCreated fills the header from the User cached in AppConfig and, when
 * one exists, calls getMineInfo, which onResume also calls. That method sends two independent GET
 * requests whose callbacks refresh the counters and re-save the cached User. Every tap goes
 * through onClick, which sends a user id of 0 to QuickLoginActivity and otherwise routes by view
 * id. Logout posts to the server and, on any answer or exception, wipes local state and restarts
 * MainActivity as a fresh task.
 */
package com.zaltevo.juecebao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zaltevo.juecebao.App;
import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.activity.AboutActivity;
import com.zaltevo.juecebao.activity.ApplyActivity;
import com.zaltevo.juecebao.activity.BillActivity;
import com.zaltevo.juecebao.activity.CardListActivity;
import com.zaltevo.juecebao.activity.FeedbackActivity;
import com.zaltevo.juecebao.activity.FollowExpertActivity;
import com.zaltevo.juecebao.activity.InviteRecordActivity;
import com.zaltevo.juecebao.activity.MainActivity;
import com.zaltevo.juecebao.activity.MessageCenterActivity;
import com.zaltevo.juecebao.activity.MyRewardActivity;
import com.zaltevo.juecebao.activity.MyScheduleActivity;
import com.zaltevo.juecebao.activity.PersonalInfoSetting;
import com.zaltevo.juecebao.activity.QuickLoginActivity;
import com.zaltevo.juecebao.activity.WebPageActivity;
import com.zaltevo.juecebao.activity.WithdrawalActivity;
import com.zaltevo.juecebao.bean.MineInfo;
import com.zaltevo.juecebao.bean.User;
import com.zaltevo.juecebao.bean.UserInfo;
import com.zaltevo.juecebao.control.config.AppConfig;
import com.zaltevo.juecebao.control.config.UrlConfig;
import com.zaltevo.juecebao.control.http.SimpleCallback;
import com.zaltevo.juecebao.utils.ACache;
import com.zaltevo.juecebao.widget.ShareDialog;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import io.rong.imkit.RongIM;

import java.util.List;

public class MineFragment extends BaseFragment {

    @InjectView(R.id.top_bar)
    QMUITopBar topBar;
    @InjectView(R.id.iv_avatar)
    ImageView iv_avatar;
    @InjectView(R.id.view_personal_info)
    View view_personal_info;
    @InjectView(R.id.tv_name)
    TextView tv_name;
    @InjectView(R.id.tv_flow_count)
    TextView tv_flow_count;
    @InjectView(R.id.tv_browse_count)
    TextView tv_browse_count;
    @InjectView(R.id.tv_property)
    TextView tv_property;
    @InjectView(R.id.tv_advisory_revenue)
    TextView tv_advisory_revenue;
    @InjectView(R.id.tv_invite_revenue)
    TextView tv_invite_revenue;
    @InjectView(R.id.logout_view)
    View logout_view;
    @InjectView(R.id.tv_approve)
    TextView tv_approve;
    @InjectView(R.id.tv_status)
    TextView tv_status;


    /**
     * Stays null until the MINE request succeeds; the withdrawal row reads it, so a tap before
     * that response arrives is ignored.
     */
    private MineInfo mineInfo;
    /**
     * Set once in onViewCreated. The self-info callback reads the User again from AppConfig into a
     * local of the same name, so this field is not reassigned there.
     */
    private User user;
    /**
     * State text of the apply-to-expert entry from the last successful MINE response, also shown
     * in tv_status.
     */
    private String state;

    @Override
    protected boolean translucentFull() {
        return false;
    }

    @Override
    protected View onCreateView() {
        // Inflated with no parent, so layout_ attributes on the root element of fragment_mine are
        // not resolved against a container.
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_mine, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        topBar.setTitle(R.string.person_center);

        // The header branch depends only on whether AppConfig holds a cached User. Without one, no
        // request starts here, though onResume still calls getMineInfo, which has its own user-id
        // guard.
        user = AppConfig.getInstance().getUser();
        if (user != null) {
            tv_name.setText(user.getName());
            view_personal_info.setVisibility(View.VISIBLE);
            RequestOptions options = RequestOptions.circleCropTransform();
            options.placeholder(R.drawable.ic_default_avatar)
                    .error(R.drawable.ic_default_avatar);

            // A null or empty avatar URL falls back to the bundled default drawable, loaded with
            // the same options.
            if (!TextUtils.isEmpty(user.getAvatarUrl())) {
                Glide.with(getContext()).load(user.getAvatarUrl()).apply(options).into(iv_avatar);
            } else {
                Glide.with(getContext()).load(R.drawable.ic_default_avatar).apply(options).into(iv_avatar);
            }
            logout_view.setVisibility(View.VISIBLE);
            getMineInfo();
        } else {
            // With no cached user, the name slot shows a sign-in prompt, and the stats block and
            // logout row are hidden.
            tv_name.setText("登录/注册");
            view_personal_info.setVisibility(View.GONE);
            logout_view.setVisibility(View.GONE);
        }

    }

    private void getMineInfo() {
        // A user id of 0 means nobody is signed in, so neither request is sent. onResume calls
        // this method without any check and relies on this guard.
        if (AppConfig.getInstance().getUserId() == 0) {
            return;
        }
        Kalle.get(UrlConfig.MINE)
                .tag(this)
                .perform(new SimpleCallback<MineInfo>(getContext()) {
                    @Override
                    public void onResponse(SimpleResponse<MineInfo, String> response) {
                        // Only a successful response touches the views, so after a failure the
                        // previously shown values stay.
                        if (response.isSucceed()) {
                            mineInfo = response.succeed();
                            // Appending an empty string turns the count into text. An int passed
                            // directly to setText would be read as a string resource id.
                            tv_flow_count.setText(mineInfo.getFollowCount() + "");
                            tv_browse_count.setText(mineInfo.getTraceCount() + "");
                            // %.2f uses the default locale, so 1234.5 shows as 1234.50, or as
                            // 1234,50 in a locale with a decimal comma.
                            tv_property.setText(String.format("%.2f", mineInfo.getTotalAssets()));
                            tv_advisory_revenue.setText(String.format("%.2f", mineInfo.getAdvisoryEarnings()));
                            tv_invite_revenue.setText(String.format("%.2f", mineInfo.getBrokerageEarnings()));

                            // The fun list is a list of groups, and the nested loops check every
                            // entry for the one with the apply-to-expert label. If several match,
                            // the last one's state wins. If none matches, state and tv_status keep
                            // their old values.
                            for (List<MineInfo.FunListBean> funListBeans : mineInfo.getFunList()) {
                                for (MineInfo.FunListBean funListBean : funListBeans) {
                                    if ("申请为专家".equals(funListBean.getName())) {
                                        state = funListBean.getState();
                                        tv_status.setText(state);

                                    }
                                }
                            }
                        }

                    }
                });

        // Sent right after the MINE request without waiting for it, so the two callbacks may
        // arrive in either order.
        Kalle.get(UrlConfig.GET_SELF_INFO)
                .tag(this)
                .perform(new SimpleCallback<UserInfo>(getContext()) {
                    @Override
                    public void onResponse(SimpleResponse<UserInfo, String> response) {
                        if (response.isSucceed()) {
                            tv_name.setText(response.succeed().getName());

                            RequestOptions options = RequestOptions.circleCropTransform()
                                    .error(R.drawable.ic_default_avatar);

                            Glide.with(MineFragment.this.getContext()).load(response.succeed().getAvatarUrl()).apply(options).into(iv_avatar);
                            // An isApprove of 1 shows the approval badge. Any other value hides
                            // it.
                            if (response.succeed().getIsApprove() == 1) {
                                tv_approve.setVisibility(View.VISIBLE);
                            } else {
                                tv_approve.setVisibility(View.GONE);
                            }
                            // The cached User is read afresh rather than taken from the field. If
                            // it has been cleared meanwhile, the session counts as ended, and the
                            // login screen replaces the whole task.
                            User user = AppConfig.getInstance().getUser();
                            if (user == null) {

                                Intent intent = new Intent(App.getApp(), QuickLoginActivity.class);
                                // CLEAR_TASK takes effect only together with
                                // FLAG_ACTIVITY_NEW_TASK.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                getActivity().finish();
                                // Returning skips the copy-and-save below, which needs a non-null
                                // user.
                                return;
                            }
                            // Copies the server's profile onto the cached user and saves it, so
                            // the next onViewCreated shows the fresh name and avatar before any
                            // request returns.
                            user.setAvatarUrl(response.succeed().getAvatarUrl());
                            user.setName(response.succeed().getName());
                            user.setIsApprove(response.succeed().getIsApprove());//是否申请专家

                            user.setProvince(response.succeed().getProvince());
                            user.setCity(response.succeed().getCity());
                            user.setGender(response.succeed().getGender());
                            user.setCompany(response.succeed().getCompany());
                            AppConfig.getInstance().saveUser(user);
                        }

                    }
                });
    }

    @OnClick({R.id.service_view, R.id.feedback_view, R.id.about_view, R.id.schedule_view,
            R.id.apply_to_expert, R.id.collection_view, R.id.channel_view, R.id.bill_view, R.id.count_view,
            R.id.user_view, R.id.view_follow_expert, R.id.view_withdrawal, R.id.view_bill, R.id.logout_view,
            R.id.view_browser_history, R.id.iv_invite, R.id.tv_look, R.id.tv_guide})
    public void onClick(View v) {

        // Every row, logout included, needs a signed-in user id. With 0, the tap opens the login
        // screen instead.
        if (AppConfig.getInstance().getUserId() == 0) {
            startActivity(new Intent(getContext(), QuickLoginActivity.class));
            return;
        }


        switch (v.getId()) {
            // This checks the field captured in onViewCreated, so a null there sends the user to
            // login even though the id check above passed.
            case R.id.user_view:
                if (user == null) {
                    startActivity(new Intent(getContext(), QuickLoginActivity.class));
                } else {
                    startActivity(new Intent(getContext(), PersonalInfoSetting.class));
                }
                break;
            case R.id.count_view:
                startActivity(new Intent(getContext(), CardListActivity.class));
                break;
            case R.id.channel_view://邀请记录
                startActivity(new Intent(getContext(), InviteRecordActivity.class));
                break;
            case R.id.bill_view://账单
                startActivity(new Intent(getContext(), BillActivity.class));
                break;
            case R.id.collection_view://我的悬赏
                startActivity(new Intent(getContext(), MyRewardActivity.class));
                break;
            case R.id.view_withdrawal://提现
                // Passes the balance as a double; until mineInfo has loaded the tap does nothing.
                if (mineInfo == null) {
                    break;
                }
                Intent intent = new Intent(getContext(), WithdrawalActivity.class);
                intent.putExtra("totalAssets", mineInfo.getTotalAssets());
                startActivity(intent);
                break;
            case R.id.view_follow_expert:
                // The followed-experts and browsing-history rows both open FollowExpertActivity,
                // and the title extra is the only difference between their intents.
                Intent followIntent = new Intent(getContext(), FollowExpertActivity.class);
                followIntent.putExtra("title", "关注的专家");
                startActivity(followIntent);
                break;
            case R.id.view_browser_history:
                Intent historyIntent = new Intent(getContext(), FollowExpertActivity.class);
                historyIntent.putExtra("title", "浏览足迹");
                startActivity(historyIntent);
                break;
            case R.id.view_bill:
                startActivity(new Intent(getContext(), BillActivity.class));
                break;
            case R.id.apply_to_expert://申请为专家

                startActivity(new Intent(getContext(), ApplyActivity.class));

                break;

            case R.id.logout_view:
                // Only the confirm action calls requestLogout, and cancel just dismisses.
                // Dismissing first means the dialog cannot be confirmed a second time.
                new QMUIDialog.MessageDialogBuilder(getContext())
                        .setMessage("确认要退出登录吗？")
                        .addAction("取消", (dialog, index) -> dialog.dismiss())
                        .addAction(0, "确定", 0, (dialog, index) -> {
                            dialog.dismiss();
                            requestLogout();
                        })
                        .show();
                break;

            case R.id.iv_invite://邀请好友
                showInviteDialog();
                break;

            case R.id.tv_look://如何获得返点
                // Reuses the intent local declared in the withdrawal case. Java scopes that
                // declaration to the whole switch block, and the variable is assigned here before
                // use.
                intent = new Intent(getContext(), WebPageActivity.class);
                intent.putExtra("url", UrlConfig.Rebaterules);
                startActivity(intent);
                break;
            case R.id.tv_guide://新手引导
                intent = new Intent(getContext(), WebPageActivity.class);
                intent.putExtra("url", UrlConfig.NEWBIE_GUIDE);
                startActivity(intent);
                break;
            case R.id.schedule_view:
                if (user.getIsApprove() == 0) {//未申请
                    startActivity(new Intent(getContext(), ApplyActivity.class));
                } else {
                    startActivity(new Intent(getContext(), MyScheduleActivity.class));
                }

                break;
            case R.id.feedback_view:
                startActivity(new Intent(getContext(), FeedbackActivity.class));
                break;
            case R.id.service_view:
                // With an empty service id the method returns, so the tap does nothing.
                if (TextUtils.isEmpty(AppConfig.getInstance().getServiceId())) {
                    return;
                }
                startActivity(new Intent(getContext(), MessageCenterActivity.class));
                break;
            case R.id.about_view:
                startActivity(new Intent(getContext(), AboutActivity.class));
                break;
        }
    }

    private void showInviteDialog() {
        // The share type the dialog passes in is not used, so every share choice records the same
        // invite share.
        ShareDialog shareDialog = new ShareDialog(getContext(), type -> {
            recordShare();

        });
        shareDialog.builder().show();
    }


    /**
     * Reports the share with the current user id as expertId. onResponse is empty, so the result
     * is not acted on either way.
     */
    private void recordShare() {
        Kalle.post(UrlConfig.RECORD_SHARE_INVITE)
                .tag(this)
                .param("expertId", AppConfig.getInstance().getUserId())
                .perform(new SimpleCallback<Object>(getContext()) {
                    @Override
                    public void onResponse(SimpleResponse<Object, String> response) {

                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        getMineInfo();
    }

    /**
     * Runs once the server has answered the logout, or the request has failed, so that request
     * still carries the user's id.
     */
    private void logout() {
        // The cache, stored user and user id are cleared before MainActivity starts, so the new
        // task starts signed out. RongIM's disconnect and logout end the messaging session as
        // well.
        ACache aCache = ACache.get(getContext());
        aCache.clear();
        AppConfig.getInstance().saveUser(null);
        AppConfig.getInstance().saveUserId(0);
        RongIM.getInstance().disconnect();
        RongIM.getInstance().logout();
        Intent intent = new Intent(App.getApp(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        getActivity().finish();
    }

    private void requestLogout() {
        // Both onResponse and onException end in logout(), so the user is signed out locally
        // whether or not the server confirms. onException runs the base handling first.
        Kalle.post(UrlConfig.LOGOUT)
                .tag(this)
                .perform(new SimpleCallback<Object>(getContext()) {
                    @Override
                    public void onResponse(SimpleResponse<Object, String> response) {
                        logout();
                    }

                    @Override
                    public void onException(Exception e) {
                        super.onException(e);
                        logout();
                    }
                });
    }
}
