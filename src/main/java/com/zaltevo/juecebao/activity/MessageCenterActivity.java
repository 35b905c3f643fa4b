/*
 * Shows a two-page pager: page 0 is a chat conversation with the customer-service account, and
 * page 1 is a message list fragment. The two header labels switch pages, and the label for the
 * selected page is restyled. onCreate builds both pages and picks the start page from the
 * "message" extra. When the "content" extra is non-empty, it also opens a follow-up screen chosen
 * by matching substrings of that text. Every onResume connects the RongIM client, first fetching
 * and storing a token from the server when AppConfig holds none or RongIM refuses the one held.
 */
package com.zaltevo.juecebao.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.bean.IMUser;
import com.zaltevo.juecebao.control.config.AppConfig;
import com.zaltevo.juecebao.control.config.UrlConfig;
import com.zaltevo.juecebao.control.http.SimpleCallback;
import com.zaltevo.juecebao.fragment.MessageCenterFragment;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.RongIMClient;
import io.rong.push.RongPushClient;

import java.util.ArrayList;
import java.util.List;

public class MessageCenterActivity extends BaseActivity {

    @InjectView(R.id.vp_message)
    ViewPager vp_message;

    @InjectView(R.id.tv_customer)
    TextView tv_customer;

    @InjectView(R.id.tv_message)
    TextView tv_message;

