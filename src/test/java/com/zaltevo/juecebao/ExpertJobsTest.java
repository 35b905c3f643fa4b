/*
 * Robolectric tests that drive the app's expert screens against an in-process BackendServer: the
 * home tab, the expert list, search, an expert's profile with booking, and the follow and history
 * lists. Each test seeds rows into s.state while holding its lock, opens activities through
 * Harness, and works the view tree with static helpers. find, tap and press locate and click
 * views. quiet then waits until the refresh and load texts are gone. data and rows read the
 * BaseQuickAdapter behind a RecyclerView. Expected counts are mostly computed from the server's
 * own rows with experts and count, so assertions follow the seeded data rather than fixed numbers.
 */
package com.zaltevo.juecebao;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.*;
import android.view.*;
import android.view.inputmethod.EditorInfo;
import android.widget.*;

import co.lujun.androidtagview.TagContainerLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.impl.ImageViewerPopupView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.zaltevo.juecebao.activity.*;
import com.zaltevo.juecebao.bean.*;
import com.zaltevo.juecebao.control.config.AppConfig;
import com.zaltevo.juecebao.widget.OrderExpertDialog;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.*;
import java.util.function.Predicate;

import server.BackendServer;
import server.State;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 8–12: home tab, experts by industry, search, expert profile with booking, follows and history. */
@RunWith(RobolectricTestRunner.class)
public class ExpertJobsTest {
    /**
     * Server the helpers seed and read; most accesses here synchronize on s.state so the server
     * does not change a list while a test walks it.
     */
    private BackendServer s;
    /** Experts a test added (for paging); removed after it with their traces and appraisals. */
    private final List<State.User> extra = new ArrayList<>();

    /**
     * Runs before each test, so s is set before login, addExperts or any other helper touches it.
     */
    @Before
    public void server() throws Exception {
        s = Harness.server();
    }

    @After
    public void removeExtra() {
        // Each recorded expert is removed together with every trace and appraisal pointing at its
        // id, so no stored row refers to a user that is gone.
        synchronized (s.state) {
            for (State.User u : extra) {
                s.state.users.remove(u);
                s.state.traces.removeIf(t -> t.expertId == u.uId);
                s.state.appraisals.removeIf(a -> a.expertId == u.uId);
            }
        }
    }

    // ---- steps ----

    /** A new user on the server, logged in on the device. */
    State.User login() {
        // Builds the server row and the client-side User bean. The bean goes through AppConfig,
        // which is where the app reads the logged-in user.
        State.User u = new State.User();
        synchronized (s.state) {
            u.uId = s.state.id();
            // nextInt(89999999) yields 0..89999998, so the suffix runs from 10000000 to 99999998
            // and is always 8 digits. A draw of 5 gives "13710000005", used as both mobile and
            // name.
            u.mobile = u.name = "137" + (10000000 + new Random().nextInt(89999999));
            u.avatarUrl = "img/B0B8C4.png";
            s.state.users.add(u);
        }
        User bean = new User();
        bean.setuId(u.uId);
        bean.setName(u.name);
        // The server row keeps the relative path, while the bean gets the full URL built by s.url.
        bean.setAvatarUrl(s.url(u.avatarUrl));
        AppConfig.getInstance().saveUser(bean);
        AppConfig.getInstance().saveUserId(u.uId);
        return u;
    }

    /** n approved experts of 房产置业/商业地产 named 分页专家0.., prices 10, 11, ... */
    List<State.User> addExperts(int n) {
        // The lock covers every add so the server never sees a half-built expert. Each one is also
        // recorded in extra for removal after the test.
        synchronized (s.state) {
            for (int i = 0; i < n; i++) {
                State.User u = new State.User();
                u.uId = s.state.id();
                u.name = "分页专家" + i;
                u.isApprove = 1;
                u.apply = new State.Application();
                u.apply.status = 3;
                u.apply.sId = 5;
                u.apply.subIndustry.add("502");
                // Prices run from 10 for i = 0 to 34 for i = 24 when n is 25, all below the 100 of
                // the lowest price chip.
                u.apply.a_piece = 10 + i;
                s.state.users.add(u);
                extra.add(u);
            }
        }
        // Returns extra, which holds every expert this test has added and not just the n made now;
        // tests call this once and use get(0).
        return extra;
    }

    /**
     * Takes no lock itself; each caller in this class wraps it in synchronized (s.state). The row
     * id comes from s.state.id() like other rows.
     */
    void trace(State.User me, int expertId, long time) {
        State.Trace r = new State.Trace();
        r.utId = s.state.id();
        r.uId = me.uId;
        r.expertId = expertId;
        r.time = time;
        s.state.traces.add(r);
    }

