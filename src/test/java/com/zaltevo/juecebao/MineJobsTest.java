package com.zaltevo.juecebao;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lcw.library.imagepicker.ImagePickerActivity;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.zaltevo.juecebao.activity.IndustryActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zaltevo.juecebao.activity.InviteRecordActivity;
import com.zaltevo.juecebao.activity.MainActivity;
import com.zaltevo.juecebao.bean.User;
import com.zaltevo.juecebao.control.config.AppConfig;
import com.zaltevo.juecebao.control.config.UrlConfig;
import com.zaltevo.juecebao.utils.ACache;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;

import server.BackendServer;
import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 17–20 of the guide: the mine tab, profile editing, the expert application, invite records. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MineJobsTest {
    private static final Random RANDOM = new Random();

    @Before
    public void setUp() throws Exception {
        Harness.server();
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        org.robolectric.shadows.ShadowLog.stream = System.out;
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
    }

    @Test
    public void mineTabFillsFromServerAndOpensItsEntries() throws Exception {
        BackendServer server = Harness.server();
        User me = login("");
        synchronized (server.state) {
            server.state.bill(server.state.user(me.getuId()), 4, "邀请奖励", 12.5, 0);
        }
        MainActivity main = Harness.open(MainActivity.class, new Intent());
        View mine = mineTab(main);
        Harness.waitFor(() -> text(mine, R.id.tv_property).equals("12.50"));
        assertEquals("12.50", text(mine, R.id.tv_invite_revenue));
        assertEquals("未申请", text(mine, R.id.tv_status));
        assertEquals(me.getName(), text(mine, R.id.tv_name));

        Object[] entries = {R.id.user_view, "PersonalInfoSetting", R.id.count_view, "CardListActivity",
                R.id.channel_view, "InviteRecordActivity", R.id.bill_view, "BillActivity", R.id.view_bill, "BillActivity",
                R.id.collection_view, "MyRewardActivity", R.id.view_withdrawal, "WithdrawalActivity",
                R.id.view_follow_expert, "FollowExpertActivity", R.id.view_browser_history, "FollowExpertActivity",
                R.id.apply_to_expert, "ApplyActivity", R.id.schedule_view, "ApplyActivity", R.id.tv_look, "WebPageActivity",
                R.id.tv_guide, "WebPageActivity", R.id.feedback_view, "FeedbackActivity", R.id.about_view, "AboutActivity",
                R.id.service_view, "MessageCenterActivity"};
        for (int i = 0; i < entries.length; i += 2) {
            tap(mine, (Integer) entries[i]);
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals("com.zaltevo.juecebao.activity." + entries[i + 1], started.getComponent().getClassName());
            if (entries[i].equals(R.id.view_withdrawal)) assertEquals(12.5, started.getDoubleExtra("totalAssets", 0), 0.001);
            if (entries[i].equals(R.id.view_browser_history)) assertEquals("浏览足迹", started.getStringExtra("title"));
            if (entries[i].equals(R.id.tv_guide)) assertEquals(UrlConfig.NEWBIE_GUIDE, started.getStringExtra("url"));
        }
        assertEquals("1", AppConfig.getInstance().getServiceId());

        tap(mine, R.id.logout_view);
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.getWindow().getDecorView(), "确定");
        assertNull(AppConfig.getInstance().getUser());
        assertEquals(0, AppConfig.getInstance().getUserId());
        assertTrue(main.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void inviteShareShowsTheServerPosterAndRecordsTheShareWithoutWeChat() throws Exception {
        BackendServer server = Harness.server();
        User me = login("");
        MainActivity main = Harness.open(MainActivity.class, new Intent());
        tap(mineTab(main), R.id.iv_invite);
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        assertTrue(find(main.getWindow().getDecorView(), LoadingPopupView.class) != null);
        ImageView poster = share.findViewById(R.id.iv_bg);
        Harness.waitFor(() -> ((BitmapDrawable) poster.getDrawable()).getBitmap().getHeight() == 960);
        assertNull(find(main.getWindow().getDecorView(), LoadingPopupView.class));

        tap(share, R.id.view_wx_friend);
        Harness.settle();
        assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertFalse(share.isShowing());
        Harness.waitFor(() -> shares(server, me.getuId()) == 1);
    }

    @Test
    public void profileEditUploadsTheCompressedAvatarAndSavesTheForm() throws Exception {
        BackendServer server = Harness.server();
        User me = login("");
        String photo = photo("avatar.jpg");
        MainActivity main = Harness.open(MainActivity.class, new Intent());
        tap(mineTab(main), R.id.user_view);
        Activity setting = Harness.next(main);
        View root = setting.getWindow().getDecorView();
        tap(root, R.id.view_avatar);
        pick(setting, photo);
        tap(root, R.id.view_sex);
        clickRow(ShadowDialog.getLatestDialog(), "女");
        tap(root, R.id.view_location);
        Dialog cities = ShadowDialog.getLatestDialog();
        clickRow(cities, "广东省");
        clickRow(cities, "深圳市");
        assertEquals("广东省深圳市", text(root, R.id.tv_location_value));
        ((EditText) root.findViewById(R.id.tv_nickname)).setText("老王");
        ((EditText) root.findViewById(R.id.et_company)).setText("决策宝");
        tap(root, R.id.tv_confirm);
        Harness.waitFor(setting::isFinishing);

        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        synchronized (server.state) {
            State.User stored = server.state.user(me.getuId());
            assertEquals("老王", stored.name);
            assertEquals(2, stored.gender);
            assertEquals("决策宝", stored.company);
            assertEquals("广东省", stored.province);
            assertEquals("深圳市", stored.city);
            File uploaded = stored(server, stored.avatarUrl);
            assertTrue(uploaded.length() < new File(photo).length());
            assertEquals(stored.avatarUrl, AppConfig.getInstance().getUser().getAvatarUrl());
        }
        assertEquals("老王", AppConfig.getInstance().getUser().getName());
    }

    @Test
    public void expertApplicationUploadsBothGalleriesAndShowsInTheMineTab() throws Exception {
        BackendServer server = Harness.server();
        User me = login("");
        String id1 = photo("id1.jpg"), id2 = photo("id2.jpg"), cert = photo("cert.jpg");
        MainActivity main = Harness.open(MainActivity.class, new Intent());
        tap(mineTab(main), R.id.apply_to_expert);
        Activity apply = Harness.next(main);
        View root = apply.getWindow().getDecorView();
        tap(root, R.id.view_industry);
        IntentForResult request = shadowOf(apply).getNextStartedActivityForResult();
        Activity industry = Harness.open(IndustryActivity.class, request.intent);
        clickRow(industry.getWindow().getDecorView(), "股权投资");
        clickRow(industry.getWindow().getDecorView(), "证券基金");
        tap(industry, R.id.tv_confirm);
        shadowOf(apply).receiveResult(request.intent, shadowOf(industry).getResultCode(), shadowOf(industry).getResultIntent());
        assertEquals("股权投资;证券基金", text(root, R.id.tv_industry_value));
        tap(root, R.id.view_jobtitle);
        clickRow(ShadowDialog.getLatestDialog(), "中级");
        tap(root, R.id.view_experience);
        Dialog experience = ShadowDialog.getLatestDialog();
        clickRow(experience, "3-5年");
        tap(experience, R.id.tv_confirm);
        assertEquals("3-5年", text(root, R.id.tv_experience_value));
        fill(root, "并购;估值", "300", "王小明");
        tap(root, R.id.iv_add_ids);
        pick(apply, id1, id2);
        tap(root, R.id.iv_add_certificate);
        pick(apply, cert);
        tap(root, R.id.tv_release);
        Harness.waitFor(apply::isFinishing);

        assertEquals("认证已通过", ShadowToast.getTextOfLatestToast());
        synchronized (server.state) {
            State.Application a = server.state.user(me.getuId()).apply;
            assertEquals(3, a.status);
            assertEquals(1, a.sId);
            assertEquals(2, a.jtId);
            assertEquals(Arrays.asList("101", "102"), a.subIndustry);
            assertEquals(Arrays.asList("并购", "估值"), a.tags);
            assertEquals(Arrays.asList("2"), a.experience);
            assertEquals(300, a.a_piece, 0.001);
            assertEquals("王小明", a.idName);
            assertEquals(2, a.idImgs.size());
            assertEquals(1, a.honorCertificate.size());
            for (String url : a.idImgs) assertTrue(stored(server, url).isFile());
            assertTrue(stored(server, a.honorCertificate.get(0)).isFile());
        }
        View mine = mineTab(Harness.open(MainActivity.class, new Intent()));
        Harness.waitFor(() -> text(mine, R.id.tv_status).equals("已认证"));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_approve).getVisibility());
    }

    @Test
    public void inviteRecordsShowRegisteredUsersAndTheirConsumption() throws Exception {
        BackendServer server = Harness.server();
        User me = login("");
        JSONObject first = JSON.parseObject(register(me.getInviteCode()).getString("Content"));
        JSONObject second = JSON.parseObject(register(me.getInviteCode()).getString("Content"));
        register("");
        synchronized (server.state) {
            State.Order order = new State.Order();
            order.epId = server.state.id();
            order.clientId = second.getIntValue("uId");
            order.expertId = 101;
            order.status = 1;
            order.fee = 50;
            order.addTime = order.start = System.currentTimeMillis();
            server.state.orders.add(order);
        }
        MainActivity main = Harness.open(MainActivity.class, new Intent());
        tap(mineTab(main), R.id.channel_view);
        InviteRecordActivity records = (InviteRecordActivity) Harness.next(main);
        ViewPager pager = records.findViewById(R.id.vp_record);
        View registered = page(records, 0);
        Harness.waitFor(() -> rows(registered) == 2);
        assertTrue(find(registered, first.getString("name")) != null);
        assertTrue(find(registered, second.getString("name")) != null);

        ((ScrollIndicatorView) records.findViewById(R.id.indicator)).getItemView(1).performClick();
        Harness.settle();
        assertEquals(1, pager.getCurrentItem());
        View consumed = page(records, 1);
        Harness.waitFor(() -> rows(consumed) == 1);
        assertEquals(second.getString("name"), text(consumed, R.id.tv_title));
        assertEquals("50.0元", text(consumed, R.id.tv_pay));
        assertTrue(find(consumed, server.state.user(101).name) != null);
    }

    // ---- helpers ----

    /** Registers a new phone through the server's SMS login, optionally invited by a code. */
    static JSONObject register(String inviteCode) throws Exception {
        BackendServer server = Harness.server();
        String phone = "136" + (10000000 + RANDOM.nextInt(90000000));
        post("user/getSmsCode", "mobile=" + phone);
        return post("user/login", "userId=" + phone + "&code=" + server.lastSmsCode(phone) + "&inviteCode=" + inviteCode);
    }

    /** A new user logged in as QuickLoginActivity stores one. */
    static User login(String inviteCode) throws Exception {
        User user = JSON.parseObject(register(inviteCode).getString("Content"), User.class);
        ACache.get(RuntimeEnvironment.getApplication()).put("user", user);
        AppConfig.getInstance().saveUser(user);
        AppConfig.getInstance().saveUserId(user.getuId());
        return user;
    }

    static JSONObject post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(Harness.server().baseUrl() + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        JSONObject env = JSON.parseObject(new String(readAll(c), StandardCharsets.UTF_8));
        assertEquals(env.getString("RtnMsg"), 1, env.getIntValue("RtnCode"));
        return env;
    }

    private static byte[] readAll(HttpURLConnection c) throws Exception {
        try (java.io.InputStream in = c.getInputStream()) {
            return in.readAllBytes();
        }
    }


    /** A large photo on the device, listed in its MediaStore. */
    static String photo(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        BufferedImage image = new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 600; y++) for (int x = 0; x < 800; x++) image.setRGB(x, y, RANDOM.nextInt());
        ImageIO.write(image, "jpg", file);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getPath());
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file.getPath();
    }


    /** The device's image store, as the picker reads it. */
    public static class Gallery extends ContentProvider {
        private final List<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (int i = paths.size() - 1; i >= 0; i--) cursor.addRow(new Object[]{paths.get(i)});
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            paths.add(values.getAsString(MediaStore.Images.Media.DATA));
            return Uri.withAppendedPath(uri, String.valueOf(paths.size()));
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Chooses the photos in the picker that the activity just opened and returns them to it. */
    static void pick(Activity from, String... paths) throws Exception {
        IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        Activity picker = Harness.open(ImagePickerActivity.class, request.intent);
        ListView list = find(picker.getWindow().getDecorView(), ListView.class);
        for (String path : paths) {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (path.equals(list.getAdapter().getItem(i))) list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
        find(picker.getWindow().getDecorView(), "完成(" + paths.length + "/", true).performClick();
        shadowOf(from).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Harness.settle();
    }

    static void fill(View root, String tags, String price, String name) {
        ((EditText) root.findViewById(R.id.et_tags)).setText(tags);
        ((EditText) root.findViewById(R.id.et_price)).setText(price);
        ((EditText) root.findViewById(R.id.et_id_name)).setText(name);
        ((EditText) root.findViewById(R.id.et_remark)).setText("股权融资");
        ((EditText) root.findViewById(R.id.et_introduction)).setText("十年投行经验");
    }

    /** The uploaded file that a URL on the server names. */
    static File stored(BackendServer server, String url) {
        assertTrue(url, url.startsWith(server.baseUrl() + "files/"));
        return new File(server.files, url.substring(url.lastIndexOf('/') + 1));
    }

    static int shares(BackendServer server, int uId) {
        synchronized (server.state) {
            int n = 0;
            for (State.Share s : server.state.shares) if (s.uId == uId && s.kind.equals("invite")) n++;
            return n;
        }
    }

    static View page(InviteRecordActivity records, int index) {
        return records.getSupportFragmentManager().getFragments().get(index).getView();
    }

    /** Data rows shown by the list under root. */
    static int rows(View root) {
        RecyclerView list = root.findViewById(R.id.rc_recycler);
        return list.getAdapter() == null ? 0 : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /** Clicks the list row that shows the label, once it shows. */
    static void clickRow(Dialog dialog, String label) {
        clickRow(dialog.getWindow().getDecorView(), label);
    }

    static void clickRow(View root, String label) {
        Harness.waitFor(() -> find(root, label) != null);
        View row = find(root, label);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.performClick();
        Harness.settle();
    }

    static View mineTab(MainActivity main) {
        tap(main, R.id.tab_mine);
        Harness.settle();
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag("tag" + MainActivity.INDEX_MINE);
        return fragment.getView();
    }

    /** Clicks the view and lets the click's posted work run (ButterKnife re-enables clicks so). */
    static void tap(Object where, int id) {
        View view = where instanceof Activity ? ((Activity) where).findViewById(id)
                : where instanceof Dialog ? ((Dialog) where).findViewById(id) : ((View) where).findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Clicks the view under root whose text is the given one. */
    static void click(View root, String label) {
        View view = find(root, label);
        if (view == null) throw new AssertionError("no view with text " + label);
        view.performClick();
        Harness.settle();
    }

    static View find(View root, String label) {
        return find(root, label, false);
    }

    static View find(View root, String label, boolean prefix) {
        if (root instanceof TextView) {
            String text = ((TextView) root).getText().toString();
            if (prefix ? text.startsWith(label) : text.equals(label)) return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), label, prefix);
                if (found != null) return found;
            }
        }
        return null;
    }

    static <T> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
