package com.zaltevo.juecebao;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltevo.juecebao.activity.ExpertListActivity;
import com.zaltevo.juecebao.activity.FilterIndustryActivity;
import com.zaltevo.juecebao.activity.FollowExpertActivity;
import com.zaltevo.juecebao.activity.MainActivity;
import com.zaltevo.juecebao.activity.MessageCenterActivity;
import com.zaltevo.juecebao.activity.ReleaseRewardActivity;
import com.zaltevo.juecebao.activity.SearchActivity2;
import com.zaltevo.juecebao.activity.UserDetailActivity;
import com.zaltevo.juecebao.activity.WebPageActivity;
import com.zaltevo.juecebao.bean.User;
import com.zaltevo.juecebao.control.config.AppConfig;
import com.zaltevo.juecebao.widget.FilterPopupView;
import com.zaltevo.juecebao.widget.OrderExpertDialog;
import com.lxj.xpopup.impl.ImageViewerPopupView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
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

/** Jobs 8–12: home tab, experts by industry, search, expert profile with booking, follows and history. */
@RunWith(RobolectricTestRunner.class)
public class ExpertJobsTest {

    @Before
    public void server() throws Exception {
        Harness.server();
    }

    // ---- steps ----

    /** A new user on the server, logged in on the device. */
    static State.User login() throws Exception {
        BackendServer s = Harness.server();
        State.User u = new State.User();
        synchronized (s.state) {
            u.uId = s.state.id();
            u.mobile = "137" + (10000000 + new Random().nextInt(89999999));
            u.name = u.mobile;
            u.avatarUrl = "img/B0B8C4.png";
            u.addTime = System.currentTimeMillis();
            s.state.users.add(u);
        }
        User bean = new User();
        bean.setuId(u.uId);
        bean.setName(u.name);
        bean.setAvatarUrl(s.url(u.avatarUrl));
        AppConfig.getInstance().saveUser(bean);
        AppConfig.getInstance().saveUserId(u.uId);
        return u;
    }

    static MainActivity start() {
        return Harness.open(MainActivity.class, new Intent());
    }

