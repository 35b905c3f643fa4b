/*
 * Exercises the app's mine tab, profile editor, expert application form and invite-record pages
 * under Robolectric against an in-process BackendServer, checking both what the screens show and
 * what ends up in the server's state. Each test starts from a user created through real HTTP calls
 * to that server (SMS code, then login), and the result is written into ACache and AppConfig so
 * activities open as signed in. Photos are random-pixel JPEGs inserted into the Gallery provider
 * registered in setUp, which the image picker then lists; pick drives that picker and hands its
 * result back to the calling activity. Most reads and writes of server.state hold its monitor.
 * Small view helpers (root, tap, clickRow, find, text) search the window's view tree for ids and
 * labels.
 */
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zaltevo.juecebao.activity.ApplyActivity;
import com.zaltevo.juecebao.activity.IndustryActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zaltevo.juecebao.activity.InviteRecordActivity;
import com.zaltevo.juecebao.activity.MainActivity;
import com.zaltevo.juecebao.activity.PersonalInfoSetting;
import com.zaltevo.juecebao.bean.User;
import com.zaltevo.juecebao.control.config.AppConfig;
import com.zaltevo.juecebao.utils.ACache;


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
import java.io.InputStream;
import java.io.OutputStream;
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

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 17–20 of the guide: the mine tab, profile editing, the expert application, invite records. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MineJobsTest {
    /**
     * Shared by register, for phone numbers, and by photo, for pixel noise. The noise makes each
     * JPEG large and poorly compressible, so a shrunken upload is easy to detect.
     */
    private static final Random RANDOM = new Random();

    /**
     * Runs before each test so the server is up and the gallery is registered before any activity
     * queries them.
     */
    @Before
    public void setUp() throws Exception {
        Harness.server();
        // Registering under MediaStore.AUTHORITY sends the resolver insert in photo and the
        // picker's image query to the in-memory Gallery rather than to a device media database.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
    }

    @Test
    public void mineTabFillsFromServerAndOpensItsEntries() throws Exception {
        BackendServer server = Harness.server();
        User me = login("");
        synchronized (server.state) {
            // Seeds a bill of 12.5 for this user, which the tab is expected to show as both the
            // balance and the invite revenue, formatted to two decimals.
            server.state.bill(server.state.user(me.getuId()), 4, "邀请奖励", 12.5, 0);
        }
        MainActivity main = Harness.open(MainActivity.class, new Intent());
        View mine = mineTab(main);
        // The tab fills in asynchronously from the server, so the test waits for the balance
        // before reading the other fields.
        Harness.waitFor(() -> text(mine, R.id.tv_property).equals("12.50"));
        assertEquals("12.50", text(mine, R.id.tv_invite_revenue));
        assertEquals("未申请", text(mine, R.id.tv_status));
        assertEquals(me.getName(), text(mine, R.id.tv_name));

        // Flat pairs of a view id and the simple class name of the activity its tap should start,
        // read two at a time by the loop below. Several ids lead to the same activity.
        Object[] entries = {R.id.user_view, "PersonalInfoSetting", R.id.count_view, "CardListActivity",
                R.id.channel_view, "InviteRecordActivity", R.id.bill_view, "BillActivity", R.id.view_bill, "BillActivity",
                R.id.collection_view, "MyRewardActivity", R.id.view_withdrawal, "WithdrawalActivity",
                R.id.view_follow_expert, "FollowExpertActivity", R.id.view_browser_history, "FollowExpertActivity",
                R.id.apply_to_expert, "ApplyActivity", R.id.schedule_view, "ApplyActivity", R.id.tv_look, "WebPageActivity",
                R.id.tv_guide, "WebPageActivity", R.id.feedback_view, "FeedbackActivity", R.id.about_view, "AboutActivity",
                R.id.service_view, "MessageCenterActivity"};
        Harness.waitFor(() -> "1".equals(AppConfig.getInstance().getServiceId()));
        for (int i = 0; i < entries.length; i += 2) {
            tap(mine, (Integer) entries[i]);
            // peekNextStartedActivity leaves the intent queued, so started() on the next line
            // still finds and consumes the same one before the next tap.
            Intent started = shadowOf(main).peekNextStartedActivity();
            assertEquals("com.zaltevo.juecebao.activity." + entries[i + 1], started(main));
            // The withdrawal entry must carry the seeded balance, 12.5, as the "totalAssets"
            // extra.
            if (entries[i].equals(R.id.view_withdrawal)) assertEquals(12.5, started.getDoubleExtra("totalAssets", 0), 0.001);
        }
        tap(mine, R.id.logout_view);
        // Confirms the logout dialog by clicking the view whose text is the confirm label.
        find(root(ShadowDialog.getLatestDialog()), "确定").performClick();
        Harness.waitFor(main::isFinishing);
        // After logout the stored user is cleared and the id falls back to 0, and a new
        // MainActivity is started while the old one finishes.
        assertNull(AppConfig.getInstance().getUser());
        assertEquals(0, AppConfig.getInstance().getUserId());
        assertEquals(MainActivity.class.getName(), started(main));
    }

    @Test
    public void inviteShareShowsTheServerPosterAndRecordsTheShareWithoutWeChat() throws Exception {
        BackendServer server = Harness.server();
        User me = login("");
        MainActivity main = Harness.open(MainActivity.class, new Intent());
        tap(mineTab(main), R.id.iv_invite);
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        // The loading popup must be up while the poster is still loading.
        assertTrue(find(root(main), LoadingPopupView.class) != null);
        ImageView poster = share.findViewById(R.id.iv_bg);
        // The poster counts as loaded once the image view holds a bitmap 960 pixels tall; after
        // that the loading popup must be gone.
        Harness.waitFor(() -> ((BitmapDrawable) poster.getDrawable()).getBitmap().getHeight() == 960);
        assertNull(find(root(main), LoadingPopupView.class));

        tap(share, R.id.view_wx_friend);
        Harness.settle();
        // With no WeChat client present, the share attempt ends in a toast and closes the dialog,
        // yet the test still expects the server to record an "invite" share for this user.
        assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertFalse(share.isShowing());
        Harness.waitFor(() -> {
            synchronized (server.state) {
                return server.state.shares.stream().anyMatch(x -> x.uId == me.getuId() && x.kind.equals("invite"));
            }
        });
    }

    @Test
    public void profileEditUploadsTheCompressedAvatarAndSavesTheForm() throws Exception {
        BackendServer server = Harness.server();
        User me = login("");
        // Created before the activity opens so the picker finds it in Gallery.
        String photo = photo("avatar.jpg");
        MainActivity main = Harness.open(MainActivity.class, new Intent());
        tap(mineTab(main), R.id.user_view);
        // The profile editor is the activity MainActivity just started.
        Activity setting = Harness.next(main);
        View root = root(setting);
        tap(root, R.id.view_avatar);
        pick(setting, photo);
        tap(root, R.id.view_sex);
        // Choosing this row is expected to be stored as gender 2.
        clickRow(ShadowDialog.getLatestDialog(), "女");
        tap(root, R.id.view_location);
        Dialog cities = ShadowDialog.getLatestDialog();
        // Province and city are picked in the same dialog, in that order, and the label joins them
        // without a separator.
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
            // The uploaded file must be smaller than the original JPEG, showing the avatar was
            // compressed before upload.
            assertTrue(uploaded.length() < new File(photo).length());
            // The client's stored user must hold the same avatar URL the server saved.
            assertEquals(stored.avatarUrl, AppConfig.getInstance().getUser().getAvatarUrl());
        }
        assertEquals("老王", AppConfig.getInstance().getUser().getName());
    }

    @Test
    public void expertApplicationUploadsBothGalleriesAndShowsInTheMineTab() throws Exception {
        BackendServer server = Harness.server();
        User me = login("");
        // Three separate photos, so two can go into the ID list and one into the certificate list.
        String id1 = photo("id1.jpg"), id2 = photo("id2.jpg"), cert = photo("cert.jpg");
        MainActivity main = Harness.open(MainActivity.class, new Intent());
        tap(mineTab(main), R.id.apply_to_expert);
        Activity apply = Harness.next(main);
        View root = root(apply);
        // Both industries are chosen in one visit, and the label joins them with ';'.
        chooseIndustries(apply, "股权投资", "证券基金");
        assertEquals("股权投资;证券基金", text(root, R.id.tv_industry_value));
        tap(root, R.id.view_jobtitle);
        clickRow(ShadowDialog.getLatestDialog(), "中级");
        tap(root, R.id.view_experience);
        Dialog experience = ShadowDialog.getLatestDialog();
        clickRow(experience, "3-5年");
        // The experience dialog needs its own confirm; clicking a row alone does not close it.
        tap(experience, R.id.tv_confirm);
        assertEquals("3-5年", text(root, R.id.tv_experience_value));
        fill(root, "并购;估值", "300", "王小明");
        tap(root, R.id.iv_add_ids);
        // Both ID photos are chosen in a single pick.
        pick(apply, id1, id2);
        tap(root, R.id.iv_add_certificate);
        pick(apply, cert);
        tap(root, R.id.tv_release);
        Harness.waitFor(apply::isFinishing);

        assertEquals("认证已通过", ShadowToast.getTextOfLatestToast());
        synchronized (server.state) {
            State.Application a = server.state.user(me.getuId()).apply;
            // The server stores the choices as codes: the two industries as "101" and "102", the
            // job title as jtId 2, the experience range as "2", and the tags split on ';' into two
            // entries.
            assertEquals(3, a.status);
            assertEquals(1, a.sId);
            assertEquals(2, a.jtId);
            assertEquals(Arrays.asList("101", "102"), a.subIndustry);
            assertEquals(Arrays.asList("并购", "估值"), a.tags);
            assertEquals(Arrays.asList("2"), a.experience);
            assertEquals(300, a.a_piece, 0.001);
            assertEquals(2, a.idImgs.size());
            // Every stored image URL must name a file the server actually received.
            for (String url : a.idImgs) assertTrue(stored(server, url).isFile());
            assertTrue(stored(server, a.honorCertificate.get(0)).isFile());
        }
        // A fresh MainActivity makes the tab reload, so the new application status shows.
        View mine = mineTab(Harness.open(MainActivity.class, new Intent()));
        Harness.waitFor(() -> text(mine, R.id.tv_status).equals("已认证"));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_approve).getVisibility());
    }

    @Test
    public void inviteRecordsShowRegisteredUsersAndTheirConsumption() throws Exception {
        BackendServer server = Harness.server();
        User me = login("");
        // Two users invited by this user's code, and below, one with no code who must not appear
        // in the list.
        JSONObject first = JSON.parseObject(register(me.getInviteCode()).getString("Content"));
        JSONObject second = JSON.parseObject(register(me.getInviteCode()).getString("Content"));
        register("");
        synchronized (server.state) {
            // An order placed by the second invitee with fee 50, which the consumption page should
            // show as "50.0元" next to the name of server user 101.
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
        View registered = page(records, 0);
        // Only the two invited users count; the uninvited one would make this 3.
        Harness.waitFor(() -> rows(registered) == 2);
        assertTrue(find(registered, first.getString("name")) != null);
        assertTrue(find(registered, second.getString("name")) != null);

        ((ScrollIndicatorView) records.findViewById(R.id.indicator)).getItemView(1).performClick();
        Harness.settle();
        assertEquals(1, ((ViewPager) records.findViewById(R.id.vp_record)).getCurrentItem());
        View consumed = page(records, 1);
        Harness.waitFor(() -> rows(consumed) == 1);
        assertEquals(second.getString("name"), text(consumed, R.id.tv_title));
        assertEquals("50.0元", text(consumed, R.id.tv_pay));
        assertTrue(find(consumed, server.state.user(101).name) != null);
    }

    @Test
    public void applicationKeepsTheLinksOnTheServerAndUploadsOnlyNewPhotos() throws Exception {
        BackendServer server = Harness.server();
        User me = login("");
        // A URL already on the server, which the form must send back unchanged rather than upload
        // again.
        String kept = server.baseUrl() + "files/kept.jpg";
        synchronized (server.state) {
            State.Application a = new State.Application();
            a.sId = 2;
            a.status = 2;
            // Status 2 with this text is the refused state the form is expected to show in
            // tv_state.
            a.statusStr = "未通过：价格须在1-10000元/10分钟之间";
            a.subIndustry.add("201");
            a.tags.addAll(Arrays.asList("合同", "仲裁"));
            a.idImgs.add(kept);
            a.experience.add("1");
            a.idName = a.be_good_at = a.brief = "李四";
            server.state.user(me.getuId()).apply = a;
        }
        String cert = photo("cert.jpg");
        Activity apply = Harness.open(ApplyActivity.class, new Intent());
        View root = root(apply);
        // The form loads the stored application asynchronously; the industry code "201" is shown
        // by its label once it arrives.
        Harness.waitFor(() -> text(root, R.id.tv_industry_value).equals("公司法务"));
        assertEquals("合同;仲裁", text(root, R.id.et_tags));
        // The stored experience code "1" is shown as this range.
        assertEquals("1-3年", text(root, R.id.tv_experience_value));
        assertEquals("未通过：价格须在1-10000元/10分钟之间", text(root, R.id.tv_state));
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_state).getVisibility());
        ((EditText) root.findViewById(R.id.et_price)).setText("200");
        tap(root, R.id.iv_add_certificate);
        pick(apply, cert);
        // Counted after picking and before submitting, so the difference counts only what the
        // submission uploaded.
        int files = server.files.list().length;
        tap(root, R.id.tv_release);
        Harness.waitFor(apply::isFinishing);

        // Exactly one new file, the certificate; the kept ID image is not uploaded again.
        assertEquals(files + 1, server.files.list().length);
        synchronized (server.state) {
            State.Application a = server.state.user(me.getuId()).apply;
            assertEquals(3, a.status);
            assertEquals(2, a.sId);
            assertEquals(Arrays.asList("201"), a.subIndustry);
            assertEquals(Arrays.asList(kept), a.idImgs);
            assertTrue(stored(server, a.honorCertificate.get(0)).isFile());
            assertEquals(200, a.a_piece, 0.001);
        }
    }

    @Test
    public void unreadablePhotoFailsVisiblyAndTheRetrySendsEachPhotoOnce() throws Exception {
        BackendServer server = Harness.server();
        User me = login("");
        String kept = server.baseUrl() + "files/kept.jpg";
        synchronized (server.state) {
            State.Application a = new State.Application();
            a.sId = 2;
            a.subIndustry.add("201");
            a.tags.add("合同");
            a.idImgs.add(kept);
            a.idName = a.be_good_at = a.brief = "李四";
            server.state.user(me.getuId()).apply = a;
        }
        String broken = photo("broken.jpg"), cert = photo("cert.jpg");
        // Overwrites the photo with 200 KiB of zero bytes after it is listed in Gallery, so the
        // picker still offers it but it is not a valid image.
        java.nio.file.Files.write(new File(broken).toPath(), new byte[200 * 1024]);
        Activity apply = Harness.open(ApplyActivity.class, new Intent());
        View root = root(apply);
        Harness.waitFor(() -> text(root, R.id.tv_industry_value).equals("公司法务"));
        ((EditText) root.findViewById(R.id.et_price)).setText("200");
        tap(root, R.id.iv_add_certificate);
        pick(apply, broken);
        tap(root, R.id.tv_release);
        Harness.waitFor(() -> "照片上传失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        // The failure must leave no loading popup behind.
        assertNull(find(root, LoadingPopupView.class));
        // Removes the broken certificate through the delete icon on the first row of the
        // certificates list.
        tap(((RecyclerView) root.findViewById(R.id.rc_add_certificates)).getChildAt(0), R.id.iv_del);
        tap(root, R.id.iv_add_certificate);
        pick(apply, cert);
        tap(root, R.id.tv_release);
        Harness.waitFor(apply::isFinishing);
        synchronized (server.state) {
            // After the retry the ID list still holds only the kept URL.
            assertEquals(Arrays.asList(kept), server.state.user(me.getuId()).apply.idImgs);
        }
    }

    @Test
    public void applicationChecksTheFormAndARefusalLeavesItForAnotherTry() throws Exception {
        BackendServer server = Harness.server();
        User me = login("");
        String id = photo("id.jpg");
        Activity apply = Harness.open(ApplyActivity.class, new Intent());
        View root = root(apply);
        // With an empty form the first check reported is the missing industry.
        tap(root, R.id.tv_release);
        assertEquals("请选择行业", ShadowToast.getTextOfLatestToast());
        chooseIndustries(apply, "公司法务");
        // Price "0" passes the client checks but is refused by the server.
        fill(root, "合同", "0", "李四");
        tap(root, R.id.tv_release);
        // With industry and text filled in, the missing ID photo is the next check.
        assertEquals("请上传身份证照片", ShadowToast.getTextOfLatestToast());
        tap(root, R.id.iv_add_ids);
        pick(apply, id);
        tap(root, R.id.tv_release);
        // The server's refusal is shown as a toast, and the activity stays open with no loading
        // popup so the user can edit and resend.
        Harness.waitFor(() -> "审核未通过：价格须在1-10000元/10分钟之间".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(apply.isFinishing());
        assertNull(find(root, LoadingPopupView.class));
        synchronized (server.state) {
            // The refused application is stored with status 2.
            assertEquals(2, server.state.user(me.getuId()).apply.status);
        }

        ((EditText) root.findViewById(R.id.et_price)).setText("100");
        tap(root, R.id.tv_release);
        Harness.waitFor(apply::isFinishing);
        synchronized (server.state) {
            State.Application a = server.state.user(me.getuId()).apply;
            assertEquals(3, a.status);
            // After two submissions the application still holds one ID image.
            assertEquals(1, a.idImgs.size());
            assertEquals(Arrays.asList("201"), a.subIndustry);
        }
    }

    @Test
    public void industryConfirmedWithNoneChosenLeavesTheFieldEmpty() throws Exception {
        Harness.server();
        login("");
        Activity apply = Harness.open(ApplyActivity.class, new Intent());
        // Confirms the industry screen without choosing any label.
        chooseIndustries(apply);
        assertEquals("", text(root(apply), R.id.tv_industry_value));
    }

    @Test
    public void profileRefusalAndEmptyNicknameKeepTheFormOpen() throws Exception {
        BackendServer server = Harness.server();
        User me = login("");
        Activity setting = Harness.open(PersonalInfoSetting.class, new Intent());
        View root = root(setting);
        EditText nickname = root.findViewById(R.id.tv_nickname);
        assertEquals(me.getName(), nickname.getText().toString());
        // A nickname of only spaces is refused on the client, without showing a loading popup.
        nickname.setText("  ");
        tap(root, R.id.tv_confirm);
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(find(root, LoadingPopupView.class));
        // 21 characters pass the client check but are refused by the server, so neither the
        // server's name nor the locally stored name changes.
        nickname.setText("一二三四五六七八九十一二三四五六七八九十一");
        tap(root, R.id.tv_confirm);
        Harness.waitFor(() -> "请输入1-20字的昵称".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(setting.isFinishing());
        assertNull(find(root, LoadingPopupView.class));
        synchronized (server.state) {
            assertEquals(me.getName(), server.state.user(me.getuId()).name);
        }
        assertEquals(me.getName(), AppConfig.getInstance().getUser().getName());
    }

    @Test
    public void profileWithNoStoredUserIsSentAndRefusedByTheServer() throws Exception {
        // Clears the stored user and sets the id to 0, so the profile save is sent with no
        // signed-in user.
        AppConfig.getInstance().saveUser(null);
        AppConfig.getInstance().saveUserId(0);
        Activity setting = Harness.open(PersonalInfoSetting.class, new Intent());
        ((EditText) root(setting).findViewById(R.id.tv_nickname)).setText("老王");
        tap(setting, R.id.tv_confirm);
        // The server refuses the save and the editor stays open.
        Harness.waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(setting.isFinishing());
    }

    @Test
    public void registeredInviteesPageByTwentyAndRefreshFromTheFirstPage() throws Exception {
        User me = login("");
        // 21 invitees, one more than the page size the test expects.
        for (int i = 0; i < 21; i++) register(me.getInviteCode());
        View registered = page(Harness.open(InviteRecordActivity.class, new Intent()), 0);
        SmartRefreshLayout refresh = registered.findViewById(R.id.refreshLayout);
        // The first page holds 20 rows; loading more adds the 21st, and a refresh reloads from the
        // first page, back to 20.
        Harness.waitFor(() -> rows(registered) == 20);
        refresh.autoLoadMore();
        Harness.waitFor(() -> rows(registered) == 21);
        refresh.autoRefresh();
        Harness.waitFor(() -> rows(registered) == 20);
    }

    /** A refresh that the server refuses stops its spinner on both pages, so a pull can try again. */
    @Test
    public void refusedInviteRecordRefreshStopsItsSpinner() throws Exception {
        BackendServer server = Harness.server();
        User me = login("");
        InviteRecordActivity records = Harness.open(InviteRecordActivity.class, new Intent());
        synchronized (server.state) {
            // Removing the user from server state makes the following requests fail.
            server.state.users.remove(server.state.user(me.getuId()));
        }
        // Pages 0 and 1 of the records pager are checked in turn.
        for (int i = 0; i < 2; i++) {
            SmartRefreshLayout refresh = page(records, i).findViewById(R.id.refreshLayout);
            refresh.autoRefresh();
            Harness.settle();
            assertEquals(View.GONE, refresh.getChildAt(0).getVisibility()); // the header's spinner
        }
    }

    /** Leaving the invite records before their lists arrive: the late replies are dropped quietly. */
    @Test
    public void inviteRecordsLeftBeforeTheirListsArrive() throws Exception {
        login("");
        // setup() runs create, start and resume, so the list requests are already sent when the
        // activity is destroyed right after.
        Robolectric.buildActivity(InviteRecordActivity.class).setup().pause().stop().destroy();
        // Lets the replies arrive after destruction; the test passes if nothing throws.
        Harness.settle();
    }

    // ---- helpers ----

    /** Registers a new phone through the server's SMS login, optionally invited by a code. */
    static JSONObject register(String inviteCode) throws Exception {
        // "136" plus a number in 10000000..99999999 gives an 11-digit phone; nextInt returning 5,
        // for example, yields "13610000005".
        String phone = "136" + (10000000 + RANDOM.nextInt(90000000));
        // The server must issue a code first, because the login below reads it back through
        // lastSmsCode.
        post("user/getSmsCode", "mobile=" + phone);
        // An empty invite code is still sent, as an empty "inviteCode=" field. The returned
        // envelope's "Content" holds the new user as JSON.
        return post("user/login", "userId=" + phone + "&code=" + Harness.server().lastSmsCode(phone) + "&inviteCode=" + inviteCode);
    }

    /** A new user logged in as QuickLoginActivity stores one. */
    static User login(String inviteCode) throws Exception {
        // Keeps the user both in ACache under "user" and in AppConfig with its id, the two places
        // the app reads it from.
        User user = JSON.parseObject(register(inviteCode).getString("Content"), User.class);
        ACache.get(RuntimeEnvironment.getApplication()).put("user", user);
        AppConfig.getInstance().saveUser(user);
        AppConfig.getInstance().saveUserId(user.getuId());
        return user;
    }

    /**
     * Sends the form as the body of a POST and returns the parsed reply envelope.
     */
    static JSONObject post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(Harness.server().baseUrl() + path).openConnection();
        // Enabling output makes HttpURLConnection send a POST with the form as its body.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            JSONObject env = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            // Any reply whose RtnCode is not 1 fails the calling test here, with RtnMsg as the
            // failure message.
            assertEquals(env.getString("RtnMsg"), 1, env.getIntValue("RtnCode"));
            return env;
        }
    }

    /** A large photo on the device, listed in its MediaStore. */
    static String photo(String name) throws Exception {
        // Written under the app's external files directory, a path the picker receives as a plain
        // file path.
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        // 800x600 pixels of random colour give a large JPEG, so the compression check on the
        // avatar upload has room to show.
        BufferedImage image = new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 600; y++) for (int x = 0; x < 800; x++) image.setRGB(x, y, RANDOM.nextInt());
        ImageIO.write(image, "jpg", file);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getPath());
        // The insert goes to Gallery, whose paths list is what the picker later queries.
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file.getPath();
    }

    /** The device's image store, as the picker reads it: newest first. */
    public static class Gallery extends ContentProvider {
        /**
         * Paths in insertion order; query reverses them so the latest photo comes first.
         */
        private final List<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Ignores the projection, selection and sort order and returns every path in one DATA
         * column, newest first.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (int i = paths.size() - 1; i >= 0; i--) cursor.addRow(new Object[]{paths.get(i)});
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            paths.add(values.getAsString(MediaStore.Images.Media.DATA));
            // Returns a URI ending in the 1-based position of the new row, for example ".../3" for
            // the third insert.
            return Uri.withAppendedPath(uri, String.valueOf(paths.size()));
        }

        // Not used by the picker.
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** Chooses the photos in the picker that the activity just opened and returns them to it. */
    static void pick(Activity from, String... paths) throws Exception {
        // Consumes the for-result request started by the tap just before pick, and the picker is
        // opened with that same intent.
        IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        Activity picker = Harness.open(ImagePickerActivity.class, request.intent);
        ListView list = find(root(picker), ListView.class);
        for (String path : paths) {
            for (int i = 0; i < list.getCount(); i++) {
                // Rows are matched by their item, the file path; each match is clicked once, in
                // the order the paths were given.
                if (path.equals(list.getItemAtPosition(i))) list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
        ((ViewGroup) ((ViewGroup) list.getParent()).getChildAt(0)).getChildAt(1).performClick(); // 完成(n/max)
        // Returns the picker's result code and intent to the caller as the result of the original
        // request.
        shadowOf(from).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Lets the caller's handling of the result run before the test goes on.
        Harness.settle();
    }

    /** Picks the sub-industries in IndustryActivity and returns them to the application. */
    static void chooseIndustries(Activity apply, String... labels) throws Exception {
        // Opens the industry screen, then handles it as pick handles the image picker: open with
        // the requested intent, click rows, confirm, and pass the result back.
        tap(apply, R.id.view_industry);
        IntentForResult request = shadowOf(apply).getNextStartedActivityForResult();
        Activity industry = Harness.open(IndustryActivity.class, request.intent);
        for (String label : labels) clickRow(industry, label);
        tap(industry, R.id.tv_confirm);
        shadowOf(apply).receiveResult(request.intent, shadowOf(industry).getResultCode(), shadowOf(industry).getResultIntent());
    }

    /**
     * Fills the form's tags, price and name from the arguments, plus a fixed remark and
     * introduction.
     */
    static void fill(View root, String tags, String price, String name) {
        ((EditText) root.findViewById(R.id.et_tags)).setText(tags);
        ((EditText) root.findViewById(R.id.et_price)).setText(price);
        ((EditText) root.findViewById(R.id.et_id_name)).setText(name);
        ((EditText) root.findViewById(R.id.et_remark)).setText("股权融资");
        ((EditText) root.findViewById(R.id.et_introduction)).setText("十年投行经验");
    }

    /** The uploaded file that a URL on the server names. */
    static File stored(BackendServer server, String url) {
        // The URL must lie under the server's files/ path; the assertion message is the URL
        // itself.
        assertTrue(url, url.startsWith(server.baseUrl() + "files/"));
        // Maps the last path segment to the server's files directory, e.g. base + "files/a.jpg"
        // becomes files/a.jpg.
        return new File(server.files, url.substring(url.lastIndexOf('/') + 1));
    }

    static View page(InviteRecordActivity records, int index) {
        // Fragments are taken in the manager's order; the tests use index 0 for registered
        // invitees and 1 for consumption.
        return records.getSupportFragmentManager().getFragments().get(index).getView();
    }

    /** Data rows held by the list under root. */
    static int rows(View root) {
        RecyclerView list = root.findViewById(R.id.rc_recycler);
        // A list with no adapter yet, before its first load, counts as 0 rows; otherwise only the
        // adapter's data items are counted.
        return list.getAdapter() == null ? 0 : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    static View mineTab(MainActivity main) {
        tap(main, R.id.tab_mine);
        Harness.settle();
        // The tab's fragment is looked up by a tag built from INDEX_MINE, after the settle lets
        // the tab switch finish.
        return main.getSupportFragmentManager().findFragmentByTag("tag" + MainActivity.INDEX_MINE).getView();
    }

    /** The class name of the activity that the given one started last. */
    static String started(Activity from) {
        // Consumes the intent, so each call sees a different started activity, and it throws if
        // none was started.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    static View root(Object where) {
        // Activities and dialogs resolve to their window's decor view; anything else is cast to
        // View, so other types throw.
        return where instanceof Activity ? ((Activity) where).getWindow().getDecorView()
                : where instanceof Dialog ? ((Dialog) where).getWindow().getDecorView() : (View) where;
    }

    /** Clicks the view and lets the click's posted work run (ButterKnife re-enables clicks so). */
    static void tap(Object where, int id) {
        root(where).findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the list row that shows the label, once it shows. */
    static void clickRow(Object where, String label) {
        // The label may appear only after the list loads, so the test waits for it before looking.
        Harness.waitFor(() -> find(root(where), label) != null);
        View row = find(root(where), label);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.performClick();
        Harness.settle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The view under root that shows the text, or null. */
    static View find(View root, String label) {
        // Exact text match, searched depth-first with the parent before its children; the first
        // match found is returned.
        if (root instanceof TextView && label.equals(((TextView) root).getText().toString())) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), label);
            if (found != null) return found;
        }
        return null;
    }

    static <T> T find(View root, Class<T> type) {
        // The root itself counts; otherwise the search is depth-first and returns the first view
        // of that type.
        if (type.isInstance(root)) return type.cast(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }
}
