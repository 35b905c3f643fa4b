package com.zaltevo.juecebao;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltevo.juecebao.activity.ApplyActivity;
import com.zaltevo.juecebao.activity.BillActivity;
import com.zaltevo.juecebao.activity.InviteRecordActivity;
import com.zaltevo.juecebao.activity.MainActivity;
import com.zaltevo.juecebao.activity.MessageCenterActivity;
import com.zaltevo.juecebao.activity.MyScheduleActivity;
import com.zaltevo.juecebao.activity.RewardReplyActivity;
import com.zaltevo.juecebao.activity.UserDetailActivity;
import com.zaltevo.juecebao.control.config.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import io.rong.imkit.RongIM;
import io.rong.push.notification.PushMessageReceiver;
import server.BackendServer;
import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 25-27: the message center, the message lists by path and the push notification click. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {

    private BackendServer server;
    private State.User me;

    @Before
    public void logIn() throws Exception {
        server = Harness.server();
        RongIM.getInstance().logout();
        me = Harness.login();
    }

    private void message(int fromId, String kind, String title, String brief, String extra) {
        synchronized (server.state) {
            server.state.message(me.uId, fromId, kind, title, brief, extra);
        }
    }

    private int unread(String kind) {
        synchronized (server.state) {
            int n = 0;
            for (State.Message m : server.state.messages) if (m.uId == me.uId && m.kind.equals(kind) && !m.read) n++;
            return n;
        }
    }

    /** The shown TextView with exactly this text under root, or null. */
    private static TextView text(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Brings a list row on screen and taps it. */
    private static void tapRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        Harness.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static ViewGroup row(RecyclerView list, int position) {
        return (ViewGroup) list.findViewHolderForAdapterPosition(position).itemView;
    }

    // Job 25: home's help entry opens the message center: the service chat, then the message list.
    @Test
    public void messageCenterShowsServiceChatAndUnreadCategories() throws Exception {
        message(101, "bounty", "悬赏一", "王明远对您的悬赏有兴趣", "replyBounty");
        message(0, "notice", "预约成功", "您预约了李静的会议", "notice");
        message(0, "notice", "提现申请已提交", "提现", "bill");
        message(0, "notice", "邀请奖励", "奖励已计入余额", "rebate");
        Activity main = Harness.open(MainActivity.class, new Intent());
        Harness.waitFor(() -> "1".equals(AppConfig.getInstance().getServiceId()));
        main.findViewById(R.id.view_help).performClick();
        MessageCenterActivity center = (MessageCenterActivity) Harness.next(main);
        ViewPager pager = center.findViewById(R.id.vp_message);
        assertEquals(0, pager.getCurrentItem());
        Harness.waitFor(() -> text(pager, "决策宝客服") != null);
        assertTrue(RongIM.getInstance().isConnected());

        TextView tabMessage = center.findViewById(R.id.tv_message);
        tabMessage.performClick();
        Harness.settle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(Typeface.BOLD, tabMessage.getTypeface().getStyle());
        RecyclerView categories = center.findViewById(R.id.rc_message_category);
        Harness.waitFor(() -> "2".equals(((TextView) row(categories, 1).findViewById(R.id.tv_unread_count)).getText().toString()));
        assertEquals("1", ((TextView) row(categories, 0).findViewById(R.id.tv_unread_count)).getText().toString());
        assertEquals("1", ((TextView) row(categories, 2).findViewById(R.id.tv_unread_count)).getText().toString());

        tapRow(categories, 1);
        Harness.waitFor(() -> unread("notice") == 1);
        assertEquals(View.GONE, row(categories, 1).findViewById(R.id.tv_unread_count).getVisibility());
        Intent opened = shadowOf(center).getNextStartedActivity();
        assertEquals(RewardReplyActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("message/getNotice", opened.getStringExtra("path"));

        center.findViewById(R.id.tv_customer).performClick();
        Harness.settle();
        assertEquals(0, pager.getCurrentItem());
    }

    // A stored IM token that the service refuses is replaced by the server's, and the chat connects.
    @Test
    public void messageCenterReplacesARefusedImToken() throws Exception {
        String old = "im-" + me.uId + "-old";
        AppConfig.getInstance().saveRongToken(old);
        RongIM.expireToken(old);
        Harness.open(MessageCenterActivity.class, new Intent());
        Harness.waitFor(() -> RongIM.getInstance().isConnected());
        synchronized (server.state) {
            assertEquals(me.token, AppConfig.getInstance().getRongToken());
        }
    }

    // Job 26: a notice whose extra is replyBounty opens the bounty replies, read page by page.
    @Test
    public void bountyRepliesPageAndOpenTheSender() throws Exception {
        for (int i = 1; i <= 21; i++) message(i == 1 ? 102 : 101, "bounty", "悬赏" + i, "对您的悬赏有兴趣", "replyBounty");
        message(0, "notice", "悬赏回复", "有专家对您的悬赏有兴趣", "replyBounty");
        MessageCenterActivity center = Harness.open(MessageCenterActivity.class, new Intent());
        center.findViewById(R.id.tv_message).performClick();
        Harness.settle();
        tapRow(center.findViewById(R.id.rc_message_category), 1);
        Activity notices = Harness.next(center);
        assertTrue(text(notices.getWindow().getDecorView(), "通知消息") != null);
        RecyclerView noticeList = notices.findViewById(R.id.rc_message_list);
        Harness.waitFor(() -> noticeList.getAdapter().getItemCount() == 1);
        tapRow(noticeList, 0);
        Activity replies = Harness.next(notices);
        RecyclerView list = replies.findViewById(R.id.rc_message_list);
        Harness.waitFor(() -> list.getAdapter().getItemCount() == 20 && list.findViewHolderForAdapterPosition(0) != null);
        assertTrue(text(replies.getWindow().getDecorView(), "悬赏回复") != null);
        assertTrue(text(row(list, 0), "悬赏21") != null);
        assertEquals(1, unread("bounty"));

        list.scrollBy(0, 100000);
        Harness.waitFor(() -> list.getAdapter().getItemCount() == 21);
        assertEquals(0, unread("bounty"));
        Harness.waitFor(() -> text(replies.getWindow().getDecorView(), "---我是底线---") != null);
        tapRow(list, 20);
        Intent profile = shadowOf(replies).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(102, profile.getIntExtra("expertId", 0));
    }

    // A notice tap opens the screen its extra names; "notice" (and any other) the orders tab.
    @Test
    public void noticesRouteByTheirExtra() throws Exception {
        String[] extras = {"notice", "invitationUsers", "expertRefusal", "expertPast", "bill", "replyBounty"};
        for (String extra : extras) message(0, "notice", extra, extra, extra);
        Class<?>[] opens = {RewardReplyActivity.class, BillActivity.class, MyScheduleActivity.class,
                ApplyActivity.class, InviteRecordActivity.class, MainActivity.class};
        RewardReplyActivity list = Harness.open(RewardReplyActivity.class,
                new Intent().putExtra("path", "message/getNotice"));
        RecyclerView rows = list.findViewById(R.id.rc_message_list);
        Harness.waitFor(() -> rows.getAdapter().getItemCount() == extras.length);
        for (int i = 0; i < opens.length; i++) {
            tapRow(rows, i);
            Intent opened = shadowOf(list).getNextStartedActivity();
            assertEquals(opens[i].getName(), opened.getComponent().getClassName());
            assertEquals(i == 0 ? "message/getBounty" : null, opened.getStringExtra("path"));
            assertEquals(i == opens.length - 1 ? "decision" : null, opened.getStringExtra("action"));
            assertEquals(i == opens.length - 1, list.isFinishing());
        }
    }

    @Test
    public void listFailureShowsTheServerMessage() throws Exception {
        AppConfig.getInstance().saveUserId(0);
        Harness.open(RewardReplyActivity.class, new Intent().putExtra("path", "message/getBounty"));
        Harness.waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
    }

    // The "message" extra picks page 1, and the "content" extra the follow-up screen by its phrase.
    @Test
    public void messageCenterPageAndFollowUpFromExtras() throws Exception {
        AppConfig.getInstance().saveRongToken("im-stored");
        MessageCenterActivity plain = Harness.open(MessageCenterActivity.class, new Intent());
        assertEquals(0, ((ViewPager) plain.findViewById(R.id.vp_message)).getCurrentItem());
        assertNull(shadowOf(plain).getNextStartedActivity());
        assertEquals("im-stored", RongIM.getInstance().getCurrentUserId());
        synchronized (server.state) {
            assertEquals("", me.token);
        }
        MessageCenterActivity flagged = Harness.open(MessageCenterActivity.class, new Intent().putExtra("message", true));
        assertEquals(1, ((ViewPager) flagged.findViewById(R.id.vp_message)).getCurrentItem());
        assertNull(shadowOf(flagged).getNextStartedActivity());

        String[][] routes = {
                {"王明远对您的悬赏失去了兴趣", RewardReplyActivity.class.getName(), "message/getBounty"},
                {"您申请的退款金额100元已退回", BillActivity.class.getName(), null},
                {"会议已取消,请您另作安排", RewardReplyActivity.class.getName(), "message/getNotice"},
                {"【新朋友】张三已注册", InviteRecordActivity.class.getName(), null},
                {"欢迎您入驻决策堡，请到我的页面设置您的排期", MyScheduleActivity.class.getName(), null},
                {"很遗憾！申请成为专家资料未审核通过", ApplyActivity.class.getName(), null},
                {"你好", MessageCenterActivity.class.getName(), null}};
        for (String[] route : routes) {
            MessageCenterActivity center = Harness.open(MessageCenterActivity.class, new Intent().putExtra("content", route[0]));
            assertEquals(1, ((ViewPager) center.findViewById(R.id.vp_message)).getCurrentItem());
            Intent opened = shadowOf(center).getNextStartedActivity();
            assertEquals(route[1], opened.getComponent().getClassName());
            assertEquals(route[2], opened.getStringExtra("path"));
            assertFalse(opened.hasExtra("content"));
        }
    }

    // Job 27: a clicked push opens the message center on its list and the screen its text names.
    @Test
    public void notificationClickOpensMessageCenter() throws Exception {
        message(101, "notice", "新的预约", "您预约了王明远 明天10:00的会议", "notice");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(PushMessageReceiver.ACTION_CLICKED)
                .putExtra("pushContent", "您预约了王明远 明天10:00的会议"));
        Harness.settle();
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MessageCenterActivity.class.getName(), start.getComponent().getClassName());
        MessageCenterActivity center = Harness.open(MessageCenterActivity.class, start);
        assertEquals(1, ((ViewPager) center.findViewById(R.id.vp_message)).getCurrentItem());
        Harness.waitFor(() -> RongIM.getInstance().isConnected());
        synchronized (server.state) {
            assertEquals(me.token, AppConfig.getInstance().getRongToken());
            assertFalse(me.token.isEmpty());
        }
        Activity notices = Harness.next(center);
        assertTrue(notices instanceof RewardReplyActivity);
        Harness.waitFor(() -> text(notices.getWindow().getDecorView(), "新的预约") != null);
        assertEquals(0, unread("notice"));
    }
}