    /** Visible views under root that show exactly this text. */
    static List<TextView> withText(View root, String text) {
        List<TextView> out = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) return out;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) out.add((TextView) root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(withText(((ViewGroup) root).getChildAt(i), text));
        }
        return out;
    }

    static boolean shows(View root, String text) {
        return !withText(root, text).isEmpty();
    }

    /** Taps the (first) view showing the text, or its nearest clickable ancestor (a list row). */
    static void tap(View root, String text) {
        List<TextView> found = withText(root, text);
        assertFalse("no view shows " + text, found.isEmpty());
        View v = found.get(0);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        Harness.settle();
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        Harness.settle();
    }

    /** The view shown last over the window (a popup). */
    static View top(View decor) {
        return ((ViewGroup) decor).getChildAt(((ViewGroup) decor).getChildCount() - 1);
    }

    static View decor(Activity a) {
        return a.getWindow().getDecorView();
    }

    static void dump(View v, String indent) {
        String s = indent + v.getClass().getSimpleName() + " id=" + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "-") + " vis=" + v.getVisibility() + " " + v.getWidth() + "x" + v.getHeight();
        if (v instanceof TextView) s += " text=" + ((TextView) v).getText();
        System.out.println(s);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ");
    }

    /** The home tab's page at this position, once its list has loaded. */
    static View homePage(MainActivity main, int position) {
        Fragment found = main.getSupportFragmentManager().findFragmentByTag("tag0");
        try {
        Harness.waitFor(() -> page(found, position) != null && rows(page(found, position).getView(), R.id.rc_popularity) > 0);
        } catch (AssertionError e) { dump(found.getView(), "D "); System.out.println("TOAST " + ShadowToast.getTextOfLatestToast()); throw e; }
        return page(found, position).getView();
    }

    static Fragment page(Fragment found, int position) {
        return found.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_found + ":" + position);
    }

    static int rows(View root, int id) {
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) ((RecyclerView) root.findViewById(id)).getAdapter()).getData().size();
    }

    /** Names of the approved experts on the server that pass the test. */
    static List<String> experts(java.util.function.Predicate<State.User> test) throws Exception {
        BackendServer s = Harness.server();
        List<String> out = new ArrayList<>();
        synchronized (s.state) {
            for (State.User u : s.state.users) if (State.expert(u) && test.test(u)) out.add(u.name);
        }
        return out;
    }

    static Class<?> started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : intent.getComponent() == null ? null : classOf(intent);
    }

    static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    // ---- job 8 ----

    @Test
    public void homeTabShowsBannersBookingIndustriesExpertsAndEntries() throws Exception {
        BackendServer s = Harness.server();
        State.User me = login();
        synchronized (s.state) { // a paid booking of 李静 (only a test may mark an order paid)
            State.Order o = new State.Order();
            o.epId = s.state.id();
            o.clientId = me.uId;
            o.expertId = 102;
            o.status = 1;
            o.addTime = System.currentTimeMillis();
            o.start = o.addTime + 26 * 3600000L;
            o.duration = o.lave = 600;
            o.fee = 150;
            s.state.orders.add(o);
        }
        MainActivity main = start();
        Fragment found = main.getSupportFragmentManager().findFragmentByTag("tag0");
        View root = found.getView();
        LinearLayout tabs = root.findViewById(R.id.ll_tabs);
        assertEquals(6, tabs.getChildCount());
        assertEquals("推荐", ((TextView) tabs.getChildAt(0)).getText().toString());
        View home = page(found, 0).getView();
        ViewPager banners = home.findViewById(R.id.vp_banner);
        assertEquals(2, banners.getAdapter().getCount());
        assertEquals(View.VISIBLE, home.findViewById(R.id.view_book).getVisibility());
        assertEquals("李静", ((TextView) home.findViewById(R.id.tv_booked_name)).getText().toString());
        assertTrue(Integer.parseInt(((TextView) home.findViewById(R.id.hour)).getText().toString()) >= 25);
        assertEquals(experts(u -> true).size(), rows(home, R.id.rc_popularity));
        assertTrue(shows(home, "王明远") && shows(home, "¥30"));

        banners.getChildAt(0).findViewById(R.id.iv_banner).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebPageActivity.class, classOf(web));
        assertTrue(web.getStringExtra("url").endsWith("page/guide"));
        click(home, R.id.view_experts);
        assertEquals(ExpertListActivity.class, started(main));
        click(home, R.id.view_reward);
        assertEquals(ReleaseRewardActivity.class, started(main));
        click(home, R.id.view_help);
        assertEquals(MessageCenterActivity.class, started(main));
        click(root, R.id.tv_search);
        assertEquals(SearchActivity2.class, started(main));

        tabs.getChildAt(3).performClick(); // 企业管理
        Harness.settle();
        View industry = page(found, 3).getView();
        assertEquals(View.GONE, industry.findViewById(R.id.banner_view).getVisibility());
        assertEquals(View.VISIBLE, industry.findViewById(R.id.view_filter).getVisibility());
        List<String> names = experts(u -> u.apply.sId == 3);
        assertEquals(names.size(), rows(industry, R.id.rc_popularity));
        for (String name : names) assertTrue(shows(industry, name));
        tap(industry, "陈思");
        Intent profile = shadowOf(main).getNextStartedActivity();
        assertEquals(UserDetailActivity.class, classOf(profile));
        assertEquals(104, profile.getIntExtra("expertId", 0));
    }

    // ---- job 9 ----

    @Test
    public void expertListFiltersByIndustryAndOpensProfile() throws Exception {
        MainActivity main = start();
        click(homePage(main, 0), R.id.view_experts);
        ExpertListActivity list = (ExpertListActivity) Harness.next(main);
        View root = decor(list);
        assertEquals(1, ((ViewPager) root.findViewById(R.id.vp_banner)).getAdapter().getCount());
        RecyclerView rc = root.findViewById(R.id.rc_expert);
        assertEquals(2, ((android.support.v7.widget.GridLayoutManager) rc.getLayoutManager()).getSpanCount());
        assertEquals(experts(u -> true).size(), rows(root, R.id.rc_expert));

        click(root, R.id.tv_filter);
        assertEquals("the server's 行业 menu is left to FilterIndustryActivity", 1, rows(root, R.id.rc_filter));
        assertTrue(shows(root, "价格") && shows(root, "100元以下"));
        click(root, R.id.view_industry);
        Activity pick = Harness.next(list);
        assertTrue(pick instanceof FilterIndustryActivity);
        tap(decor(pick), "财务税务");
        click(decor(pick), R.id.tv_confirm);
        assertTrue(pick.isFinishing());
        shadowOf(list).receiveResult(new Intent(list, FilterIndustryActivity.class), Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        Harness.settle();
        assertEquals("财务税务", ((TextView) root.findViewById(R.id.tv_industry_value)).getText().toString());
        tap(root, "100-300元");
        click(root, R.id.tv_confirm);
        List<String> names = experts(u -> u.apply.subIndustry.contains("303") && u.apply.a_piece >= 100 && u.apply.a_piece < 300);
        assertTrue(names.contains("陈思"));
        assertEquals(names.size(), rows(root, R.id.rc_expert));
        tap(root, "陈思");
        assertEquals(104, shadowOf(list).getNextStartedActivity().getIntExtra("expertId", 0));
    }

    // ---- job 10 ----

    @Test
    public void searchListsMatchesAndClears() throws Exception {
        MainActivity main = start();
        click(main.getSupportFragmentManager().findFragmentByTag("tag0").getView(), R.id.tv_search);
        SearchActivity2 search = (SearchActivity2) Harness.next(main);
        View root = decor(search);
        EditText field = root.findViewById(R.id.et_search);
        field.setText("私域");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Harness.waitFor(() -> rows(root, R.id.rv_search) > 0);
        assertEquals(1, rows(root, R.id.rv_search));
        dump(root.findViewById(R.id.rv_search), "");
        assertTrue(shows(root, "刘洋") && shows(root, "互联网产品负责人，操盘过千万级用户产品的增长。"));
        click(root, R.id.iv_clear);
        assertEquals("", field.getText().toString());
        assertEquals(1, rows(root, R.id.rv_search));
        tap(root, "刘洋");
        assertEquals(105, shadowOf(search).getNextStartedActivity().getIntExtra("expertId", 0));
        click(root, R.id.tv_cancel);
        assertTrue(search.isFinishing());
    }

    // ---- job 11 ----

    @Test
    public void profileFollowsSharesShowsImagesAndBooks() throws Exception {
        BackendServer s = Harness.server();
        State.User me = login();
        MainActivity main = start();
        tap(homePage(main, 0), "王明远");
        UserDetailActivity detail = (UserDetailActivity) Harness.next(main);
        View root = decor(detail);
        Harness.waitFor(() -> shows(root, "王明远"));
        assertEquals(java.util.Arrays.asList("股权投资", "证券基金"), ((co.lujun.androidtagview.TagContainerLayout) root.findViewById(R.id.tag_view)).getTags());
        assertEquals(java.util.Arrays.asList("股权融资", "估值"), ((co.lujun.androidtagview.TagContainerLayout) root.findViewById(R.id.person_tag_view)).getTags());
        int likes = Integer.parseInt(((TextView) root.findViewById(R.id.likes_count)).getText().toString());

        click(root, R.id.view_follow);
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertEquals(String.valueOf(likes + 1), ((TextView) root.findViewById(R.id.likes_count)).getText().toString());
        assertEquals(1, follows(me.uId, 101));
        click(root, R.id.view_follow);
        assertEquals("已取消关注", ShadowToast.getTextOfLatestToast());
        assertEquals(0, follows(me.uId, 101));

        click(root, R.id.view_share);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "分享给微信好友");
        assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());
        synchronized (s.state) {
            assertEquals(0, s.state.shares.stream().filter(x -> x.uId == me.uId).count());
        }

        RecyclerView images = root.findViewById(R.id.rc_imags);
        images.getChildAt(0).performClick();
        Harness.settle();
        View viewer = top(root);
        assertTrue(viewer instanceof ImageViewerPopupView);
        ((ViewGroup) ((ViewGroup) viewer).getChildAt(0)).getChildAt(0).performClick(); // a tap on the picture closes it
        assertNull(viewer.getParent());

        tap(root, "明天");
        View dialog = top(root);
        assertTrue(dialog instanceof OrderExpertDialog);
        Harness.waitFor(() -> rows(dialog, R.id.rc_time_slot) > 0);
        assertEquals("¥200元", ((TextView) dialog.findViewById(R.id.tv_price)).getText().toString());
        RecyclerView slots = dialog.findViewById(R.id.rc_time_slot);
        String first = ((TextView) slots.getChildAt(0).findViewById(R.id.tv_time)).getText().toString();
        slots.getChildAt(0).performClick();
        click(dialog, R.id.plus);
        assertEquals("400.00", ((TextView) dialog.findViewById(R.id.price)).getText().toString());
        ((EditText) dialog.findViewById(R.id.et_detail)).setText("融资条款");
        click(dialog, R.id.tv_buy);
        Harness.waitFor(() -> dialog.getParent() == null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("订单已创建"));
        synchronized (s.state) {
            State.Order o = s.state.orders.stream().filter(x -> x.clientId == me.uId).findFirst().get();
            assertEquals(101, o.expertId);
            assertEquals(0, o.status);
            assertEquals(1200, o.duration);
            assertEquals(400, o.fee, 0.001);
            assertEquals("融资条款", o.desc);
            assertEquals(first, new java.text.SimpleDateFormat("HH:mm").format(new java.util.Date(o.start)));
        }
    }

    static long follows(int uId, int fuId) throws Exception {
        BackendServer s = Harness.server();
        synchronized (s.state) {
            return s.state.follows.stream().filter(f -> f.uId == uId && f.fuId == fuId).count();
        }
    }

    // ---- job 12 ----

    @Test
    public void followedExpertsAndHistoryFromMineTab() throws Exception {
        BackendServer s = Harness.server();
        State.User me = login();
        synchronized (s.state) {
            long t = System.currentTimeMillis() - 60000;
            for (int id : new int[]{103, 104}) {
                State.Follow f = new State.Follow();
                f.uId = me.uId;
                f.fuId = id;
                f.time = t += 1000;
                s.state.follows.add(f);
                State.Trace r = new State.Trace();
                r.utId = s.state.id();
                r.uId = me.uId;
                r.expertId = id + 2;
                r.time = t;
                s.state.traces.add(r);
            }
        }
        MainActivity main = start();
        click(decor(main), R.id.tab_mine);
        click(decor(main), R.id.view_follow_expert);
        FollowExpertActivity followed = (FollowExpertActivity) Harness.next(main);
        View root = decor(followed);
        assertEquals(2, rows(root, R.id.rc_expert));
        RecyclerView rc = root.findViewById(R.id.rc_expert);
        assertEquals("陈思", ((TextView) rc.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        rc.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        Harness.settle();
        assertEquals(0, follows(me.uId, 104));
        assertEquals(1, rows(root, R.id.rc_expert));
        tap(root, "张弛");
        assertEquals(103, shadowOf(followed).getNextStartedActivity().getIntExtra("expertId", 0));

        click(decor(main), R.id.view_browser_history);
        FollowExpertActivity history = (FollowExpertActivity) Harness.next(main);
        View h = decor(history);
        RecyclerView list = h.findViewById(R.id.rc_expert);
        assertEquals(2, rows(h, R.id.rc_expert));
        assertEquals("赵磊", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        click(h, R.id.view_time);
        click(h, R.id.view_time);
        assertEquals("刘洋", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        click(h, R.id.tv_filter);
        tap(h, "房产置业");
        click(h, R.id.tv_confirm);
        assertEquals(1, rows(h, R.id.rc_expert));
        list.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        Harness.settle();
        assertEquals(0, rows(h, R.id.rc_expert));
        synchronized (s.state) {
            assertEquals(1, s.state.traces.stream().filter(x -> x.uId == me.uId).count());
            assertEquals(105, s.state.traces.stream().filter(x -> x.uId == me.uId).findFirst().get().expertId);
        }
    }
}
