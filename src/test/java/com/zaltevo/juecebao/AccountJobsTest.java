/*
 * Robolectric tests that drive the app's account flows against an in-process backend: launch and
 * guide, the main shell with its tabs, permissions, ad popup and update download, then
 * registration, password and SMS login, password reset, quick login and logout. Each test takes
 * the backend from Harness in setUp and logs the IM client out, and tearDown puts the server's
 * seeded version entry back. Users are stored straight into server.state under its lock, screens
 * are driven with the click, tap and type helpers, and each tap idles the main looper. Outcomes
 * are read from Robolectric shadows (toasts, dialogs, started intents), AppConfig, ACache and the
 * server's state, and SMS codes come from the server once it has sent them.
 */
package com.zaltevo.juecebao;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.drawable.GradientDrawable;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.liulishuo.filedownloader.services.FileDownloadService;
import com.qmuiteam.qmui.span.QMUITouchableSpan;
import com.zaltevo.juecebao.activity.AddScheduleActivity;
import com.zaltevo.juecebao.activity.ForgetPwdActivity;
import com.zaltevo.juecebao.activity.GuideActivity;
import com.zaltevo.juecebao.activity.LoginActivity;
import com.zaltevo.juecebao.activity.MainActivity;
import com.zaltevo.juecebao.activity.QuickLoginActivity;
import com.zaltevo.juecebao.activity.RegisterActivity;
import com.zaltevo.juecebao.activity.SplashActivity;
import com.zaltevo.juecebao.activity.WebPageActivity;
import com.zaltevo.juecebao.bean.User;
import com.zaltevo.juecebao.control.config.AppConfig;
import com.zaltevo.juecebao.control.config.UrlConfig;
import com.zaltevo.juecebao.fragment.DecisionMainFragment;
import com.zaltevo.juecebao.fragment.FoundMasterFragment;
import com.zaltevo.juecebao.fragment.MineFragment;
import com.zaltevo.juecebao.fragment.RewardFragment;
import com.zaltevo.juecebao.utils.ACache;
import com.zaltevo.juecebao.widget.GuidePopup;

