/*
 * Robolectric tests of the orders tab: booking, the status pages, the row actions, and the metered
 * voice call. setUp logs a new user in through the backend's HTTP API. book() reserves a real free
 * slot through the same API, and paid() then puts the order into a chosen state by writing
 * server.state directly. Each test reaches the tab through the splash screen, switches status
 * pages by tapping the indicator, acts on rows, and checks toasts and server fields. Order fields
 * are read under the state lock. Timer-driven behaviour is reached by moving the main looper's
 * clock forward with idle.
 */
package com.zaltevo.juecebao;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaltevo.juecebao.activity.AppraisalActivity;
import com.zaltevo.juecebao.activity.ApplyRefundActivity;
import com.zaltevo.juecebao.activity.MainActivity;
import com.zaltevo.juecebao.activity.MyCallActivity;
import com.zaltevo.juecebao.activity.QuickLoginActivity;
import com.zaltevo.juecebao.activity.SplashActivity;
import com.zaltevo.juecebao.activity.UserDetailActivity;
import com.zaltevo.juecebao.activity.WebPageActivity;
import com.zaltevo.juecebao.bean.DecisionOrder;
import com.zaltevo.juecebao.bean.User;
import com.zaltevo.juecebao.control.config.AppConfig;
import com.zaltevo.juecebao.fragment.DecisionMainFragment;
import com.zaltevo.juecebao.fragment.DecisionTabFragment;
import com.zaltevo.juecebao.utils.ACache;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shizhefei.view.indicator.ScrollIndicatorView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Random;

