/*
 * Exercises the bounty features end to end. Each test seeds users, bounties and butts straight
 * into the BackendServer's State while holding its monitor, drives the real activities by clicks
 * on the Robolectric main looper, and then checks both the views and the server state. Login is
 * simulated by writing the user to ACache and AppConfig, and it can change while screens stay
 * open, as the rules test does between taps. The helpers find views by the text they show, then
 * climb to the RecyclerView child or to the nearest clickable ancestor. Every title carries a
 * freshly allocated id, so a lookup by title matches only this test's row.
 */
package com.zaltevo.juecebao;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.zaltevo.juecebao.activity.ApplyActivity;
import com.zaltevo.juecebao.activity.MainActivity;
import com.zaltevo.juecebao.activity.QuickLoginActivity;
import com.zaltevo.juecebao.activity.ReleaseRewardActivity;
import com.zaltevo.juecebao.activity.SplashActivity;
import com.zaltevo.juecebao.activity.UserDetailActivity;
import com.zaltevo.juecebao.activity.WebPageActivity;
import com.zaltevo.juecebao.bean.User;
import com.zaltevo.juecebao.control.config.AppConfig;
import com.zaltevo.juecebao.utils.ACache;
import com.zaltevo.juecebao.widget.FilterPopupView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import server.BackendServer;
import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 14-16: the bounty tab, posting a bounty, my bounties and who answered. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class BountyJobsTest {

    /**
     * Every read or write of its state in this class synchronizes on the state object, the same
     * lock the seeding helpers take.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Harness.server() supplies the backend that the helpers below seed and inspect.
        server = Harness.server();
        // ACache is a static singleton on disk: a user cached by an earlier test would outlive it.
        ACache.get(RuntimeEnvironment.getApplication()).clear();
    }

    // ---- job 14 ----

    @Test
    public void bountyTabListsBountiesAndAnExpertAnswersAndWithdraws() throws Exception {
        // A fresh owner, so the bounty is not the bidding expert's own; type 1, amount 300.
        State.User owner = newUser();
        State.Bounty b = bounty(owner, "合同纠纷怎么办" + owner.uId, 1, 300);
        // Expert 103 is expected to get a bid accepted, not the apply dialog that non-experts get.
        login(server.state.user(103));
        MainActivity main = start();
        View tab = tab(main, R.id.tab_message, 1);
        View row = waitForRow(tab, b.title);
        // Exactly one banner page, and its tap must start WebPageActivity on the server's
        // page/guide URL.
        assertEquals(1, ((ViewPager) tab.findViewById(R.id.vp_banner)).getAdapter().getCount());
        Intent web = starts(main, tab.findViewById(R.id.iv_banner));
        assertEquals(WebPageActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.url("page/guide"), web.getStringExtra("url"));
        // The amount 300 is shown as the double 300.0, wrapped in ¥ and 元.
        assertEquals("¥300.0元", text(row, R.id.tv_bounty));
        assertEquals("我要投标", text(row, R.id.tv_option_button));

        // The toast arrives only after the server answers, so the test waits for it and then
        // checks the stored butt for this bounty and expert 103.
        click(row.findViewById(R.id.tv_option_button));
        Harness.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("抢单成功", ShadowToast.getTextOfLatestToast());
        synchronized (server.state) {
            assertTrue(server.state.butts.stream().anyMatch(t -> t.ubId == b.ubId && t.expertId == 103));
        }
        // The row is looked up again on each poll because the list reloads after the bid and may
        // bind a different view.
        Harness.waitFor(() -> "已投标".equals(text(row(tab, b.title), R.id.tv_option_button)));

        // A second tap on the same button withdraws the bid, and afterwards no butt for this
        // bounty may remain.
        click(row(tab, b.title).findViewById(R.id.tv_option_button));
        Harness.waitFor(() -> "我要投标".equals(text(row(tab, b.title), R.id.tv_option_button)));
        assertEquals("已撤回", ShadowToast.getTextOfLatestToast());
        synchronized (server.state) {
            assertFalse(server.state.butts.stream().anyMatch(t -> t.ubId == b.ubId));
        }
    }

    // ---- job 15 ----

    @Test
    public void postingABountyStoresItAndItShowsInTheList() throws Exception {
        State.User user = newUser();
        login(user);
        MainActivity main = start();
        View home = tab(main, R.id.tab_home, 0);
        Harness.waitFor(() -> find(home, "发布悬赏") != null);
        Activity release = opens(main, find(home, "发布悬赏"));
        int solved;
        // The counter counts distinct owners of solved bounties (status 3), not bounties: two
        // solved bounties by one user and one by another give 2.
        synchronized (server.state) {
            solved = (int) server.state.bounties.stream().filter(b -> b.status == 3).map(b -> b.uId).distinct().count();
        }
        assertEquals("已帮助" + solved + "人找到解决方法", text(release.getWindow().getDecorView(), R.id.tv_solve_count));

        // The uid suffix lets the stored bounty be picked out by title below.
        String title = "股权怎么分" + user.uId;
        ((TextView) release.findViewById(R.id.et_money)).setText("500");
        // 财税问题 must reach the server as type 2.
        pickType(release, "财税问题");
        ((TextView) release.findViewById(R.id.et_title)).setText(title);
        ((TextView) release.findViewById(R.id.et_remark)).setText("三个合伙人");
        // The returned whole-minute moment must equal the stored deadline exactly, in
        // milliseconds.
        long deadline = pickDeadlineNextYear(release);
        click(release.findViewById(R.id.view_city));
        View cities = dialogView();
        Harness.waitFor(() -> find(cities, "广东省") != null);
        tap(cities, "广东省");
        // The province tap must load its cities before 深圳市 can be found in the same dialog.
        pump();
        tap(cities, "深圳市");
        assertEquals("广东省深圳市", text(release.getWindow().getDecorView(), R.id.tv_city_value));

        click(release.findViewById(R.id.tv_release));
        // The form finishes only after a successful post, so the test waits on isFinishing before
        // reading the toast and the state.
        Harness.waitFor(release::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        synchronized (server.state) {
            State.Bounty b = server.state.bounties.stream().filter(x -> title.equals(x.title)).findFirst().get();
            assertEquals(user.uId, b.uId);
            assertEquals(2, b.type);
            assertEquals(500, b.bounty, 0);
            assertEquals("三个合伙人", b.desc);
            assertEquals("广东省", b.province);
            assertEquals("深圳市", b.city);
            assertEquals(deadline, b.deadline);
        }
        // The bounty tab must list the new post and show its type by name.
        View row = waitForRow(tab(main, R.id.tab_message, 1), title);
        assertEquals("财税问题", text(row, R.id.tv_type));
    }

    // ---- job 16 ----

    @Test
    public void myBountiesListsMineAndWhoAnsweredOpensTheirProfiles() throws Exception {
        State.User user = newUser();
        State.Bounty b = bounty(user, "品牌定位" + user.uId, 4, 800);
        // Experts 101 and 102 are recorded as having answered, so the row must read 2个专家已应答.
        butt(b, 101);
        butt(b, 102);
        login(user);
        MainActivity main = start();
        // collection_view on the mine tab opens the my-bounties list.
        Activity mine = opens(main, tab(main, R.id.tab_mine, 2).findViewById(R.id.collection_view));
        View row = waitForRow(mine.getWindow().getDecorView(), b.title);
        assertEquals("2个专家已应答", text(row, R.id.tv_butt_count));
        // Unlike the bounty tab, this price shows no trailing 元.
        assertEquals("¥800.0", text(row, R.id.tv_price));

        // right_text only has its started intent checked here; the post form is not opened.
        assertEquals(ReleaseRewardActivity.class.getName(), starts(mine, mine.findViewById(R.id.right_text)).getComponent().getClassName());

        // experts_view on the row opens the list of experts who answered this bounty.
        Activity answered = opens(mine, row.findViewById(R.id.experts_view));
        View experts = answered.getWindow().getDecorView();
        assertEquals(b.title, text(experts, R.id.tv_title));
        View expert = waitForRow(experts, server.state.user(102).name);
        // The tap on expert 102's row must carry expertId 102, and the profile then loads that
        // expert's name.
        Activity profile = opens(answered, expert);
        assertEquals(102, ((UserDetailActivity) profile).getIntent().getIntExtra("expertId", 0));
        Harness.waitFor(() -> find(profile.getWindow().getDecorView(), server.state.user(102).name) != null);
    }

    /** 我的悬赏 stays as loaded until a pull-down on the list, which brings the bounty posted since. */
    @Test
    public void pullDownOnMyBountiesBringsOnePostedSince() throws Exception {
        State.User user = newUser();
        login(user);
        MainActivity main = start();
        Activity mine = opens(main, tab(main, R.id.tab_mine, 2).findViewById(R.id.collection_view));
        RecyclerView list = mine.findViewById(R.id.rc_reward);
        // Seeded after the list has loaded, so settling alone must not show it; only the pull-down
        // fetches it.
        State.Bounty b = bounty(user, "新悬赏" + user.uId, 4, 300);
        Harness.settle();
        assertNull(row(list, b.title));
        Harness.pullDown(mine.findViewById(R.id.refreshLayout));
        assertNotNull(waitForRow(list, b.title));
    }

    /** A pull-down that the server refuses ends its spinner, so the next pull-down loads again. */
    @Test
    public void aRefusedPullDownOnMyBountiesLetsTheNextOneLoad() throws Exception {
        State.User user = newUser();
        login(user);
        // Opened directly rather than from Main, so the first load runs with the user saved above.
        Activity mine = Harness.open(com.zaltevo.juecebao.activity.MyRewardActivity.class, new Intent());
        // User id 0 is meant to make the first pull-down a request the server refuses.
        AppConfig.getInstance().saveUserId(0);
        Harness.pullDown(mine.findViewById(R.id.refreshLayout));
        // Restores the real id before the second pull-down, which must then load the newly seeded
        // bounty.
        login(user);
        State.Bounty b = bounty(user, "新悬赏" + user.uId, 4, 300);
        Harness.pullDown(mine.findViewById(R.id.refreshLayout));
        assertNotNull(waitForRow(mine.findViewById(R.id.rc_reward), b.title));
    }

    // ---- rules ----

    @Test
    public void answeringSendsGuestsToLoginNonExpertsToApplyAndTheServerRefusesOwnAndClosedOnes() throws Exception {
        // User 104 is treated as an expert, so bidding on their own bounty reaches the server,
        // which refuses it with a toast.
        State.User expert = server.state.user(104);
        // newUser() is called only for a unique title suffix; the owner is the expert.
        State.Bounty own = bounty(expert, "自己的悬赏" + newUser().uId, 1, 100);
        State.Bounty ended = bounty(newUser(), "已过期的悬赏" + own.ubId, 1, 100);
        State.Bounty solved = bounty(newUser(), "已解决的悬赏" + own.ubId, 1, 100);
        synchronized (server.state) {
            // A deadline one second in the past makes the bounty ended, and status 3 marks the
            // other as solved.
            ended.deadline = System.currentTimeMillis() - 1000;
            solved.status = 3;
        }
        // No login yet, so the first tap must send a guest to QuickLoginActivity.
        MainActivity main = start();
        View tab = tab(main, R.id.tab_message, 1);
        Intent login = starts(main, waitForRow(tab, own.title).findViewById(R.id.tv_option_button));
        assertEquals(QuickLoginActivity.class.getName(), login.getComponent().getClassName());

        // A fresh user is not an expert, so the tap opens the apply dialog, whose 确定 starts
        // ApplyActivity.
        login(newUser());
        click(row(tab, own.title).findViewById(R.id.tv_option_button));
        View dialog = dialogView();
        assertNotNull(find(dialog, "您还不是行业行家,不能对接悬赏项目,是否前往申请成为专家?"));
        assertEquals(ApplyActivity.class.getName(), starts(main, find(dialog, "确定")).getComponent().getClassName());

        login(expert);
        click(row(tab, own.title).findViewById(R.id.tv_option_button));
        Harness.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("不能抢自己的悬赏", ShadowToast.getTextOfLatestToast());
        // The refused bid leaves the button as it was, and no butt is stored for the bounty.
        assertEquals("我要投标", text(row(tab, own.title), R.id.tv_option_button));
        assertEquals("已结束", text(row(tab, ended.title), R.id.tv_option_button));
        // An ended bounty's button is both relabelled and disabled, while a solved one only shows
        // 已解决.
        assertFalse(row(tab, ended.title).findViewById(R.id.tv_option_button).isEnabled());
        assertEquals("已解决", text(row(tab, solved.title), R.id.tv_option_button));
        synchronized (server.state) {
            assertFalse(server.state.butts.stream().anyMatch(t -> t.ubId == own.ubId));
        }
    }

    @Test
    public void bountyTabFiltersByTheServersMenusAndSortsByDeadlineAndAmount() throws Exception {
        State.User owner = newUser();
        // The extremes of deadline and amount, so that each sort shows a different first row.
        State.Bounty law = bounty(owner, "劳动仲裁" + owner.uId, 1, 99999);
        State.Bounty fund = bounty(owner, "基金定投" + owner.uId, 3, 1);
        synchronized (server.state) {
            // Law ends about 303 days from now (3 seeded plus 300) and fund within an hour; with
            // amounts 99999 and 1 they head opposite ends of both sorts.
            law.deadline += 300 * 86400000L;
            fund.deadline = System.currentTimeMillis() + 3600000L;
        }
        MainActivity main = start();
        View tab = tab(main, R.id.tab_message, 1);
        waitForRow(tab, law.title);
        tap(tab, "筛选");
        List<FilterPopupView> popups = new ArrayList<>();
        // The popup is searched for by type in Main's window, and the first one found is used.
        collect(main.getWindow().getDecorView(), FilterPopupView.class, popups);
        View popup = popups.get(0);
        // Lets the menus load before their headings and options are looked for.
        pump();
        assertNotNull(find(popup, "类型"));
        assertNotNull(find(popup, "状态"));
        assertNotNull(find(popup, "已解决"));
        // Choosing 投资理财 must drop law (type 1) and keep fund (type 3), and every row left must
        // show that type.
        tap(popup, "投资理财");
        tap(popup, "确定");
        Harness.waitFor(() -> row(tab, law.title) == null);
        assertNotNull(row(tab, fund.title));
        for (View row : rows(tab)) assertEquals("投资理财", text(row, R.id.tv_type));

        tap(tab, "筛选");
        // 重置 then 确定 brings the unfiltered list back, so the sorts below see both extremes.
        tap(popup, "重置");
        tap(popup, "确定");
        waitForRow(tab, law.title);
        tap(tab, "时间");
        // The first tap on 时间 sorts by minutes left descending; sorted() checks only ascending
        // order, so the key is negated.
        Harness.waitFor(() -> sorted(tab, r -> -minutesLeft(r)));
        tap(tab, "时间");
        // The second tap on 时间 reverses the order to ascending.
        Harness.waitFor(() -> sorted(tab, BountyJobsTest::minutesLeft));
        tap(tab, "价格");
        // 价格 works the same way: descending on the first tap, ascending on the second.
        Harness.waitFor(() -> sorted(tab, r -> -amount(r)));
        tap(tab, "价格");
        Harness.waitFor(() -> sorted(tab, BountyJobsTest::amount));
    }

    @Test
    public void bountyListAndMyBountiesLoadTwentyAPageAndMoreAtTheEnd() throws Exception {
        State.User user = newUser();
        // 21 bounties by one user, types 5 and amounts 10 to 30, so my bounties needs a second
        // page of exactly one.
        for (int i = 0; i < 21; i++) bounty(user, "分页" + user.uId + "-" + i, 5, 10 + i);
        int all;
        synchronized (server.state) {
            // The bounty tab also lists other bounties in the state, so its expected count is
            // capped by the total: 30 bounties give 30 rows, 100 give 40.
            all = server.state.bounties.size();
        }
        login(user);
        MainActivity main = start();
        View tab = tab(main, R.id.tab_message, 1);
        Harness.waitFor(() -> rows(tab).size() == 20);
        // The list sits inside a NestedScrollView that is the refresh layout's second child;
        // scrolling it to the bottom asks for the next page of 20.
        NestedScrollView scroll = (NestedScrollView) ((ViewGroup) tab.findViewById(R.id.refreshLayout)).getChildAt(1);
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        Harness.waitFor(() -> rows(tab).size() == Math.min(40, all));

        Activity mine = opens(main, tab(main, R.id.tab_mine, 2).findViewById(R.id.collection_view));
        RecyclerView list = mine.findViewById(R.id.rc_reward);
        Harness.waitFor(() -> list.getAdapter().getItemCount() == 20);
        // Scrolling the RecyclerView far past its end loads page two, which holds the user's 21st
        // bounty.
        list.scrollBy(0, 100000);
        Harness.waitFor(() -> list.getAdapter().getItemCount() == 21);
        // A RecyclerView has views only for rows in view, so it is scrolled again before the
        // first-seeded bounty is looked up.
        list.scrollBy(0, 100000);
        assertNotNull(waitForRow(list, "分页" + user.uId + "-0"));
    }

    @Test
    public void postingChecksEachRequiredValueAndStaysOpenUntilTheServerSaysPublished() throws Exception {
        State.User user = newUser();
        login(user);
        MainActivity main = start();
        Activity mine = opens(main, tab(main, R.id.tab_mine, 2).findViewById(R.id.collection_view));
        Activity release = opens(mine, mine.findViewById(R.id.right_text));
        TextView money = release.findViewById(R.id.et_money);
        submit(release, "请输入金额");
        // An amount of only spaces counts as missing, just like an empty one.
        money.setText("  ");
        submit(release, "请输入金额");
        money.setText("80");
        // Each missing value is reported in form order: amount, type, title, description,
        // deadline.
        submit(release, "请选择类型");
        pickType(release, "其他");
        submit(release, "请输入标题");
        ((TextView) release.findViewById(R.id.et_title)).setText("年终奖个税" + user.uId);
        submit(release, "请输入详细描述");
        ((TextView) release.findViewById(R.id.et_remark)).setText("怎么算");
        submit(release, "请选择截止时间");
        click(release.findViewById(R.id.view_time));
        // Confirming the picker at its initial value gives a deadline the test expects to be
        // refused: a toast appears, the form stays open and nothing is stored.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        click(release.findViewById(R.id.tv_release));
        Harness.waitFor(() -> "截止时间须晚于现在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(release.isFinishing());
        synchronized (server.state) {
            assertFalse(server.state.bounties.stream().anyMatch(b -> b.uId == user.uId));
        }

        pickDeadlineNextYear(release);
        click(release.findViewById(R.id.tv_release));
        Harness.waitFor(release::isFinishing);
        synchronized (server.state) {
            State.Bounty b = server.state.bounties.stream().filter(x -> x.uId == user.uId).findFirst().get();
            // 其他 is stored as type 5, and since no city was picked the province is stored as an
            // empty string.
            assertEquals(5, b.type);
            assertEquals("", b.province);
        }
    }

    // ---- helpers ----

    private static final Random RANDOM = new Random();

    /** Taps 发布 on a form that lacks a value: the toast names it and nothing is sent. */
    private void submit(Activity release, String toast) {
        // The bounty count taken before and after the tap proves the refused post stored nothing.
        int before;
        synchronized (server.state) {
            before = server.state.bounties.size();
        }
        click(release.findViewById(R.id.tv_release));
        // click() has already idled the main looper, so the toast can be read at once without
        // waiting.
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        Harness.settle();
        synchronized (server.state) {
            assertEquals(before, server.state.bounties.size());
        }
    }

    /** The bounty rows the list shows. */
    private static List<View> rows(View tab) {
        // Idles briefly so that pending list updates are laid out before the children are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        List<View> out = new ArrayList<>();
        RecyclerView list = tab.findViewById(R.id.reward_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only children holding a tv_bounty view count as bounty rows; any other children are
            // skipped.
            if (list.getChildAt(i).findViewById(R.id.tv_bounty) != null) out.add(list.getChildAt(i));
        }
        return out;
    }

    /** Whether the rows are in the order of the key, with at least two different keys. */
    private static boolean sorted(View tab, java.util.function.ToDoubleFunction<View> key) {
        List<View> rows = rows(tab);
        // Fails at the first pair that is out of ascending order.
        for (int i = 1; i < rows.size(); i++) if (key.applyAsDouble(rows.get(i - 1)) > key.applyAsDouble(rows.get(i))) return false;
        // In an ordered list, first differing from last means at least two keys differ: keys 5, 5
        // return false even though they are in order.
        return rows.size() > 1 && key.applyAsDouble(rows.get(0)) != key.applyAsDouble(rows.get(rows.size() - 1));
    }

    private static double minutesLeft(View row) {
        // Hour 2 and minute 30 give 150.
        return Integer.parseInt(text(row, R.id.hour)) * 60 + Integer.parseInt(text(row, R.id.minute));
    }

    private static double amount(View row) {
        // "¥300.0元" gives 300.0.
        return Double.parseDouble(text(row, R.id.tv_bounty).replace("¥", "").replace("元", ""));
    }

    /** A new plain user in the server's state, with a unique phone. */
    private State.User newUser() {
        synchronized (server.state) {
            State.User u = new State.User();
            u.uId = server.state.id();
            // nextInt(89999999) gives 0 to 89999998, so the suffix always has eight digits
            // (10000000 to 99999998) and the mobile has eleven.
            u.mobile = "137" + (10000000 + RANDOM.nextInt(89999999));
            u.name = "用户" + u.uId;
            u.addTime = System.currentTimeMillis();
            server.state.users.add(u);
            return u;
        }
    }

    private State.Bounty bounty(State.User owner, String title, int type, double amount) {
        synchronized (server.state) {
            State.Bounty b = new State.Bounty();
            b.ubId = server.state.id();
            b.uId = owner.uId;
            b.type = type;
            b.title = title;
            b.desc = "描述" + title;
            b.bounty = amount;
            // Status 1 with a deadline three days after creation is an open bounty that can still
            // be bid on.
            b.status = 1;
            b.addTime = System.currentTimeMillis();
            b.deadline = b.addTime + 3 * 86400000L;
            server.state.bounties.add(b);
            return b;
        }
    }

    private void butt(State.Bounty b, int expertId) {
        synchronized (server.state) {
            // Records the expert as having answered the bounty, with the time of seeding.
            State.Butt t = new State.Butt();
            t.ubId = b.ubId;
            t.expertId = expertId;
            t.time = System.currentTimeMillis();
            server.state.butts.add(t);
        }
    }

    /** Picks the bounty type in its dialog. */
    private void pickType(Activity release, String name) {
        click(release.findViewById(R.id.view_type));
        View options = dialogView();
        Harness.waitFor(() -> find(options, name) != null);
        tap(options, name);
        // The chosen name must appear on the form once the dialog closes.
        assertEquals(name, text(release.getWindow().getDecorView(), R.id.tv_type_value));
    }

    /** Sets the deadline picker one year on and confirms; returns the moment picked. */
    private long pickDeadlineNextYear(Activity release) {
        click(release.findViewById(R.id.view_time));
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        List<NumberPicker> fields = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), NumberPicker.class, fields);
        // The fields are read as year, month, day, hour and minute in that order; only the year is
        // moved on.
        fields.get(0).setValue(fields.get(0).getValue() + 1);
        Calendar c = Calendar.getInstance();
        // clear() zeroes seconds and milliseconds, so the moment is a whole minute; the month is
        // lowered by 1 because Calendar months start at 0.
        c.clear();
        c.set(fields.get(0).getValue(), fields.get(1).getValue() - 1, fields.get(2).getValue(), fields.get(3).getValue(), fields.get(4).getValue());
        click(picker.getButton(AlertDialog.BUTTON_POSITIVE));
        // The form must show the moment as yyyy-MM-dd HH:mm.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(c.getTime()), text(release.getWindow().getDecorView(), R.id.tv_time_value));
        return c.getTimeInMillis();
    }

    /**
     * Depth-first, a parent before its children, so the first element is the outermost match.
     */
    private static <T> void collect(View root, Class<T> type, List<T> out) {
        if (type.isInstance(root)) out.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) collect(((ViewGroup) root).getChildAt(i), type, out);
        }
    }

    /**
     * The window of the dialog shown most recently.
     */
    private static View dialogView() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Taps the view and returns the activity that the tap started. */
    private static Intent starts(Activity from, View view) {
        // Drains the intents already queued, so the one returned comes from this tap, or is null
        // when the tap started nothing.
        while (shadowOf(from).getNextStartedActivity() != null) {
            // drop the activities started before
        }
        click(view);
        return shadowOf(from).getNextStartedActivity();
    }

    /** Taps the view and opens the activity that the tap started. */
    private static Activity opens(Activity from, View view) throws Exception {
        Intent intent = starts(from, view);
        // The intent the tap produced is opened through Harness.open, so the new activity gets its
        // extras.
        return Harness.open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    private static void click(View v) {
        v.performClick();
        // Runs the work the click posted, so its effects are visible when the call returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Stores the user as LoginActivity stores the server's login reply. */
    private void login(State.User s) {
        User u = new User();
        u.setuId(s.uId);
        u.setName(s.name);
        // The stored avatar path is turned into an absolute URL on this server.
        u.setAvatarUrl(server.url(s.avatarUrl));
        u.setIsApprove(s.isApprove);
        Context app = RuntimeEnvironment.getApplication();
        // The user goes to three places: the "user" key in ACache, AppConfig's user and
        // AppConfig's user id.
        ACache.get(app).put("user", u);
        AppConfig.getInstance().saveUser(u);
        AppConfig.getInstance().saveUserId(s.uId);
    }

    /** The app from its launcher: the splash opens Main (not a first launch). */
    private MainActivity start() throws Exception {
        // With the first-open flag off, the splash leads to Main.
        AppConfig.getInstance().setFirstOpen(false);
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = Harness.open(SplashActivity.class, launch);
        // Three seconds on the looper let the splash's timer start the next activity; the cast
        // throws if that is not MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return (MainActivity) Harness.next(splash);
    }

    /** Taps a tab of Main and returns the view of its fragment. */
    private View tab(MainActivity main, int tabId, int index) {
        main.findViewById(tabId).performClick();
        pump();
        // Fragments are tagged "tag" plus their index, so the index must match the tab: home 0,
        // message 1, mine 2.
        Fragment f = main.getSupportFragmentManager().findFragmentByTag("tag" + index);
        return f.getView();
    }

    /** Lets layout passes and requests run. */
    private static void pump() {
        Harness.settle();
        // Settles, then idles the main looper for another 100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static String text(View root, int id) {
        // A null root gives null, so waitFor lambdas can pass the result of row() before the row
        // exists.
        return root == null ? null : ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The list row (the child of a RecyclerView) showing the text, or null. */
    private static View row(View root, String text) {
        // Climbs from the matching text to the ancestor that is a RecyclerView's direct child;
        // returns null when no view shows the text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        View v = find(root, text);
        while (v != null && !(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static View waitForRow(View root, String text) {
        Harness.waitFor(() -> row(root, text) != null);
        // Looks the row up again after waiting, so the view returned is the current one.
        return row(root, text);
    }

    /** The first shown view whose text equals the given one. */
    private static View find(View root, String text) {
        // Matches the whole text exactly, trying children in order, depth-first.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the view showing the text: its nearest ancestor that takes clicks. */
    private static void tap(View root, String text) {
        View v = find(root, text);
        // Fails with the text in the message rather than later with a null pointer.
        assertNotNull("no view shows " + text, v);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        // The click's posted work runs before the call returns, as in click().
        shadowOf(Looper.getMainLooper()).idle();
    }
}