import pub.devrel.easypermissions.AppSettingsDialogHolderActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import io.rong.imkit.RongIM;
import server.BackendServer;
import server.Crypto;
import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1-7: launch, guide, main shell, register, login and password reset, quick login, logout. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Unseeded, so phone numbers and update bytes change from run to run.
     */
    private static final Random RANDOM = new Random();
    /**
     * The backend the app talks to; tests read its seed, state, files directory and url() from
     * here.
     */
    private BackendServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = Harness.server();
        app = RuntimeEnvironment.getApplication();
        // Logging the IM client out first means a later wait on isConnected can only pass on a
        // connection made in this test.
        RongIM.getInstance().logout();
    }

    @After
    public void tearDown() {
        // offerVersion changes the server's seed in place, so it is reset to version 1.0.3 with no
        // file path. The update dialog names 1.0.3 as the running version, so an equal version
        // offers no update to the next test.
        server.seed.getJSONObject("version").fluentPut("Version", "1.0.3").put("AppPath", "");
    }

    // ---- 1. launch, 2. guide ----

    @Test
    public void launchTakesHostFromServerAndOpensMainAfterFirstLaunch() throws Exception {
        // With the first-open flag cleared, splash hands off to MainActivity; the next test leaves
        // the flag as it starts and gets GuideActivity.
        AppConfig.getInstance().setFirstOpen(false);
        // Blanking both URLs means the asserts below can only pass if the splash screen filled
        // them in from the server.
        UrlConfig.Privacy = UrlConfig.Licensepact = "";
        Activity splash = Harness.open(SplashActivity.class, null);
        assertEquals(server.url("page/privacy"), UrlConfig.Privacy);
        assertEquals(server.url("page/agreement"), UrlConfig.Licensepact);
        assertFalse(splash.isFinishing());
        // Advancing the looper clock two seconds lets the splash screen's delayed hand-off run;
        // just before this, splash is still open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(splash.isFinishing());
        assertTrue(Harness.next(splash) instanceof MainActivity);
    }

    @Test
    public void guideAgreementLinksAgreeAndSecondPageOpensMain() throws Exception {
        Activity splash = Harness.open(SplashActivity.class, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        GuideActivity guide = (GuideActivity) Harness.next(splash);
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());
        // Each span sits over its bracketed title and opens WebPageActivity with the server URL of
        // its page.
        assertEquals(server.url("page/agreement"), tapSpan(guide, agreement.findViewById(R.id.tv_content), "《用户协议》"));
        assertEquals(server.url("page/privacy"), tapSpan(guide, agreement.findViewById(R.id.tv_content), "《隐私政策》"));
        click(agreement.findViewById(R.id.tv_agree));
        assertFalse(agreement.isShowing());
        assertTrue(AppConfig.getInstance().getAgree());

        ViewPager pager = guide.findViewById(R.id.vp_guide);
        ViewGroup indicator = guide.findViewById(R.id.vp_indicator);
        // The pager has exactly two pages, so index 1 is the last one, which carries the button
        // that ends the guide.
        assertEquals(2, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // After moving to page 1 and idling, the second indicator dot's fill must be this color.
        assertEquals(0xFF3D7EFF, ((GradientDrawable) indicator.getChildAt(1).getBackground()).getColor().getDefaultColor());
        // The click goes to the parent of the view labelled with this text, not to the label
        // itself.
        click(((View) find(pager, "立即体验").getParent()));
        assertFalse(AppConfig.getInstance().isFirstOpen());
        assertTrue(guide.isFinishing());
        assertTrue(Harness.next(guide) instanceof MainActivity);
    }

    /** Declined, the flag stays unset: the guide asks again; quick login shows the dialog, sends nothing. */
    @Test
    public void agreementIsRequiredUntilAgreed() throws Exception {
        Activity guide = Harness.open(GuideActivity.class, null);
        Dialog agreement = ShadowDialog.getLatestDialog();
        // Cancelling closes the dialog, leaves the agree flag false and keeps the guide open.
        click(agreement.findViewById(R.id.tv_cancel));
        assertFalse(agreement.isShowing());
        assertFalse(AppConfig.getInstance().getAgree());
        assertFalse(guide.isFinishing());
        Harness.open(GuideActivity.class, null);
        // Opening the guide again shows a new agreement dialog, not the dismissed one, because the
        // flag is still unset.
        assertTrue(ShadowDialog.getLatestDialog() != agreement && ShadowDialog.getLatestDialog().isShowing());

        QuickLoginActivity login = Harness.open(QuickLoginActivity.class, null);
        String phone = phone();
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_pwd, "123456");
        // Without agreement, the login tap brings up the agreement dialog, found by its tv_agree
        // view. The server then has no user for the phone and the app's user id stays 0.
        tap(login, R.id.tv_login);
        Harness.settle();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree) != null);
        assertNull(server.state.byMobile(phone));
        assertEquals(0, AppConfig.getInstance().getUserId());
        // The quick-login tip links must open whatever URLs UrlConfig holds at that moment.
        assertEquals(UrlConfig.Privacy, tapSpan(login, login.findViewById(R.id.tv_tip), "《决策堡隐私政策》"));
        assertEquals(UrlConfig.Licensepact, tapSpan(login, login.findViewById(R.id.tv_tip), "《决策堡用户服务协议》"));
    }

    // ---- 3. main shell ----

    @Test
    public void mainConnectsImShowsAdAndUpdateAndSwitchesTabs() throws Exception {
        State.User user = signedIn("secret1");
        // The storage permission is granted up front here and in each other test that checks for
        // the update dialog.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        offerVersion("1.0.4");
        MainActivity main = Harness.open(MainActivity.class, null);
        Harness.waitFor(() -> RongIM.getInstance().isConnected());
        // Read under the lock on server.state, the same monitor signedUp takes when it stores
        // users.
        synchronized (server.state) { assertEquals(user.token, AppConfig.getInstance().getRongToken()); }
        // RongIM reports the current user as the server uId in decimal form.
        assertEquals("" + user.uId, RongIM.getInstance().getCurrentUserId());
        assertNotNull(popup(main));
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        // The running version 1.0.3 and the offered 1.0.4 are joined by a CRLF.
        assertEquals("当前版本号：V1.0.3\r\n升级版本号：V1.0.4", ((TextView) update.findViewById(R.id.tv_version)).getText().toString());

        // Three parallel arrays: tapping tabs[i] must show a fragment of class shown[i] and select
        // icons[i]; the loop ends on the home tab.
        int[] tabs = {R.id.tab_message, R.id.tab_mine, R.id.tab_shop, R.id.tab_home};
        Class<?>[] shown = {RewardFragment.class, MineFragment.class, DecisionMainFragment.class, FoundMasterFragment.class};
        int[] icons = {R.id.iv_tab3, R.id.iv_tab4, R.id.iv_tab5, R.id.iv_tab1};
        for (int i = 0; i < tabs.length; i++) {
            click(main.findViewById(tabs[i]));
            Harness.settle();
            Fragment visible = null;
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                // Only fragments tagged "tag…" are tab pages; assertNull fails if a second one is
                // visible at the same time.
                if (f.getTag().startsWith("tag") && !f.isHidden()) {
                    assertNull(visible);
                    visible = f;
                }
            }
            assertEquals(shown[i], visible.getClass());
            assertTrue(main.findViewById(icons[i]).isSelected());
        }
        // started() drains the queue, so "[]" means no tab switch or dialog started another screen
        // for a signed-in user.
        assertEquals("[]", started().toString());
    }

    @Test
    public void signedOutOrdersTabAsksForLoginAndNoUpdateForVersionNotNewer() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Version 1.0.2 is older than the running 1.0.3 and the 1.0.3 offered below is equal, so
        // neither shows a dialog.
        offerVersion("1.0.2");
        MainActivity main = Harness.open(MainActivity.class, null);
        assertNull(ShadowDialog.getLatestDialog());
        offerVersion("1.0.3");
        main = Harness.open(MainActivity.class, null);
        assertNull(ShadowDialog.getLatestDialog());
        tap(main, R.id.tab_shop);
        Harness.settle();
        // Signed out, the shop tab sends the user to quick login, never creates its "tag3"
        // fragment and leaves the home icon selected.
        assertTrue(started().contains(QuickLoginActivity.class.getName()));
        assertNull(main.getSupportFragmentManager().findFragmentByTag("tag3"));
        assertTrue(main.findViewById(R.id.iv_tab1).isSelected());
        // No IM token is stored while nobody is signed in.
        assertEquals("", AppConfig.getInstance().getRongToken());
    }

    /** A first denial shows EasyPermissions' rationale, whose OK asks again; a lasting one opens its settings dialog. */
    @Test
    public void deniedPermissionsShowRationaleThenSettingsDialog() throws Exception {
        MainActivity main = Harness.open(MainActivity.class, null);
        // These are the permissions MainActivity asked for on opening; all are answered as denied
        // below.
        String[] perms = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        int[] denied = new int[perms.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // With a rationale to show, a denial counts as a first one, so EasyPermissions shows its
        // rationale dialog.
        for (String p : perms) shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(p, true);
        main.onRequestPermissionsResult(0, perms, denied);
        Harness.settle();
        Dialog rationale = ShadowDialog.getLatestDialog();
        assertTrue(rationale.isShowing());
        // The rationale's positive button asks again, this time with request code 1.
        click(rationale.findViewById(android.R.id.button1));
        assertFalse(rationale.isShowing());
        assertEquals(1, shadowOf(main).getLastRequestedPermission().requestCode);

        // With no rationale left, the denial counts as lasting, and the result for request code 1
        // opens the settings dialog holder.
        for (String p : perms) shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(p, false);
        main.onRequestPermissionsResult(1, perms, denied);
        Intent settings;
        while ((settings = shadowOf(main).getNextStartedActivity()).getComponent() == null) ;
        Activity holder = Harness.open(AppSettingsDialogHolderActivity.class, settings);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's negative button closes it and finishes the holder activity.
        click(dialog.findViewById(android.R.id.button2));
        assertTrue(holder.isFinishing());
    }

    /** The ad's tap opens its page and records it; the same ad is then not shown again. */
    @Test
    public void adPopupTapOpensPageAndIsNotShownAgain() throws Exception {
        MainActivity main = Harness.open(MainActivity.class, null);
        GuidePopup popup = popup(main);
        click(popup.findViewById(R.id.iv_img));
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.url("page/guide"), page.getStringExtra("url"));
        // The tapped ad's URL is stored as the last ad shown.
        assertEquals(server.url("page/guide"), AppConfig.getInstance().getLastAd());
        assertNull(popup(main));
        // The popup is gone from this screen, and a new MainActivity does not show the same ad
        // because its URL matches the stored one.
        assertNull(popup(Harness.open(MainActivity.class, null)));
    }

    /** expert/checkSchedule: an expert with no schedule is sent to add one; one with a schedule is not. */
    @Test
    public void expertWithoutScheduleIsSentToAddSchedule() throws Exception {
        State.User expert = signedIn("secret1");
        synchronized (server.state) {
            // The user becomes an approved expert with an application whose status is 3, set under
            // the server lock.
            expert.isApprove = 1;
            expert.apply = new State.Application();
            expert.apply.status = 3;
        }
        Harness.open(MainActivity.class, null);
        // The schedule check goes through the server, so the test waits until AddScheduleActivity
        // shows up among the started intents.
        Harness.waitFor(() -> started().contains(AddScheduleActivity.class.getName()));
        synchronized (server.state) {
            State.Schedule hours = new State.Schedule();
            // A schedule with the expert's uId gives the expert a schedule, so the next check
            // sends them nowhere.
            hours.uId = expert.uId;
            server.state.schedules.add(hours);
        }
        Harness.open(MainActivity.class, null);
        assertFalse(started().contains(AddScheduleActivity.class.getName()));
    }

    /** The update downloads through FileDownloader; another signer's file is refused, the app's own installs. */
    @Test
    public void updateDownloadsFromServerAndInstallsOnlySameSigner() throws Exception {
        signedIn("secret1");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        byte[] apk = new byte[3000];
        RANDOM.nextBytes(apk);
        // The file name matches offerVersion's naming: "1.0.5" becomes files/update105.apk.
        Files.write(new File(server.files, "update105.apk").toPath(), apk);
        Intent bind = new Intent(app, FileDownloadService.SeparateProcessService.class);
        // The binder of FileDownloader's separate-process service is registered with the shadow,
        // so the download runs inside this Robolectric process.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FileDownloadService.SeparateProcessService.class),
                Robolectric.buildService(FileDownloadService.SeparateProcessService.class, bind).create().get().onBind(bind));
        PackageManager pm = app.getPackageManager();
        PackageInfo installed = shadowOf(pm).getInternalMutablePackageInfo(app.getPackageName());
        // The installed app and the downloaded archive are given two different signatures, so the
        // first install check must fail.
        installed.signatures = new Signature[]{new Signature("0a0b0c")};
        // The path where the download for version 1.0.5 is expected to land; the archive info
        // below is registered for this exact path.
        File target = new File(Environment.getExternalStorageDirectory(), "juecebao/juecebao1.0.5.apk");
        PackageInfo archive = new PackageInfo();
        archive.packageName = app.getPackageName();
        archive.signatures = new Signature[]{new Signature("0d0e0f")};
        shadowOf(pm).setPackageArchiveInfo(target.getPath(), archive);

        offerVersion("1.0.5");
        Harness.open(MainActivity.class, null);
        TextView button = ShadowDialog.getLatestDialog().findViewById(R.id.progress_btn);
        click(button);
        // waitTicking keeps the looper clock moving until the signature-check failure toast
        // appears.
        waitTicking(() -> "安装包校验失败".equals(ShadowToast.getTextOfLatestToast()));
        // The file saved on the device is byte for byte the one the server holds.
        assertTrue(java.util.Arrays.equals(apk, Files.readAllBytes(target.toPath())));
        // After the refusal the button turns back into the install button, and no installer or
        // settings screen is started.
        waitTicking(() -> "安 装".equals(button.getText().toString()));
        assertEquals("[]", started().toString());

        // With the signatures now equal, the second tap passes the check and opens the
        // unknown-sources settings screen, reported by its action because the intent has no
        // component.
        archive.signatures = installed.signatures;
        click(button);
        waitTicking(() -> started().contains(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES));
    }

    // ---- 4. register ----

    @Test
    public void registerWithSmsCodeStoresUser() throws Exception {
        QuickLoginActivity quick = Harness.open(QuickLoginActivity.class, null);
        tap(quick, R.id.tv_register);
        RegisterActivity register = (RegisterActivity) Harness.next(quick);
        String phone = phone();
        type(register, R.id.et_phone, phone);
        TextView getCode = register.findViewById(R.id.tv_get_code);
        click(getCode);
        // The toast confirms the server sent the code; one second of looper time then starts the
        // countdown, which makes the button unclickable.
        Harness.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(getCode.isClickable());
        type(register, R.id.et_verification, code(phone));
        type(register, R.id.et_pwd, "secret1");
        type(register, R.id.et_confirm_pwd, "secret1");
        tap(register, R.id.btn_confirm);
        Harness.waitFor(register::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // The server keeps the password in Crypto.encrypt form, so the expected value is encrypted
        // the same way.
        synchronized (server.state) { assertEquals(Crypto.encrypt("secret1"), server.state.byMobile(phone).pwd); }
        // Sixty more seconds of looper time run the countdown out, and the button becomes
        // clickable again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(getCode.isClickable());
    }

    /** Mismatched passwords and an empty field are refused on the screen; a wrong SMS code by the server. */
    @Test
    public void registerRefusesMismatchEmptyFieldAndWrongCode() throws Exception {
        RegisterActivity register = Harness.open(RegisterActivity.class, null);
        String phone = phone();
        type(register, R.id.et_phone, phone);
        // Any code will do here, because the screen checks the two passwords before sending
        // anything.
        type(register, R.id.et_verification, "000000");
        type(register, R.id.et_pwd, "secret1");
        type(register, R.id.et_confirm_pwd, "secret2");
        tap(register, R.id.btn_confirm);
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(register, R.id.et_confirm_pwd, "secret1");
        type(register, R.id.et_verification, "");
        tap(register, R.id.btn_confirm);
        assertEquals("请输入所有必填项", ShadowToast.getTextOfLatestToast());
        // A code is requested first so the server has one on record; wrong() then gives a
        // different six-digit string for it to reject.
        tap(register, R.id.tv_get_code);
        type(register, R.id.et_verification, wrong(code(phone)));
        tap(register, R.id.btn_confirm);
        Harness.waitFor(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(register.isFinishing());
        // A rejected code leaves no user stored for the phone.
        assertNull(server.state.byMobile(phone));
    }

    /** Both password fields left empty are refused on the screen like any other empty field. */
    @Test
    public void registerRefusesEmptyPasswords() throws Exception {
        RegisterActivity register = Harness.open(RegisterActivity.class, null);
        // The phone and code are filled in, but both password fields are left empty.
        type(register, R.id.et_phone, phone());
        type(register, R.id.et_verification, "000000");
        tap(register, R.id.btn_confirm);
        assertEquals("请输入所有必填项", ShadowToast.getTextOfLatestToast());
    }

    // ---- 5. login, forgotten password ----

    @Test
    public void forgotPasswordResetThenPasswordLogin() throws Exception {
        State.User user = signedUp("oldpass1");
        LoginActivity login = Harness.open(LoginActivity.class, null);
        tap(login, R.id.tv_forget_pwd);
        ForgetPwdActivity forget = (ForgetPwdActivity) Harness.next(login);
        type(forget, R.id.et_phone, user.mobile);
        tap(forget, R.id.tv_get_code);
        type(forget, R.id.et_verification, code(user.mobile));
        type(forget, R.id.et_pwd, "newpass1");
        tap(forget, R.id.btn_confirm);
        Harness.waitFor(forget::isFinishing);
        assertEquals("密码已重置", ShadowToast.getTextOfLatestToast());
        // user is the object signedUp put in server.state.users, so the reset is seen on it
        // directly.
        synchronized (server.state) { assertEquals(Crypto.encrypt("newpass1"), user.pwd); }

        // The login screen is still open under the finished reset screen and is used again for the
        // password login.
        type(login, R.id.et_phone, user.mobile);
        type(login, R.id.et_pwd, "newpass1");
        tap(login, R.id.btn_confirm);
        Harness.waitFor(login::isFinishing);
        assertStoredUser(user);
        assertTrue(Harness.next(login) instanceof MainActivity);
    }

    @Test
    public void smsModeLoginSendsCodeAndLogsIn() throws Exception {
        State.User user = signedUp("secret1");
        LoginActivity login = Harness.open(LoginActivity.class, null);
        TextView getCode = login.findViewById(R.id.tv_get_code);
        assertEquals(View.GONE, getCode.getVisibility());
        // Switching to SMS mode shows the get-code button and hides the forgotten-password link.
        tap(login, R.id.tv_login_type);
        assertEquals(View.VISIBLE, getCode.getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.tv_forget_pwd).getVisibility());
        type(login, R.id.et_phone, user.mobile);
        click(getCode);
        // Called only to wait for the code to be sent and its reply handled; the returned code is
        // not used here.
        code(user.mobile);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(getCode.isClickable());
        // In SMS mode the password field takes the SMS code.
        type(login, R.id.et_pwd, code(user.mobile));
        tap(login, R.id.btn_confirm);
        Harness.waitFor(login::isFinishing);
        assertStoredUser(user);
        assertTrue(Harness.next(login) instanceof MainActivity);
    }

    /** The envelope's failure path: a wrong password, a wrong SMS code and a reset with a wrong code are refused. */
    @Test
    public void loginAndResetRefuseWrongPasswordOrCode() throws Exception {
        State.User user = signedUp("secret1");
        LoginActivity login = Harness.open(LoginActivity.class, null);
        type(login, R.id.et_phone, user.mobile);
        type(login, R.id.et_pwd, "secret2");
        tap(login, R.id.btn_confirm);
        Harness.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The same screen switches to SMS mode and asks for a code, which the next line gets wrong
        // on purpose.
        tap(login, R.id.tv_login_type);
        tap(login, R.id.tv_get_code);
        type(login, R.id.et_pwd, wrong(code(user.mobile)));
        tap(login, R.id.btn_confirm);
        Harness.waitFor(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        // After both failures no user id or user object is stored in the app.
        assertEquals(0, AppConfig.getInstance().getUserId());
        assertNull(AppConfig.getInstance().getUser());

        ForgetPwdActivity forget = Harness.open(ForgetPwdActivity.class, null);
        type(forget, R.id.et_phone, user.mobile);
        type(forget, R.id.et_verification, wrong(code(user.mobile)));
        type(forget, R.id.et_pwd, "newpass1");
        // Clearing toasts keeps the wait below from passing on the identical toast already left by
        // the login screen.
        ShadowToast.reset();
        tap(forget, R.id.btn_confirm);
        Harness.waitFor(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(forget.isFinishing());
        // A refused reset leaves the stored password as it was.
        synchronized (server.state) { assertEquals(Crypto.encrypt("secret1"), user.pwd); }
    }

    // ---- 6. quick login ----

    @Test
    public void quickLoginAfterAgreementStoresUser() throws Exception {
        QuickLoginActivity quick = Harness.open(QuickLoginActivity.class, null);
        String phone = phone();
        type(quick, R.id.et_phone, phone);
        tap(quick, R.id.tv_get_code);
        type(quick, R.id.et_pwd, code(phone));
        // The first login tap only brings up the agreement dialog; after agreeing, the second tap
        // logs in.
        tap(quick, R.id.tv_login);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree));
        tap(quick, R.id.tv_login);
        Harness.waitFor(quick::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // No user was stored in advance, so this lookup finds the one the server created for the
        // phone during quick login.
        State.User user = server.state.byMobile(phone);
        assertStoredUser(user);
        assertTrue(Harness.next(quick) instanceof MainActivity);
    }

    // ---- 7. logout ----

    @Test
    public void logoutFromMineTellsServerAndClearsUser() throws Exception {
        State.User user = signedIn("secret1");
        MainActivity main = Harness.open(MainActivity.class, null);
        Harness.waitFor(() -> RongIM.getInstance().isConnected());
        logout(main);
        // Logging out clears the server's IM token for the user, the app's stored user in
        // AppConfig and ACache, and the IM connection, and MainActivity starts afresh.
        synchronized (server.state) { assertEquals("", user.token); }
        assertNull(AppConfig.getInstance().getUser());
        assertEquals(0, AppConfig.getInstance().getUserId());
        assertNull(ACache.get(app).getAsObject("user"));
        assertFalse(RongIM.getInstance().isConnected());
        assertTrue(main.isFinishing());
        assertTrue(Harness.next(main) instanceof MainActivity);
    }

    /** With the server out of reach, the logout fails and the user is signed out all the same. */
    @Test
    public void logoutWithServerUnreachableStillClearsUser() throws Exception {
        signedIn("secret1");
        MainActivity main = Harness.open(MainActivity.class, null);
        ProxySelector direct = ProxySelector.getDefault();
        int closed;
        // Binding port 0 gets a free port, and closing the socket leaves nothing listening on it.
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        // Every URI is routed through an HTTP proxy on that closed port, so clients that use the
        // default ProxySelector fail to connect.
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", closed)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            logout(main);
        } finally {
            // Restored in finally, so later tests connect directly even if the logout throws.
            ProxySelector.setDefault(direct);
        }
        assertNull(AppConfig.getInstance().getUser());
        assertEquals(0, AppConfig.getInstance().getUserId());
        assertTrue(Harness.next(main) instanceof MainActivity);
    }

    // ---- helpers ----

    /** Mine tab, 退出登录, 确定; waits until the screen closes. */
    private static void logout(MainActivity main) {
        tap(main, R.id.tab_mine);
        Harness.settle();
        // The Mine tab's fragment carries the tag "tag2"; its logout view opens a dialog whose
        // confirm button is found by its label.
        View mine = main.getSupportFragmentManager().findFragmentByTag("tag2").getView();
        click(mine.findViewById(R.id.logout_view));
        click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        Harness.waitFor(main::isFinishing);
    }

    private static String phone() {
        // nextInt gives 0 to 99999999 and %08d pads to eight digits, so 4567 becomes
        // "13700004567"; the result always has eleven characters.
        return "137" + String.format("%08d", RANDOM.nextInt(100000000));
    }

    /** The SMS code the server has sent to the phone, once it has and the app has had its reply (and toast). */
    private String code(String phone) {
        // First waits for the server to record a code for the phone, then settles so the app has
        // handled the reply before the code is typed.
        Harness.waitFor(() -> server.lastSmsCode(phone) != null);
        Harness.settle();
        return server.lastSmsCode(phone);
    }

    private static String wrong(String code) {
        // Returns a six-digit code that differs from the one given: "000000" gives "111111", and
        // any other code gives "000000".
        return code.equals("000000") ? "111111" : "000000";
    }

    /** A user the server has stored with this password. */
    private State.User signedUp(String pwd) {
        // Built under the server lock: a fresh id, the phone used as both name and mobile, and an
        // invite code of "9" followed by the id (uId 12 gives "912"). The password is stored
        // encrypted, and adding the user to state.users lets byMobile and the login endpoints find
        // it.
        synchronized (server.state) {
            State.User u = new State.User();
            u.uId = server.state.id();
            u.name = u.mobile = phone();
            u.avatarUrl = server.url("img/B0B8C4.png");
            u.inviteCode = "9" + u.uId;
            u.pwd = Crypto.encrypt(pwd);
            server.state.users.add(u);
            return u;
        }
    }

    /** A stored user, logged in on the app as the login screens leave one. */
    private State.User signedIn(String pwd) {
        State.User u = signedUp(pwd);
        User user = new User();
        user.setuId(u.uId);
        user.setName(u.name);
        user.setAvatarUrl(u.avatarUrl);
        // Fills the same three places assertStoredUser checks: the user object, the user id and
        // the "user" entry in ACache.
        AppConfig.getInstance().saveUser(user);
        AppConfig.getInstance().saveUserId(u.uId);
        ACache.get(app).put("user", user);
        return u;
    }

    private void assertStoredUser(State.User u) {
        // All three app-side stores must hold the server user's uId, as they do after a real
        // login.
        assertEquals(u.uId, AppConfig.getInstance().getUserId());
        assertEquals(u.uId, AppConfig.getInstance().getUser().getuId());
        assertEquals(u.uId, ((User) ACache.get(app).getAsObject("user")).getuId());
    }

    /** The server offers this version, with its file under files/, until the test ends. */
    private void offerVersion(String version) {
        // The file path drops the dots, so "1.0.4" gives files/update104.apk, which the server
        // serves from its files directory.
        server.seed.getJSONObject("version").fluentPut("Version", version).put("AppPath", "files/update" + version.replace(".", "") + ".apk");
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Taps the span over the given words and returns the url of the web page it opened. */
    private static String tapSpan(Activity activity, TextView view, String words) {
        Spanned text = (Spanned) view.getText();
        // The words must appear in the text; the span that covers their first character is the one
        // tapped.
        int at = text.toString().indexOf(words);
        text.getSpans(at, at + 1, QMUITouchableSpan.class)[0].onClick(view);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("url");
    }

    /** A tap, then the main looper runs what it posted (ButterKnife re-enables its clicks so). */
    private static void click(View view) {
        view.performClick();
        // Idling runs whatever the click posted before the test carries on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    private static View find(View root, String text) {
        // Depth-first search that returns the first TextView, buttons included, whose text equals
        // the given string exactly, or null if there is none.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static GuidePopup popup(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Only the decor view's direct children are searched, which is where the ad popup is
        // expected to be attached.
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof GuidePopup) return (GuidePopup) decor.getChildAt(i);
        }
        return null;
    }

    /** The activities started since the last look, by class or action; permission requests left out. */
    private List<String> started() {
        List<String> names = new ArrayList<>();
        // Draining the queue means each call reports only intents started since the previous call,
        // so a second call right after returns an empty list.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null) names.add(i.getComponent().getClassName());
            else if (!i.getAction().endsWith("REQUEST_PERMISSIONS")) names.add(i.getAction());
        }
        return names;
    }

    /** Harness.waitFor with the looper's clock running (FileDownloader posts with delays). */
    private static void waitTicking(java.util.function.BooleanSupplier condition) {
        Harness.waitFor(() -> {
            // Each poll moves the looper clock 50 ms ahead, so delayed posts come due before the
            // condition is checked again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }
}