    /**
     * Backs MyPagerAdapter, so its order fixes the page indices used by onPageSelected and onClick
     * (0 is the conversation, 1 is the message list); reordering or adding entries means updating
     * both switches.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private MessageCenterFragment messageFragment;
    /**
     * Read only in onCreate to choose the start page.
     */
    private boolean fromMessage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);

        ConversationFragment conversationFragment = new ConversationFragment();
        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(RongPushClient.ConversationType.PRIVATE.getName().toLowerCase())
                .appendQueryParameter("targetId", AppConfig.getInstance().getServiceId()).build();
        conversationFragment.setUri(uri);

        messageFragment = MessageCenterFragment.getInstance();
        fragments.add(conversationFragment);
        fragments.add(messageFragment);


        // The adapter reads the fragments list, so both fragments are added to it before the
        // adapter is attached.
        MyPagerAdapter pagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        vp_message.setAdapter(pagerAdapter);
        // The listener is registered before the setCurrentItem calls below and in route, so
        // jumping to page 1 from an extra also restyles the labels; the initial page 0 styling is
        // not set here.
        vp_message.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The selected label becomes bold and #ff333333, and the other becomes normal
                // weight and #ff717171; a page index other than 0 or 1 changes nothing.
                switch (position) {
                    case 0:
                        tv_customer.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        tv_message.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        tv_customer.setTextColor(Color.parseColor("#ff333333"));
                        tv_message.setTextColor(Color.parseColor("#ff717171"));
                        break;
                    case 1:
                        tv_message.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        tv_customer.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        tv_customer.setTextColor(Color.parseColor("#ff717171"));
                        tv_message.setTextColor(Color.parseColor("#ff333333"));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Defaults to false when the extra is absent, leaving the pager on page 0.
        fromMessage = getIntent().getBooleanExtra("message", false);
        if (fromMessage) {
            vp_message.setCurrentItem(1);
        }

        // A screen recreated (after a rotation, say) has already opened its follow-up screen.
        if (savedInstanceState == null) {
            route();
        }

    }

    /**
     * 根据推送消息内容跳转到对应页面
     */
    private void route() {
        // Every branch below sets a component, so startActivity never receives an Intent without a
        // target once content is non-empty.
        Intent intent = new Intent();
        String content = getIntent().getStringExtra("content");
        // A null or empty "content" extra returns before any page change, so a plain launch stays
        // on the page onCreate chose.
        if (TextUtils.isEmpty(content)) {
            return;
        }

        // Any routed notification also switches this screen to the message list, so that page is
        // visible when the user comes back from the opened screen.
        vp_message.setCurrentItem(1);

        // Phrases are tested by substring in order, and the first match wins. For example, text
        // containing "您预约" opens RewardReplyActivity with path "message/getNotice".
        // RewardReplyActivity branches differ only in the "path" extra, while BillActivity,
        // InviteRecordActivity, MyScheduleActivity and ApplyActivity are opened without extras.
        if (content.contains("对您的悬赏有兴趣")) {
            intent.setComponent(new ComponentName(this, RewardReplyActivity.class));
            intent.putExtra("path", "message/getBounty");
        } else if (content.contains("对您的悬赏失去了兴趣")) {
            intent.setComponent(new ComponentName(this, RewardReplyActivity.class));
            intent.putExtra("path", "message/getBounty");
        } else if (content.contains("您申请的退款金额")) {
            intent.setComponent(new ComponentName(this, BillActivity.class));
        } else if (content.contains("您预约")) {
            intent.setComponent(new ComponentName(this, RewardReplyActivity.class));
            intent.putExtra("path", "message/getNotice");
        } else if (content.contains("邀请用户奖励")) {
            intent.setComponent(new ComponentName(this, BillActivity.class));
        } else if (content.contains("咨询收入")) {
            intent.setComponent(new ComponentName(this, BillActivity.class));
        } else if (content.contains("邀请用户奖励")) {
            intent.setComponent(new ComponentName(this, BillActivity.class));
        } else if (content.contains("会议已取消,请您另作安排")) {
            intent.setComponent(new ComponentName(this, RewardReplyActivity.class));
            intent.putExtra("path", "message/getNotice");
        } else if (content.contains("会议就要开始了,您准备好了吗")) {
            intent.setComponent(new ComponentName(this, RewardReplyActivity.class));
            intent.putExtra("path", "message/getNotice");
        } else if (content.contains("【新朋友】")) {
            intent.setComponent(new ComponentName(this, InviteRecordActivity.class));
        } else if (content.contains("欢迎您入驻决策堡，请到我的页面设置您的排期")) {
            intent.setComponent(new ComponentName(this, MyScheduleActivity.class));
        } else if (content.contains("很遗憾！申请成为专家资料未审核通过")) {
            intent.setComponent(new ComponentName(this, ApplyActivity.class));
        } else if (content.contains("很遗憾！您修改资料未审核通过")) {
            intent.setComponent(new ComponentName(this, ApplyActivity.class));
        } else {
            // Unmatched text opens another MessageCenterActivity without a "content" extra, so
            // route returns at the empty check in that new instance instead of opening yet another
            // screen.
            intent.setComponent(new ComponentName(this, MessageCenterActivity.class));
        }
        startActivity(intent);
    }

    @Override
    protected void setStatusBar() {
        // Sets the status bar colour to the app's white resource, passing 0 as the third argument.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
    }

    /**
     * The injector binds these three views to this method. Tapping a label scrolls smoothly to its
     * page, which then triggers onPageSelected to restyle the labels.
     */
    @OnClick({R.id.tv_message, R.id.iv_return, R.id.tv_customer})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_customer:
                vp_message.setCurrentItem(0, true);
                break;
            case R.id.tv_message:
                vp_message.setCurrentItem(1, true);
                break;
            case R.id.iv_return:
                finish();
                break;
        }
    }

    /**
     * Returns fragments from the shared list by position. FragmentPagerAdapter keeps fragments it
     * has created in the FragmentManager, so getItem is called only the first time a position is
     * needed.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {


        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The connection runs on every resume, not just the first one. An empty stored token means
        // a fetch from the server happens first, and the connect call is made from the response.
        if (TextUtils.isEmpty(AppConfig.getInstance().getRongToken())) {
            getRongToken();
        } else {
            // A refused token (expired or revoked) is replaced by a fresh one from the server; the
            // other two callbacks have empty bodies.
            RongIM.connect(AppConfig.getInstance().getRongToken(), new RongIMClient.ConnectCallback() {
                /**
                 * Token 错误
                 */
                @Override
                public void onTokenIncorrect() {
                    getRongToken();
                }

                /**
                 * 连接融云成功
                 */
                @Override
                public void onSuccess(String userid) {

                }

                /**
                 * 连接融云失败
                 */
                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                }
            });
        }
    }

    /**
     * The request is tagged with this activity, so it can be cancelled by that tag. Only a
     * successful response saves the token to AppConfig, and the save happens before connecting so
     * later resumes skip the fetch. After a failed response nothing is stored, and the next
     * onResume requests the token again.
     */
    private void getRongToken() {
        Kalle.get(UrlConfig.GET_RONG_TOKEN).tag(this).perform(new SimpleCallback<IMUser>(this) {
            @Override
            public void onResponse(SimpleResponse<IMUser, String> response) {
                if (response.isSucceed()) {
                    AppConfig.getInstance().saveRongToken(response.succeed().getToken());
                    RongIM.connect(response.succeed().getToken(), new RongIMClient.ConnectCallback() {
                        /**
                         * Token 错误
                         */
                        @Override
                        public void onTokenIncorrect() {

                        }

                        /**
                         * 连接融云成功
                         */
                        @Override
                        public void onSuccess(String userid) {

                        }

                        /**
                         * 连接融云失败
                         */
                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {

                        }
                    });
                }
            }
        });
    }

}