    /** Names of the server's approved experts that pass the test. */
    List<String> experts(Predicate<State.User> test) {
        List<String> out = new ArrayList<>();
        synchronized (s.state) {
            // Because of &&, the test only runs for users State.expert accepts, so lambdas that
            // read u.apply see experts only.
            for (State.User u : s.state.users) if (State.expert(u) && test.test(u)) out.add(u.name);
        }
        return out;
    }

    /** How many of the server's stored rows pass the test. */
    <T> long count(List<T> stored, Predicate<T> test) {
        synchronized (s.state) {
            // The stream runs under the state lock; stored should be one of s.state's lists for
            // that lock to cover it.
            return stored.stream().filter(test).count();
        }
    }

    static MainActivity start() {
        return Harness.open(MainActivity.class, new Intent());
    }

    /** The home tab's page at this position, its list loaded. */
    static View homePage(MainActivity main, int position) {
        // "tag0" is the tag of the fragment looked up for the home tab; its pages are children of
        // that fragment.
        Fragment found = main.getSupportFragmentManager().findFragmentByTag("tag0");
        // The page is looked up again on every check because the pager may attach it later. The
        // condition also requires loaded rows, so callers get a filled list.
        Harness.waitFor(() -> page(found, position) != null && rows(page(found, position).getView(), R.id.rc_popularity) > 0);
        return page(found, position).getView();
    }

