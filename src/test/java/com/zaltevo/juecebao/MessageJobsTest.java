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
import com.zaltevo.juecebao.bean.User;
import com.zaltevo.juecebao.control.config.AppConfig;
import com.zaltevo.juecebao.utils.ACache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Random;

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
        synchronized (server.state) {
            me = new State.User();
            me.uId = server.state.id();
            me.mobile = "137" + (10000000 + new Random().nextInt(90000000));
            me.name = "用户" + me.uId;
            server.state.users.add(me);
        }
        User user = new User();
        user.setuId(me.uId);
        user.setName(me.name);
        user.setAvatarUrl("");
        ACache.get(RuntimeEnvironment.getApplication()).put("user", user);
        AppConfig.getInstance().saveUser(user);
        AppConfig.getInstance().saveUserId(me.uId);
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

    /** The row of a list with the given text, laid out and clicked as a tap would. */
    private static void tapRow(Activity activity, RecyclerView list, int position) {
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

        tapRow(center, categories, 1);
        Harness.waitFor(() -> unread("notice") == 1);
        assertEquals(View.GONE, row(categories, 1).findViewById(R.id.tv_unread_count).getVisibility());
        Intent opened = shadowOf(center).getNextStartedActivity();
        assertEquals(RewardReplyActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("message/getNotice", opened.getStringExtra("path"));

        center.findViewById(R.id.tv_customer).performClick();
        Harness.settle();
        assertEquals(0, pager.getCurrentItem());
    }
}