import server.BackendServer;
import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 13: the orders tab, its actions, and the metered call. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {
    /**
     * Shared source for the random phone numbers of new users.
     */
    private static final Random RANDOM = new Random();
    private BackendServer server;
    /**
     * The logged-in client's id. It is the caller for api requests and the key order() uses to
     * find this user's orders.
     */
    private int uid;

    @Before
    public void setUp() throws Exception {
        // The server must be set first, because login sends API requests to server.baseUrl().
        server = Harness.server();
        uid = login();
    }

    @Test
    public void bookedOrderShowsUnderAwaitPay() throws Exception {
        UserDetailActivity detail = Harness.open(UserDetailActivity.class, new Intent().putExtra("expertId", 103));
        // Row 1 of the expert's day list is picked, then time slot 0 in the popup, then buy.
        click(row(detail.findViewById(R.id.rc_schedule), 1));
        View popup = detail.getWindow().getDecorView();
        click(row(popup.findViewById(R.id.rc_time_slot), 0));
        click(popup.findViewById(R.id.tv_buy));
        // Waits until the server holds an order from this client.
        Harness.waitFor(() -> order() != null);
        // A new booking is unpaid, so its status is 0.
        assertEquals(0, order().status);
        assertEquals(103, order().expertId);
        // Page 4 is the unpaid page, where the row offers the pay button.
        View row = row(list(tab(ordersTab(), 4)), 0);
        assertEquals("张弛", text(row, R.id.tv_name));
        assertEquals("支付", text(row, R.id.tv_option_btn));
    }

    @Test
    public void cancelUnpaidOrder() throws Exception {
        State.Order o = book(105);
        DecisionMainFragment main = ordersTab();
        DecisionTabFragment unpaid = tab(main, 4);
        // On an unpaid row, tv_text cancels the order.
        click(row(list(unpaid), 0).findViewById(R.id.tv_text));
        // Cancelling sets status 3 and removes the row from the unpaid list.
        Harness.waitFor(() -> status(o) == 3 && rows(unpaid) == 0);
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        // The canceled page is refreshed so it shows the order.
        DecisionTabFragment canceled = pull(tab(main, 3));
        assertEquals("未支付取消", text(row(list(canceled), 0), R.id.tv_option_btn));
    }

    @Test
    public void payAgainSendsNothingAndStaysUnpaid() throws Exception {
        State.Order o = book(105);
        // Remembers the prepay id so the test can tell when the server has issued a new one.
        String prepay = o.prepayId;
        DecisionTabFragment unpaid = tab(ordersTab(), 4);
        click(row(list(unpaid), 0).findViewById(R.id.tv_option_btn));
        // The new id shows the server handled the pay tap.
        Harness.waitFor(() -> { synchronized (server.state) { return !o.prepayId.equals(prepay); } });
        // Settles once more so the toast that follows the reply is shown before the checks.
        Harness.settle();
        assertEquals("请完成支付", ShadowToast.getTextOfLatestToast());
        assertEquals(0, status(o));
        assertEquals(1, rows(unpaid));
    }

    @Test
    public void remindBeforeTheMeeting() throws Exception {
        // paid(..., 0) gives status 1 with no start time, which is a meeting that has not begun
        // and so appears on page 1.
        State.Order o = paid(book(105), 0);
        View row = row(list(tab(ordersTab(), 1)), 0);
        assertEquals("提醒TA", text(row, R.id.tv_option_btn));
        click(row.findViewById(R.id.tv_option_btn));
        // The reminder is a message to expert 105 from this client, counted by its title.
        Harness.waitFor(() -> messages(105, "会议提醒") == 1);
        assertEquals("已提醒对方", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void confirmPaymentOfEndedMeeting() throws Exception {
        // Status 41 marks a meeting that has ended. Such orders are listed on page 2.
        State.Order o = paid(book(105), 41);
        DecisionTabFragment done = tab(ordersTab(), 2);
        View row = row(list(done), 0);
        assertEquals("确认付款", text(row, R.id.tv_option_btn));
        click(row.findViewById(R.id.tv_option_btn));
        // Confirming payment sets status 5 and changes the row's button.
        Harness.waitFor(() -> status(o) == 5);
        Harness.waitFor(() -> "说点什么".equals(text(row(list(done), 0), R.id.tv_option_btn)));
        synchronized (server.state) {
            // The server books a type 3 bill to expert 105, paid by this client.
            assertTrue(server.state.bills.stream().anyMatch(b -> b.uId == 105 && b.payerId == uid && b.type == 3));
        }
    }

    @Test
    public void applyForRefundDuringMeeting() throws Exception {
        // Status 1 with a start one minute ago is a meeting in progress, shown on page 0.
        State.Order o = paid(book(105), 1);
        DecisionTabFragment running = tab(ordersTab(), 0);
        View row = row(list(running), 0);
        assertEquals("申请退款", text(row, R.id.tv_text));
        click(row.findViewById(R.id.tv_text));
        // Opens the refund screen from the intents that the tap queued.
        ApplyRefundActivity refund = started(running.getActivity(), ApplyRefundActivity.class);
        ((EditText) refund.findViewById(R.id.et_content)).setText("专家没有出现");
        click(refund.findViewById(R.id.tv_submit));
        // A refund sets status 7, closes the refund screen, and takes the row off the running
        // page.
        Harness.waitFor(() -> status(o) == 7 && refund.isFinishing());
        Harness.waitFor(() -> rows(running) == 0);
        assertEquals("退款成功，款项已退回余额", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refundSendsTheReason() throws Exception {
        State.Order o = paid(book(105), 1);
        // Opens the refund screen directly, passing the order's epId extra.
        ApplyRefundActivity refund = Harness.open(ApplyRefundActivity.class, new Intent().putExtra("epId", o.epId));
        ((EditText) refund.findViewById(R.id.et_content)).setText("专家没有出现");
        click(refund.findViewById(R.id.tv_submit));
        Harness.waitFor(() -> status(o) == 7);
        synchronized (server.state) {
            assertEquals("专家没有出现", o.refundReason);
        }
    }

    @Test
    public void appraiseFinishedMeeting() throws Exception {
        State.Order o = paid(book(105), 5);
        DecisionTabFragment done = tab(ordersTab(), 2);
        click(row(list(done), 0).findViewById(R.id.tv_option_btn));
        AppraisalActivity appraisal = started(done.getActivity(), AppraisalActivity.class);
        // Star row 3 counts from zero, so it gives 4 stars.
        click(row(appraisal.findViewById(R.id.rc_stars), 3));
        ((EditText) appraisal.findViewById(R.id.et_content)).setText("分析得很透彻");
        click(appraisal.findViewById(R.id.tv_release));
        // Appraising sets status 8.
        Harness.waitFor(() -> status(o) == 8 && appraisal.isFinishing());
        synchronized (server.state) {
            // The newest appraisal is the last one in the list.
            State.Appraisal a = server.state.appraisals.get(server.state.appraisals.size() - 1);
            assertEquals(o.epId, a.epId);
            assertEquals(4.0, a.stars, 0);
            assertEquals("分析得很透彻", a.content);
        }
        // After appraising, the row's button shows that the deal is done.
        Harness.waitFor(() -> "交易已完成".equals(text(row(list(done), 0), R.id.tv_option_btn)));
    }

    @Test
    public void callExpertMetersTheMeeting() throws Exception {
        State.Order o = paid(book(105), 1);
        MyCallActivity call = call(tab(ordersTab(), 0));
        // targetId is the expert's id as a string.
        assertEquals("105", call.getIntent().getStringExtra("targetId"));
        // meterMark is non-zero while the server is metering the call. Hanging up sets it back to
        // 0, and the order stays at status 1.
        Harness.waitFor(() -> mark(o) != 0);
        click(find(call.getWindow().getDecorView(), "挂断"));
        Harness.waitFor(() -> mark(o) == 0);
        assertTrue(call.isFinishing());
        assertEquals(1, status(o));
    }

    /** Pages that left are built again: 未开始, 已完成, then back to 进行中, each shows its own list. */
    @Test
    public void statusTabsRevisitedShowTheirLists() throws Exception {
        // Each order lands on its own page: one not begun on page 1, one at status 5 on page 2,
        // and one in progress on page 0.
        paid(book(105), 0);
        paid(book(106), 5);
        paid(book(104), 1);
        DecisionMainFragment main = ordersTab();
        // Pages 1, 2 and 0 are visited in that order, and each must list exactly its one order.
        for (int index : new int[]{1, 2, 0}) {
            DecisionTabFragment page = tab(main, index);
            Harness.waitFor(() -> rows(page) == 1);
        }
    }

    /** 进行中 built again shows 我的申请 selected and lists the user's own order, not consultations. */
    @Test
    public void rebuiltPageListsWhatItsSwitchShows() throws Exception {
        paid(book(104), 1);
        DecisionMainFragment main = ordersTab();
        DecisionTabFragment running = tab(main, 0);
        Harness.waitFor(() -> rows(running) == 1);
        // The consultations switch lists orders where this user is the expert, and there are none.
        click(running.getView().findViewById(R.id.tv_my_consultation));
        Harness.waitFor(() -> rows(running) == 0);
        // Leaving page 0 and coming back must list the client's own order again.
        for (int index : new int[]{1, 2, 0}) tab(main, index); // 进行中 leaves and is built again
        Harness.waitFor(() -> rows(running) == 1);
    }

    // ---- the rules the tab rests on ----

    @Test
    public void ownStatusTabsMatchServerKeysAndServerBannerOpensItsPage() throws Exception {
        DecisionMainFragment main = ordersTab();
        // Content is a JSON array of tabs, each with a key and a name.
        JSONArray tabs = JSON.parseArray(api("policymaking/getTabs", uid).getString("Content"));
        ScrollIndicatorView indicator = main.getView().findViewById(R.id.indicator);
        // The pager must have one page per server tab.
        assertEquals(tabs.size(), ((ViewPager) main.getView().findViewById(R.id.vp_decision)).getAdapter().getCount());
        for (int i = 0; i < tabs.size(); i++) {
            // Each page's "status" argument must be a server key. The indicator must show the name
            // the server gives that key, and the key is the failure message.
            String key = tab(main, i).getArguments().getString("status");
            String name = tabs.stream().map(t -> (JSONObject) t).filter(t -> t.getString("key").equals(key)).findFirst().get().getString("name");
            assertEquals(key, name, ((TextView) indicator.getItemView(i)).getText().toString());
        }
        // The banner image is looked up inside the banner pager.
        View banner = main.getView().findViewById(R.id.vp_banner).findViewById(R.id.iv_banner);
        click(banner);
        Intent web = shadowOf(main.getActivity()).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), web.getComponent().getClassName());
        // The banner opens the web page screen at the server's agreement page.
        assertEquals(server.url("page/agreement"), web.getStringExtra("url"));
    }

    @Test
    public void listPagesTwentyRowsAtATime() throws Exception {
        State.Order o = book(105);
        synchronized (server.state) {
            for (int i = 0; i < 24; i++) {
                // The JSON round trip copies the order into a new object. Each copy gets a fresh
                // epId and status 3.
                State.Order c = JSON.parseObject(JSON.toJSONString(o), State.Order.class);
                c.epId = server.state.id();
                c.status = 3;
                server.state.orders.add(c);
            }
            // The original is canceled too, so 25 orders sit on the canceled page.
            o.status = 3;
        }
        DecisionTabFragment canceled = tab(ordersTab(), 3);
        // The first load shows 20 rows. One scroll loads the other 5.
        Harness.waitFor(() -> rows(canceled) == 20);
        list(canceled).scrollBy(0, 100000);
        Harness.waitFor(() -> rows(canceled) == 25);
        // A second scroll past the end loads nothing more.
        list(canceled).scrollBy(0, 100000);
        Harness.settle();
        assertEquals(25, rows(canceled));
        // Pulling to refresh starts again from the first page of 20.
        pull(canceled);
        Harness.waitFor(() -> rows(canceled) == 20);
    }

    @Test
    public void filterNarrowsFinishedOrders() throws Exception {
        // Both orders are ended, one at status 41 and one at status 8.
        paid(book(105), 41);
        paid(book(105), 8);
        DecisionTabFragment finished = tab(ordersTab(), 2);
        Harness.waitFor(() -> rows(finished) == 2);
        click(finished.getView().findViewById(R.id.tv_filter));
        ViewGroup window = (ViewGroup) finished.getActivity().getWindow().getDecorView();
        // The filter popup is the last child added to the decor view.
        View popup = window.getChildAt(window.getChildCount() - 1);
        click(find(popup, "交易已完成"));
        click(popup.findViewById(R.id.tv_confirm));
        // Filtering on the done text keeps only the status 8 order.
        Harness.waitFor(() -> rows(finished) == 1);
        assertEquals("交易已完成", text(row(list(finished), 0), R.id.tv_option_btn));
    }

    @Test
    public void refundNeedsAReasonAndAnEarlyMeeting() throws Exception {
        State.Order o = paid(book(105), 1);
        DecisionTabFragment running = tab(ordersTab(), 0);
        click(row(list(running), 0).findViewById(R.id.tv_text));
        ApplyRefundActivity refund = started(running.getActivity(), ApplyRefundActivity.class);
        ((EditText) refund.findViewById(R.id.et_content)).setText("   ");
        click(refund.findViewById(R.id.tv_submit));
        assertEquals("请填写退款理由", ShadowToast.getTextOfLatestToast());
        assertEquals(1, status(o));
        assertTrue(!refund.isFinishing());
        synchronized (server.state) {
            // lave is set 301 seconds below the order's duration. After a refresh the refund
            // button is hidden.
            o.lave = o.duration - 301;
        }
        pull(running);
        Harness.waitFor(() -> row(list(running), 0).findViewById(R.id.tv_text).getVisibility() == View.GONE);
    }

    @Test
    public void meteringReportsStartHeartbeatAndEnd() throws Exception {
        State.Order o = paid(book(105), 1);
        MyCallActivity call = call(tab(ordersTab(), 0));
        Harness.waitFor(() -> mark(o) != 0);
        synchronized (server.state) {
            // Moving meterMark back 40000 ms makes the server count 40 more seconds of talk.
            o.meterMark -= 40000;
        }
        // Thirty seconds of clock let a heartbeat report reach the server. lave then falls into
        // the range 550 to 560 while metering goes on.
        idle(30);
        Harness.waitFor(() -> lave(o) <= 560);
        assertTrue(lave(o) > 550 && mark(o) != 0);
        click(find(call.getWindow().getDecorView(), "挂断"));
        Harness.waitFor(() -> mark(o) == 0);
        // Hanging up stops the meter without charging any more.
        assertTrue(lave(o) > 550);
    }

    /** A heartbeat still on its way when the call hangs up does not start the meter again. */
    @Test
    public void heartbeatAfterHangUpLeavesMeterStopped() throws Exception {
        State.Order o = paid(book(105), 1);
        MyCallActivity call = call(tab(ordersTab(), 0));
        Harness.waitFor(() -> mark(o) != 0);
        click(find(call.getWindow().getDecorView(), "挂断"));
        Harness.waitFor(() -> mark(o) == 0);
        // A late report sent straight to the API after hanging up must leave meterMark at 0.
        api("expert/audioDuration", uid, "epId", o.epId, "startTime", "2026-12-18 10:00:00", "endTime", "2026-12-18 10:00:30");
        assertEquals(0, mark(o));
    }

    @Test
    public void countdownWarnsAtOneMinuteAndHangsUpAtZero() throws Exception {
        State.Order o = paid(book(105), 1);
        synchronized (server.state) {
            // 62 seconds remain. After 2 seconds 60 are left and the warning toast shows. After 58
            // more, 2 are left and the call is still open. After 2 more the time reaches 0 and the
            // call hangs up.
            o.lave = 62;
        }
        DecisionTabFragment running = tab(ordersTab(), 0);
        MyCallActivity call = call(running);
        // Waits until MainActivity's countDownTimer field exists, so idle has a running timer to
        // advance.
        Harness.waitFor(() -> timer(running.getActivity()) != null);
        idle(2);
        assertEquals("咨询时间还有一分钟，且聊且珍惜", ShadowToast.getTextOfLatestToast());
        idle(58);
        assertTrue(!call.isFinishing());
        idle(2);
        assertTrue(call.isFinishing());
        Harness.waitFor(() -> mark(o) == 0);
    }

    @Test
    public void meterFailureHangsUp() throws Exception {
        State.Order o = paid(book(105), 1);
        MyCallActivity call = call(tab(ordersTab(), 0));
        Harness.waitFor(() -> mark(o) != 0);
        synchronized (server.state) {
            // With 5 seconds left and the mark moved 10 s back, the next report asks for more than
            // remains. The call ends and the order reaches status 41.
            o.lave = 5;
            o.meterMark -= 10000;
        }
        idle(30);
        Harness.waitFor(call::isFinishing);
        assertEquals(41, status(o));
    }

    @Test
    public void ordersTabNeedsLogin() throws Exception {
        // User id 0 makes the app treat the user as logged out.
        AppConfig.getInstance().saveUserId(0);
        MainActivity main = Harness.open(MainActivity.class, new Intent());
        main.findViewById(R.id.tab_shop).performClick();
        Harness.settle();
        // Without a login, the orders fragment "tag3" is never added. Instead the tap starts
        // QuickLoginActivity, and started throws if it did not.
        assertEquals(null, main.getSupportFragmentManager().findFragmentByTag("tag3"));
        started(main, QuickLoginActivity.class);
    }

    @Test
    public void expertSeesConsultationAndCallsTheClient() throws Exception {
        State.Order o = paid(book(105), 1);
        // The app is now logged in as the expert's phone number, while uid still holds the client.
        login("13900000105");
        DecisionTabFragment running = tab(ordersTab(), 0);
        assertEquals(0, rows(running));
        click(running.getView().findViewById(R.id.tv_my_consultation));
        Harness.waitFor(() -> rows(running) > 0);
        int at = 0;
        while (((DecisionOrder) ((BaseQuickAdapter<?, ?>) list(running).getAdapter()).getData().get(at)).getEpId() != o.epId) at++;
        list(running).scrollToPosition(at);
        View row = row(list(running), at);
        // The refund button is hidden on the expert's row.
        assertEquals(View.GONE, row.findViewById(R.id.tv_text).getVisibility());
        MyCallActivity call = call(running, row);
        // The expert's call targets the client.
        assertEquals(String.valueOf(uid), call.getIntent().getStringExtra("targetId"));
        Harness.waitFor(() -> mark(o) != 0);
    }

    // ---- helpers ----

    private int status(State.Order o) {
        // Read under the state lock, the same lock the test's writes take.
        synchronized (server.state) {
            return o.status;
        }
    }

    private long mark(State.Order o) {
        synchronized (server.state) {
            return o.meterMark;
        }
    }

    /** Test-only: marks an order paid (the app and server never do): 0 not begun, 1 in progress, 41/5 ended. */
    private State.Order paid(State.Order o, int status) {
        synchronized (server.state) {
            // Status 0 becomes 1 without a start time, which means not begun. Status 1 starts one
            // minute ago. Any other status starts one hour ago and sets ended. For example,
            // paid(o, 41) gives status 41, start now minus 3600000 ms, and ended true.
            o.status = status == 0 ? 1 : status;
            if (status != 0) o.start = System.currentTimeMillis() - (status == 1 ? 60000 : 3600000);
            o.ended = status != 0 && status != 1;
        }
        return o;
    }

    private int lave(State.Order o) {
        synchronized (server.state) {
            return o.lave;
        }
    }

    private static Object timer(Activity main) {
        try {
            // Reads MainActivity's private countDownTimer field by reflection. If the field cannot
            // be read, the AssertionError fails the test.
            java.lang.reflect.Field f = MainActivity.class.getDeclaredField("countDownTimer");
            f.setAccessible(true);
            return f.get(main);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void idle(int seconds) {
        // Moves the main looper's clock forward, which runs the tasks that fall due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        Harness.settle();
    }

    /** The user's pull-to-refresh. */
    private static DecisionTabFragment pull(DecisionTabFragment tab) {
        ((SmartRefreshLayout) tab.getView().findViewById(R.id.refreshLayout)).autoRefresh();
        // autoRefresh starts the refresh as a pull would. The tab is returned for chaining.
        Harness.settle();
        return tab;
    }

    private long messages(int to, String title) {
        synchronized (server.state) {
            // Counts messages to the given user from this client with that title.
            return server.state.messages.stream().filter(m -> m.uId == to && m.fromId == uid && m.title.equals(title)).count();
        }
    }

    private static int rows(DecisionTabFragment tab) {
        // Counts the adapter's data, not the rows laid out on screen.
        return ((BaseQuickAdapter<?, ?>) list(tab).getAdapter()).getData().size();
    }

    /** Opens the activity of that type among those the given one started. */
    private static <T extends Activity> T started(Activity from, Class<T> type) {
        // Takes queued intents in order and opens the first one for the type. Intents queued
        // before it are discarded. If none matches, it fails.
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (i.getComponent().getClassName().equals(type.getName())) return Harness.open(type, i);
        }
        throw new AssertionError(type.getSimpleName() + " not started");
    }

    /** Taps "进入会议" on the first in-progress row and picks a voice meeting. */
    private static MyCallActivity call(DecisionTabFragment running) {
        return call(running, row(list(running), 0));
    }

    private static MyCallActivity call(DecisionTabFragment running, View row) {
        assertEquals("进入会议", text(row, R.id.tv_option_btn));
        click(row.findViewById(R.id.tv_option_btn));
        // The meeting type choice is searched in the window, where it appears after the tap.
        click(find(running.getActivity().getWindow().getDecorView(), "语音会议"));
        return started(running.getActivity(), MyCallActivity.class);
    }

    /** The clickable view showing that text, or holding a view that does. */
    private static View find(View root, String text) {
        // On a matching TextView it climbs to the nearest parent with a click listener. If no
        // parent has one, it returns the text view itself. It returns null when nothing matches.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            View v = root;
            while (v != null && !v.hasOnClickListeners()) v = v.getParent() instanceof View ? (View) v.getParent() : null;
            return v != null ? v : root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A new user logged in by SMS code through the server's API, stored as the app stores it. */
    private int login() throws Exception {
        // nextInt(90000000) gives eight digits, from 10000000 to 99999999.
        return login("137" + (10000000 + RANDOM.nextInt(90000000))).getuId();
    }

    private User login(String phone) throws Exception {
        // Asks for a code, reads it back through server.lastSmsCode, and logs in with it.
        api("user/getSmsCode", 0, "mobile", phone);
        JSONObject r = api("user/login", 0, "userId", phone, "code", server.lastSmsCode(phone));
        User user = JSON.parseObject(r.getString("Content"), User.class);
        // The user is stored both in ACache under "user" and in AppConfig.
        ACache.get(RuntimeEnvironment.getApplication()).put("user", user);
        AppConfig.getInstance().saveUser(user);
        AppConfig.getInstance().saveUserId(user.getuId());
        return user;
    }

    private JSONObject api(String path, int caller, Object... kv) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            // Keys go in as they are, and values are URL-encoded and joined with "&". For example,
            // ("mobile", "137…") becomes "mobile=137…". An odd number of kv items throws
            // ArrayIndexOutOfBoundsException.
            body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(String.valueOf(kv[i + 1]), "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        // The auth header carries the caller's id as EmpID. Caller 0 is used before any login.
        c.setRequestProperty("auth", "{\"EmpID\":\"" + caller + "\"}");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            JSONObject r = JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8));
            // Any RtnCode other than 1 fails the test, with RtnMsg as the message.
            assertEquals(r.getString("RtnMsg"), 1, r.getIntValue("RtnCode"));
            return r;
        }
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] b = new byte[4096];
        // Reads until read returns a value of 0 or less.
        for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
        return out.toByteArray();
    }

    /** The user's latest order. */
    private State.Order order() {
        synchronized (server.state) {
            State.Order last = null;
            // Keeps the last of this client's orders in list order. It is null if the client has
            // none.
            for (State.Order o : server.state.orders) if (o.clientId == uid) last = o;
            return last;
        }
    }

    /** Books the first free slot of an expert from tomorrow on, unpaid, as the booking dialog does. */
    private State.Order book(int expertId) throws Exception {
        // Tries the next seven days, starting tomorrow. Dates are sent as yyyy/MM/dd.
        for (int d = 1; d < 8; d++) {
            String date = LocalDate.now().plusDays(d).format(DateTimeFormatter.ofPattern("yyyy/MM/dd"));
            JSONArray period = JSON.parseObject(api("expert/getDayInfo", uid, "expertId", expertId, "date", date)
                    .getString("Content")).getJSONArray("period");
            if (!period.isEmpty()) {
                // Books every edsId of the first free period, with a duration of 10. Seven days
                // without a free period fail the test.
                api("pay/unifiedorder", uid, "edsIds", period.getJSONObject(0).getJSONArray("edsIds").toJSONString(),
                        "duration", 10, "content", "问题", "payType", "weChatPay");
                return order();
            }
        }
        throw new AssertionError("no free slot");
    }

    /** From the launcher (a later launch: the guide was seen) to the main screen's orders tab. */
    private static DecisionMainFragment ordersTab() throws Exception {
        // With first-open off, the splash screen goes on to the main screen. Three seconds of
        // clock let its delay pass.
        AppConfig.getInstance().setFirstOpen(false);
        Activity splash = Harness.open(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        idle(3);
        MainActivity main = started(splash, MainActivity.class);
        // Each call launches a new splash and a new main screen, then opens the orders fragment
        // "tag3".
        main.findViewById(R.id.tab_shop).performClick();
        Harness.settle();
        return (DecisionMainFragment) main.getSupportFragmentManager().findFragmentByTag("tag3");
    }

    private DecisionTabFragment tab(DecisionMainFragment main, int index) {
        ScrollIndicatorView indicator = main.getView().findViewById(R.id.indicator);
        click(indicator.getItemView(index));
        Harness.settle();
        // The tag follows the "android:switcher:<pager id>:<position>" pattern a
        // FragmentPagerAdapter gives its pages.
        return (DecisionTabFragment) main.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vp_decision + ":" + index);
    }

    private static RecyclerView list(DecisionTabFragment tab) {
        return tab.getView().findViewById(R.id.rc_my_order);
    }

    private static View row(RecyclerView list, int position) {
        // Waits until the row is bound, unlike the mine tests' helper, which forces a layout.
        Harness.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void click(View view) {
        // performClick returns true only when a click listener ran.
        assertTrue(view.performClick());
        Harness.settle();
    }
}