    static Fragment page(Fragment found, int position) { // FragmentPagerAdapter's tag
        // Position 3, for example, gives "android:switcher:" + the vp_found id + ":3".
        return found.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_found + ":" + position);
    }

    static void industryTab(MainActivity main, int position) {
        // The tab is the child at that index of ll_tabs. press then waits for the page's lists to
        // finish loading.
        press(((ViewGroup) main.findViewById(R.id.ll_tabs)).getChildAt(position));
    }

    static View decor(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** The view shown last over the window (a popup). */
    static View top(View decor) {
        // The decor view's last child is the one added most recently, so with a popup attached
        // this returns the popup.
        return ((ViewGroup) decor).getChildAt(((ViewGroup) decor).getChildCount() - 1);
    }

    /** The first visible view under root that shows exactly this text, or null. */
    static View find(View root, String text) {
        // A view that is INVISIBLE or GONE hides its whole subtree, so text inside a closed popup
        // or a hidden footer is never matched.
        if (root.getVisibility() != View.VISIBLE) return null;
        // The match is on the exact full text, so "¥30" does not match "¥300".
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        View found = null;
        // Depth-first in child order, stopping at the first hit; a non-ViewGroup runs zero
        // iterations and returns null.
        for (int i = 0; found == null && root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found = find(((ViewGroup) root).getChildAt(i), text);
        }
        return found;
    }

    static boolean shows(View root, String text) {
        return find(root, text) != null;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the first view showing the text, or its nearest clickable ancestor (a list row). */
    static void tap(View root, String text) {
        View v = find(root, text);
        assertNotNull("no view shows " + text, v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        press(v);
    }

    static void click(View root, int id) {
        press(root.findViewById(id));
    }

    /** Clicks, then lets requests answer until no list of the window is refreshing or loading. */
    static void press(View v) {
        v.performClick();
        // The root view is used so that every list in the same window, not only the clicked view's
        // own, must finish refreshing or loading.
        quiet(v.getRootView());
    }

    static void quiet(View window) {
        // Settling first lets queued requests answer before the footer texts are checked.
        Harness.settle();
        Harness.waitFor(() -> !shows(window, "正在刷新...") && !shows(window, "正在加载..."));
    }

    @SuppressWarnings("unchecked")
    static <T> List<T> data(View root, int id) {
        // The cast assumes the RecyclerView's adapter is a BaseQuickAdapter; the caller picks T to
        // match the row type.
        return ((BaseQuickAdapter<T, ?>) ((RecyclerView) root.findViewById(id)).getAdapter()).getData();
    }

    static int rows(View root, int id) {
        return data(root, id).size();
    }

    static void sortedByPrice(View root, int id, boolean descending) {
        List<Double> prices = new ArrayList<>();
        // Prices arrive as strings and are parsed as doubles, so "30" and "30.00" compare equal.
        for (Object e : data(root, id)) prices.add(Double.parseDouble(((Expert) e).getA_piece()));
        List<Double> want = new ArrayList<>(prices);
        // The list is compared with a sorted copy of itself, so equal prices in any order pass.
        // Descending accepts [30, 20, 20] but rejects [20, 30].
        want.sort(descending ? Comparator.reverseOrder() : Comparator.naturalOrder());
        assertEquals(want, prices);
    }

    static int icon(View root, int id) {
        // Robolectric's shadow reports the resource id a drawable was created from, which lets the
        // sort icons be compared with R.drawable constants.
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Scrolls the list, or the scroll view holding it, to its end, as a user wanting more does. */
    static void scrollToEnd(View list) {
        View v = list;
        while (!(v instanceof NestedScrollView) && !(v.getParent() instanceof SmartRefreshLayout)) v = (View) v.getParent();
        if (v instanceof NestedScrollView) {
            // Scrolling by the content child's height takes the scroll view to its bottom.
            v.scrollTo(0, ((ViewGroup) v).getChildAt(0).getHeight());
            ReflectionHelpers.callInstanceMethod(v.getViewTreeObserver(), "dispatchOnScrollChanged"); // as a drawn frame does
        } else {
            // 100000 pixels is far past any list these tests fill, so the list lands on its last
            // row.
            list.scrollBy(0, 100000);
        }
        quiet(list.getRootView());
    }

    static boolean ended(View root) { // the footer's end text
        return shows(root, ClassicsFooter.REFRESH_FOOTER_NOTHING);
    }

    static void toast(String text) {
        // Compares the whole text of the latest toast, so an earlier toast with the same text does
        // not end the wait early.
        Harness.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static Intent started(Activity from, Class<?> type) {
        // Each call consumes the next started intent from Robolectric's queue, so the started()
        // calls in a test check launches in the order they happened.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    // ---- job 8 ----

    @Test
    public void homeTabShowsBannersBookingIndustriesExpertsAndEntries() {
        State.User me = login();
        // Expert id 102 has a booking with status 1 starting 26 hours ahead, long enough that the
        // home tab shows it as upcoming.
        synchronized (s.state) { // a paid booking of 李静 (only a test may mark an order paid)
            State.Order o = new State.Order();
            o.epId = s.state.id();
            o.clientId = me.uId;
            o.expertId = 102;
            o.status = 1;
            // 26 * 3600000L is 93,600,000 ms; the L keeps the arithmetic in long with the
            // millisecond clock.
            o.start = System.currentTimeMillis() + 26 * 3600000L;
            o.duration = o.lave = 600;
            s.state.orders.add(o);
        }
        MainActivity main = start();
        View home = homePage(main, 0);
        ViewGroup tabs = main.findViewById(R.id.ll_tabs);
        assertEquals(6, tabs.getChildCount());
        ViewPager banners = home.findViewById(R.id.vp_banner);
        // The home banner pager has two pages; the first one links to the guide page.
        assertEquals(2, banners.getAdapter().getCount());
        assertEquals(View.VISIBLE, home.findViewById(R.id.view_book).getVisibility());
        assertEquals("李静", text(home, R.id.tv_booked_name));
        assertTrue(Integer.parseInt(text(home, R.id.hour)) >= 25);
        // With no filter, the popularity list holds one row per approved expert on the server.
        assertEquals(experts(u -> true).size(), rows(home, R.id.rc_popularity));
        assertTrue(shows(home, "王明远") && shows(home, "¥30"));

        // The banner image is clicked directly rather than through press, since it starts an
        // activity and has no list to wait for.
        banners.getChildAt(0).findViewById(R.id.iv_banner).performClick();
        assertTrue(started(main, WebPageActivity.class).getStringExtra("url").endsWith("page/guide"));
        // Each entry click is followed at once by started, which keeps the queue of started
        // intents in step with the clicks.
        click(home, R.id.view_experts);
        started(main, ExpertListActivity.class);
        click(home, R.id.view_reward);
        started(main, ReleaseRewardActivity.class);
        click(home, R.id.view_help);
        started(main, MessageCenterActivity.class);
        click(decor(main), R.id.tv_search);
        started(main, SearchActivity2.class);

        industryTab(main, 3); // 企业管理
        View industry = homePage(main, 3);
        assertEquals(View.VISIBLE, industry.findViewById(R.id.view_filter).getVisibility());
        // Expected rows for tab 3 are the experts whose application has sId 3.
        List<String> names = experts(u -> u.apply.sId == 3);
        assertEquals(names.size(), rows(industry, R.id.rc_popularity));
        for (String name : names) assertTrue(shows(industry, name));
        tap(industry, "陈思");
        // Tapping a row goes up to the clickable row and opens that expert's profile with its id
        // in the "expertId" extra.
        assertEquals(104, started(main, UserDetailActivity.class).getIntExtra("expertId", 0));
    }

    // ---- job 9 ----

    @Test
    public void expertListFiltersByIndustryAndOpensProfile() throws Exception {
        MainActivity main = start();
        click(homePage(main, 0), R.id.view_experts);
        // The list screen is the activity launched from main by the click above.
        ExpertListActivity list = (ExpertListActivity) Harness.next(main);
        View root = decor(list);
        Harness.waitFor(() -> rows(root, R.id.rc_expert) > 0);
        ViewPager banners = root.findViewById(R.id.vp_banner);
        assertEquals(1, banners.getAdapter().getCount());
        banners.getChildAt(0).findViewById(R.id.iv_banner).performClick();
        assertTrue(started(list, WebPageActivity.class).getStringExtra("url").endsWith("page/expertpact"));
        // The expert list is a two-column grid.
        assertEquals(2, ((GridLayoutManager) ((RecyclerView) root.findViewById(R.id.rc_expert)).getLayoutManager()).getSpanCount());
        assertEquals(experts(u -> true).size(), rows(root, R.id.rc_expert));

        click(root, R.id.tv_filter);
        assertEquals("the server's 行业 menu is left to FilterIndustryActivity", 1, rows(root, R.id.rc_filter));
        assertTrue(shows(root, "价格") && shows(root, "100元以下"));
        pickIndustry(list, "财务税务");
        assertEquals("财务税务", text(root, R.id.tv_industry_value));
        tap(root, "100-300元");
        click(root, R.id.tv_confirm);
        // Expected rows need subindustry "303" and a price in the range 100 to 299, matching the
        // industry picked and the price chip tapped.
        List<String> names = experts(u -> u.apply.subIndustry.contains("303") && u.apply.a_piece >= 100 && u.apply.a_piece < 300);
        assertTrue(names.contains("陈思"));
        assertEquals(names.size(), rows(root, R.id.rc_expert));
        tap(root, "陈思");
        assertEquals(104, started(list, UserDetailActivity.class).getIntExtra("expertId", 0));
    }

    /** From the open filter popup: FilterIndustryActivity, its choice (or none) returned to the list. */
    static void pickIndustry(ExpertListActivity list, String name) throws Exception {
        // Opens FilterIndustryActivity from the filter popup, which must already be showing.
        click(decor(list), R.id.view_industry);
        Activity pick = Harness.next(list);
        // Waits for the industry list to load before any name is tapped.
        Harness.waitFor(() -> shows(decor(pick), "股权投资"));
        // A null name skips the tap, so confirm returns with nothing chosen.
        if (name != null) tap(decor(pick), name);
        click(decor(pick), R.id.tv_confirm);
        // Robolectric does not pass a finished activity's result back by itself, so the picker's
        // result intent is handed to the list here.
        shadowOf(list).receiveResult(pick.getIntent(), Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        Harness.settle();
    }

    // ---- job 10 ----

    @Test
    public void searchListsMatchesAndClears() throws Exception {
        MainActivity main = start();
        click(decor(main), R.id.tv_search);
        SearchActivity2 search = (SearchActivity2) Harness.next(main);
        View root = decor(search);
        EditText field = root.findViewById(R.id.et_search);
        field.setText("私域");
        // Sends the keyboard's search action, the same path a user pressing search on the keyboard
        // takes.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Harness.waitFor(() -> rows(root, R.id.rv_search) > 0);
        assertEquals(1, rows(root, R.id.rv_search));
        assertTrue(shows(root, "刘洋") && shows(root, "互联网产品负责人，操盘过千万级用户产品的增长。"));
        // Clearing empties the field but leaves the last results showing.
        click(root, R.id.iv_clear);
        assertEquals("", field.getText().toString());
        assertTrue(shows(root, "刘洋"));
        // Searching with an empty field is refused with a toast instead of a request.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        tap(root, "刘洋");
        assertEquals(105, started(search, UserDetailActivity.class).getIntExtra("expertId", 0));
        click(root, R.id.tv_cancel);
        assertTrue(search.isFinishing());
    }

    /** More results are of the query searched, also after the field is cleared and searched empty. */
    @Test
    public void searchLoadsMoreOfTheSearchedQuery() {
        // Twenty-five experts share a name prefix, so one search spans more than the first page of
        // 20.
        addExperts(25);
        View root = decor(Harness.open(SearchActivity2.class, new Intent()));
        EditText field = root.findViewById(R.id.et_search);
        field.setText("分页专家");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Harness.waitFor(() -> rows(root, R.id.rv_search) == 20);
        // The empty search is refused. The load-more below must still page the query searched
        // before, bringing the total to 25.
        field.setText("");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        scrollToEnd(root.findViewById(R.id.rv_search));
        assertEquals(25, rows(root, R.id.rv_search));
    }

    // ---- job 11 ----

    @Test
    public void profileFollowsSharesShowsImagesAndBooks() throws Exception {
        State.User me = login();
        MainActivity main = start();
        tap(homePage(main, 0), "王明远");
        UserDetailActivity detail = (UserDetailActivity) Harness.next(main);
        View root = decor(detail);
        Harness.waitFor(() -> shows(root, "早期项目融资、投资估值与条款谈判"));
        assertEquals(Arrays.asList("股权投资", "证券基金"), ((TagContainerLayout) root.findViewById(R.id.tag_view)).getTags());
        assertEquals(Arrays.asList("股权融资", "估值"), ((TagContainerLayout) root.findViewById(R.id.person_tag_view)).getTags());
        // The like count is read before following, so the checks below compare against it with
        // plus one and plus zero.
        int likes = Integer.parseInt(text(root, R.id.likes_count));

        click(root, R.id.view_follow);
        Harness.waitFor(() -> text(root, R.id.likes_count).equals(String.valueOf(likes + 1)));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        // Following stores exactly one row from this user to expert 101.
        assertEquals(1, count(s.state.follows, f -> f.uId == me.uId && f.fuId == 101));
        click(root, R.id.view_follow);
        Harness.waitFor(() -> text(root, R.id.likes_count).equals(String.valueOf(likes)));
        assertEquals("已取消关注", ShadowToast.getTextOfLatestToast());
        // After the unfollow, no follow row of this user remains.
        assertEquals(0, count(s.state.follows, f -> f.uId == me.uId));

        click(root, R.id.view_share);
        // The share sheet is a dialog with its own window, so its decor view is searched instead
        // of the activity's.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "分享给微信好友");
        assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());
        // With no client app to share to, no share row is stored.
        assertEquals(0, count(s.state.shares, x -> x.uId == me.uId));

        ((RecyclerView) root.findViewById(R.id.rc_imags)).getChildAt(0).performClick();
        Harness.settle();
        View viewer = top(root);
        assertTrue(viewer instanceof ImageViewerPopupView);
        ((ViewGroup) ((ViewGroup) viewer).getChildAt(0)).getChildAt(0).performClick(); // a tap on the picture closes it
        assertNull(viewer.getParent());

        // Tapping the day opens the booking dialog as the top view of the window.
        tap(root, "明天");
        View dialog = top(root);
        assertTrue(dialog instanceof OrderExpertDialog);
        Harness.waitFor(() -> rows(dialog, R.id.rc_time_slot) > 0);
        assertEquals("¥200元", text(dialog, R.id.tv_price));
        RecyclerView slots = dialog.findViewById(R.id.rc_time_slot);
        // The first slot's time is kept to compare with the start of the stored order.
        String first = text(slots.getChildAt(0), R.id.tv_time);
        slots.getChildAt(0).performClick();
        click(dialog, R.id.plus);
        // One plus doubles the shown price from 200 to 400.00.
        assertEquals("400.00", text(dialog, R.id.price));
        ((EditText) dialog.findViewById(R.id.et_detail)).setText("融资条款");
        click(dialog, R.id.tv_buy);
        Harness.waitFor(() -> dialog.getParent() == null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("订单已创建"));
        synchronized (s.state) { // status 0: unpaid, WeChat is not there to pay
            State.Order o = s.state.orders.stream().filter(x -> x.clientId == me.uId).findFirst().get();
            // The stored fee of 400.0 matches the price after the plus, and the start in HH:mm
            // matches the slot tapped.
            assertEquals("101 0 1200 400.0 融资条款 " + first, o.expertId + " " + o.status + " " + o.duration + " " + o.fee
                    + " " + o.desc + " " + new SimpleDateFormat("HH:mm").format(new Date(o.start)));
        }
    }

    @Test
    public void followOnAProfileTheServerRefusedKeepsTheScreen() {
        // Id 1 belongs to no expert, so the server refuses the profile; following on it must leave
        // the activity open.
        UserDetailActivity none = Harness.open(UserDetailActivity.class, new Intent().putExtra("expertId", 1));
        toast("专家不存在");
        click(decor(none), R.id.view_follow);
        assertFalse(none.isFinishing());
    }

    @Test
    public void bookingPlusBeforeTheDayHasLoadedIsIgnored() throws Exception {
        View root = profile();
        // The day is clicked without press, so the dialog opens before its slots have answered.
        View day = find(root, "明天");
        while (!day.hasOnClickListeners()) day = (View) day.getParent();
        day.performClick();
        View dialog = top(root);
        // Plus is clicked while no slot is loaded; the duration must stay at its start of 10.
        dialog.findViewById(R.id.plus).performClick();
        Harness.waitFor(() -> rows(dialog, R.id.rc_time_slot) > 0);
        assertEquals("10", text(dialog, R.id.tv_duration));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "de-rDE")
    public void walletPayChecksTheBalanceWhereDecimalsTakeAComma() throws Exception {
        View root = profile();
        tap(root, "明天");
        View dialog = top(root);
        Harness.waitFor(() -> rows(dialog, R.id.rc_time_slot) > 0);
        ((RecyclerView) dialog.findViewById(R.id.rc_time_slot)).getChildAt(0).performClick();
        click(dialog, R.id.plus);
        click(dialog, R.id.rb_wallet_pay);
        click(dialog, R.id.tv_buy);
        assertEquals("余额不足，请选择其他支付方式", ShadowToast.getTextOfLatestToast());
    }

    /** A new user on 王明远's profile, its schedule shown. */
    View profile() throws Exception {
        // Each call logs in a new user, so tests using this never share follows or orders.
        login();
        MainActivity main = start();
        tap(homePage(main, 0), "王明远");
        View root = decor(Harness.next(main));
        Harness.waitFor(() -> shows(root, "明天"));
        return root;
    }

    /** Back on a profile whose rating has dropped meanwhile, only the new number of stars is lit. */
    @Test
    public void profileShowsALowerRatingOnReturn() {
        // The added expert starts with no appraisals, so the first rating alone sets the stars.
        State.User e = addExperts(1).get(0);
        rate(e, 5);
        org.robolectric.android.controller.ActivityController<UserDetailActivity> c = org.robolectric.Robolectric
                .buildActivity(UserDetailActivity.class, new Intent().putExtra("expertId", e.uId)).setup();
        // With one appraisal of 5, all five stars are lit.
        Harness.waitFor(() -> lit(c.get()) == 5);
        rate(e, 1);
        // Pausing and resuming is the return to the screen that must reload the rating. With
        // appraisals of 5 and 1 the expected 3 lit stars is their mean.
        c.pause().resume();
        Harness.waitFor(() -> lit(c.get()) == 3);
    }

    private void rate(State.User expert, double stars) {
        // The appraisal has only an expert and stars, which is all the rating needs.
        State.Appraisal a = new State.Appraisal();
        a.expertId = expert.uId;
        a.stars = stars;
        synchronized (s.state) {
            s.state.appraisals.add(a);
        }
    }

    private static long lit(Activity a) {
        // Counts the star rows whose isRating is true, which is the number of lit stars.
        return ExpertJobsTest.<Rate>data(decor(a), R.id.rc_stars).stream().filter(Rate::isRating).count();
    }

    // ---- job 12 ----

    @Test
    public void followedExpertsAndHistoryFromMineTab() throws Exception {
        State.User me = login();
        synchronized (s.state) {
            // t starts a minute back and each pass adds 1000 before use, so follows land at
            // t0+1000 for 103 and t0+2000 for 104.
            long t = System.currentTimeMillis() - 60000;
            for (int id : new int[]{103, 104}) {
                State.Follow f = new State.Follow();
                f.uId = me.uId;
                f.fuId = id;
                f.time = t += 1000;
                s.state.follows.add(f);
                // Traces are for experts 105 and 106, at the same times as the follows.
                trace(me, id + 2, t);
            }
        }
        MainActivity main = start();
        click(decor(main), R.id.tab_mine);
        click(decor(main), R.id.view_follow_expert);
        Activity followed = Harness.next(main);
        View root = decor(followed);
        RecyclerView rc = root.findViewById(R.id.rc_expert);
        Harness.waitFor(() -> rows(root, R.id.rc_expert) == 2);
        // The first row is expert 104, the later follow, so newest comes first.
        assertEquals("陈思", text(rc.getChildAt(0), R.id.tv_name));
        // Deleting the first row must remove the follow of 104 on the server as well.
        rc.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        Harness.waitFor(() -> rows(root, R.id.rc_expert) == 1);
        assertEquals(0, count(s.state.follows, f -> f.uId == me.uId && f.fuId == 104));
        tap(root, "张弛");
        assertEquals(103, started(followed, UserDetailActivity.class).getIntExtra("expertId", 0));

        click(decor(main), R.id.view_browser_history);
        View h = decor(Harness.next(main));
        RecyclerView list = h.findViewById(R.id.rc_expert);
        Harness.waitFor(() -> rows(h, R.id.rc_expert) == 2);
        // The history also puts the later trace, expert 106, first.
        assertEquals("赵磊", text(list.getChildAt(0), R.id.tv_name));
        // The first click on time changes the order and the second flips it, so the earlier trace,
        // expert 105, leads.
        click(h, R.id.view_time);
        click(h, R.id.view_time);
        assertEquals("刘洋", text(list.getChildAt(0), R.id.tv_name));
        click(h, R.id.tv_filter);
        // The industry filter leaves one row, and the counts below show it was the trace of 106.
        tap(top(h), "房产置业");
        click(h, R.id.tv_confirm);
        assertEquals(1, rows(h, R.id.rc_expert));
        list.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        Harness.waitFor(() -> rows(h, R.id.rc_expert) == 0);
        assertEquals(1, count(s.state.traces, x -> x.uId == me.uId));
        assertEquals(1, count(s.state.traces, x -> x.uId == me.uId && x.expertId == 105));
    }

    @Test
    public void quickUnfollowsAndDeletesRemoveTheirOwnRows() {
        State.User me = login();
        synchronized (s.state) {
            for (int id : new int[]{103, 104}) {
                State.Follow f = new State.Follow();
                f.uId = me.uId;
                f.fuId = id;
                s.state.follows.add(f);
                // Each trace uses the expert id as its time, so 103 is older than 104.
                trace(me, id, id);
            }
        }
        for (String title : new String[]{"关注的专家", "浏览足迹"}) {
            View root = decor(Harness.open(FollowExpertActivity.class, new Intent().putExtra("title", title)));
            RecyclerView rc = root.findViewById(R.id.rc_expert);
            Harness.waitFor(() -> rows(root, R.id.rc_expert) == 2);
            // Both deletes are clicked without waiting in between; each must remove its own row so
            // that the list ends empty.
            rc.getChildAt(0).findViewById(R.id.iv_delete).performClick();
            rc.getChildAt(1).findViewById(R.id.iv_delete).performClick();
            Harness.waitFor(() -> rows(root, R.id.rc_expert) == 0);
        }
    }

    // ---- rules: paging, sorts, filters, failures ----

    @Test
    public void listsPageRefreshReplacesLoadMoreAppendsShortPageEnds() {
        addExperts(25);
        MainActivity main = start();
        // Tab 5 holds one seeded expert plus the 25 added, more than one page of 20.
        industryTab(main, 5); // 房产置业: 赵磊 and the 25
        View page = homePage(main, 5);
        assertEquals(20, rows(page, R.id.rc_popularity));
        assertFalse(ended(page));
        scrollToEnd(page.findViewById(R.id.rc_popularity));
        // After the load-more, every sId 5 expert is shown and the footer shows its end text.
        assertEquals(experts(u -> u.apply.sId == 5).size(), rows(page, R.id.rc_popularity));
        assertTrue(ended(page));
        // Changing the sort reloads from the first page, replacing rows instead of appending, so
        // 20 are left.
        click(page, R.id.view_price);
        assertEquals(20, rows(page, R.id.rc_popularity));

        View root = decor(Harness.open(ExpertListActivity.class, new Intent()));
        Harness.waitFor(() -> rows(root, R.id.rc_expert) == 20);
        scrollToEnd(root.findViewById(R.id.rc_expert));
        // The expert list pages the same way until every approved expert is shown.
        assertEquals(experts(u -> true).size(), rows(root, R.id.rc_expert));
        assertTrue(ended(root));
    }

    @Test
    public void searchHistoryAndAppraisalsPageToTheirEnd() {
        State.User me = login();
        List<State.User> more = addExperts(25);
        synchronized (s.state) {
            long t = System.currentTimeMillis() - 60000;
            for (State.User e : more) {
                // t++ gives each trace the old value and the appraisal below the new one, so every
                // row is one millisecond later than the last.
                trace(me, e.uId, t++);
                State.Appraisal a = new State.Appraisal();
                a.uId = me.uId;
                // All 25 appraisals go to the first added expert, so its profile has more than one
                // page of comments.
                a.expertId = more.get(0).uId;
                a.stars = 4;
                a.content = "评价" + e.name;
                a.time = t;
                s.state.appraisals.add(a);
            }
        }
        View root = decor(Harness.open(SearchActivity2.class, new Intent()));
        EditText field = root.findViewById(R.id.et_search);
        field.setText("私域");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A query with one match returns a short first page, which ends the list at once.
        Harness.waitFor(() -> ended(root));
        field.setText("分页专家"); // a new search pages again
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Harness.waitFor(() -> rows(root, R.id.rv_search) == 20);
        assertFalse(ended(root));
        scrollToEnd(root.findViewById(R.id.rv_search));
        // The new query's second page holds the remaining 5, for 25 in all, and being short it
        // ends the list.
        assertEquals(25, rows(root, R.id.rv_search));
        assertTrue(ended(root));

        View h = decor(Harness.open(FollowExpertActivity.class, new Intent().putExtra("title", "浏览足迹")));
        Harness.waitFor(() -> rows(h, R.id.rc_expert) == 20);
        scrollToEnd(h.findViewById(R.id.rc_expert));
        assertEquals(25, rows(h, R.id.rc_expert));
        assertTrue("a short page ends the history", ended(h));

        View d = decor(Harness.open(UserDetailActivity.class, new Intent().putExtra("expertId", more.get(0).uId)));
        Harness.waitFor(() -> rows(d, R.id.rc_comment) == 20);
        // The last appraisal added carries the latest time and is on the first page.
        assertTrue(shows(d, "评价分页专家24"));
        scrollToEnd(d.findViewById(R.id.rc_comment));
        assertEquals(25, rows(d, R.id.rc_comment));
        assertTrue(ended(d));
    }

    @Test
    public void sortsToggleAndFiltersSendTheChosenCodes() throws Exception {
        MainActivity main = start();
        industryTab(main, 3); // 企业管理
        View page = homePage(main, 3);
        // The first click on price sorts descending and the second ascending.
        click(page, R.id.view_price);
        sortedByPrice(page, R.id.rc_popularity, true);
        click(page, R.id.view_price);
        sortedByPrice(page, R.id.rc_popularity, false);
        assertEquals(R.drawable.ico_sort_asc, icon(page, R.id.iv_sort_by_price));
        // Choosing time clears the price icon and sorts time descending.
        click(page, R.id.view_time);
        assertEquals(R.drawable.ico_sort_none, icon(page, R.id.iv_sort_by_price));
        assertEquals(R.drawable.ico_sort_dsc, icon(page, R.id.iv_sort_by_time));
        click(page, R.id.tv_filter);
        View popup = top(decor(main));
        assertTrue(shows(popup, "领域") && shows(popup, "价格"));
        tap(popup, "人力资源");
        click(popup, R.id.tv_confirm);
        // Picking this field in the popup keeps only experts with subindustry "302".
        assertEquals(experts(u -> u.apply.subIndustry.contains("302")).size(), rows(page, R.id.rc_popularity));
        click(page, R.id.tv_filter);
        // Reset and confirm bring back every sId 3 expert.
        click(popup, R.id.tv_reset);
        click(popup, R.id.tv_confirm);
        assertEquals(experts(u -> u.apply.sId == 3).size(), rows(page, R.id.rc_popularity));

        ExpertListActivity list = Harness.open(ExpertListActivity.class, new Intent());
        View root = decor(list);
        Harness.waitFor(() -> rows(root, R.id.rc_expert) > 0);
        click(root, R.id.tv_sort_by_price);
        sortedByPrice(root, R.id.rc_expert, true);
        click(root, R.id.tv_filter);
        pickIndustry(list, "股权投资");
        click(root, R.id.tv_confirm);
        // The industry picked in FilterIndustryActivity limits the list to subindustry "101".
        assertEquals(experts(u -> u.apply.subIndustry.contains("101")).size(), rows(root, R.id.rc_expert));
        click(root, R.id.tv_filter);
        pickIndustry(list, null); // nothing chosen clears the industry
        assertEquals("", text(root, R.id.tv_industry_value));
        click(root, R.id.tv_confirm);
        assertEquals(experts(u -> true).size(), rows(root, R.id.rc_expert));
    }

    @Test
    public void refusalsAndFailedRepliesShow() {
        // No one is logged in yet, so the follow list is refused with a login toast and stays
        // empty.
        View followed = decor(Harness.open(FollowExpertActivity.class, new Intent().putExtra("title", "关注的专家")));
        toast("请先登录");
        assertEquals(0, rows(followed, R.id.rc_expert));
        Harness.open(UserDetailActivity.class, new Intent().putExtra("expertId", 1));
        toast("专家不存在");
        UserDetailActivity guest = Harness.open(UserDetailActivity.class, new Intent().putExtra("expertId", 105));
        Harness.waitFor(() -> shows(decor(guest), "明天"));
        // A guest tapping a day is sent to QuickLoginActivity instead of getting the dialog.
        tap(decor(guest), "明天");
        started(guest, QuickLoginActivity.class);

        State.User me = login();
        View root = decor(Harness.open(UserDetailActivity.class, new Intent().putExtra("expertId", 105)));
        Harness.waitFor(() -> shows(root, "明天"));
        tap(root, "明天");
        View dialog = top(root);
        Harness.waitFor(() -> rows(dialog, R.id.rc_time_slot) > 0);
        // Buying with no slot chosen is refused.
        click(dialog, R.id.tv_buy);
        assertEquals("请选择时间", ShadowToast.getTextOfLatestToast());
        ((RecyclerView) dialog.findViewById(R.id.rc_time_slot)).getChildAt(0).performClick();
        click(dialog, R.id.plus);
        click(dialog, R.id.rb_wallet_pay);
        click(dialog, R.id.tv_buy);
        assertEquals("余额不足，请选择其他支付方式", ShadowToast.getTextOfLatestToast());
        String day = text(dialog, R.id.tv_date);
        // Closing the dialog and picking another day must reopen it with that day's date.
        click(dialog, R.id.iv_close);
        ((RecyclerView) root.findViewById(R.id.rc_schedule)).getChildAt(2).performClick(); // another day
        Harness.waitFor(() -> dialog.getParent() != null && !text(dialog, R.id.tv_date).equals(day));
        // The reopened dialog starts over: the duration is back to 10, the price to 60, and no
        // slot is chosen.
        assertEquals("a new day starts at 10 minutes", "10", text(dialog, R.id.tv_duration));
        assertEquals("60", text(dialog, R.id.price));
        click(dialog, R.id.tv_buy);
        assertEquals("请选择时间", ShadowToast.getTextOfLatestToast());
        // None of the refused purchases stored an order for this user.
        assertEquals(0, count(s.state.orders, x -> x.clientId == me.uId));
    }
}
