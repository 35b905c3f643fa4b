/*
 * Hosts the app's four bottom tabs and runs most app-wide startup work. onCreate shows the home
 * tab, fires a batch of asynchronous Kalle requests (IM token, customer service, version, API
 * hosts, ad, schedule), registers for EventBus and asks for permissions. Each request callback
 * writes into AppConfig or UrlConfig, or opens a screen. Tab clicks and onNewIntent set
 * currentFragmentIndex and then call switchoverNavigate, which shows one tagged fragment and hides
 * the others. EventOption events drive call-time reporting: a connected outgoing call reports its
 * start, reports again every 30 seconds, runs a countdown that hangs up when the server's
 * remaining time ends, and reports the end on disconnect.
 */
package com.zaltevo.juecebao.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.zaltevo.juecebao.App;
import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.bean.Banner;
import com.zaltevo.juecebao.bean.DecisionOrder;
import com.zaltevo.juecebao.bean.Host;
import com.zaltevo.juecebao.bean.IMUser;
import com.zaltevo.juecebao.bean.User;
import com.zaltevo.juecebao.bean.Version;
import com.zaltevo.juecebao.control.config.AppConfig;
import com.zaltevo.juecebao.control.config.UrlConfig;
import com.zaltevo.juecebao.control.http.SimpleCallback;
import com.zaltevo.juecebao.fragment.DecisionMainFragment;
import com.zaltevo.juecebao.fragment.FoundMasterFragment;
import com.zaltevo.juecebao.fragment.MineFragment;
import com.zaltevo.juecebao.fragment.RewardFragment;
import com.zaltevo.juecebao.utils.ACache;
import com.zaltevo.juecebao.utils.RomUtil;
import com.zaltevo.juecebao.utils.ToastUtil;
import com.zaltevo.juecebao.utils.Xutils;
import com.zaltevo.juecebao.widget.GuidePopup;
import com.zaltevo.juecebao.widget.UpdateDialog;
import com.lxj.xpopup.XPopup;
import com.taobao.sophix.SophixManager;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import io.rong.callkit.EventMessage;
import io.rong.callkit.EventOption;
import io.rong.callkit.RongUserInfo;
import io.rong.calllib.RongCallClient;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends BaseActivity implements RongIM.UserInfoProvider, EasyPermissions.PermissionCallbacks {

    /**
     * Checked together in onCreate; if any one is missing, all five are requested with code 0.
     */
    private String[] permissions = { Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * Kept so the shop tab can reconnect with the cached token without fetching a new one; null
     * until the first token arrives.
     */
    private MyConnectCallback callback;
    private IWXAPI api;
    /**
     * These values index mImageViews and mTabs and are the suffixes of the fragment tags "tag0" to
     * "tag3", so the array order built in onCreate must match them.
     */
    public static final int INDEX_HOME = 0;
    public static final int INDEX_REWARD = 1;
    public static final int INDEX_MINE = 2;
    public static final int INDEX_DECISION = 3;
    /**
     * This is the tab to highlight. switchoverNavigate colours tabs from this field rather than
     * from its argument, so callers set it first. It starts at 0, which is INDEX_HOME.
     */
    public int currentFragmentIndex;

    @InjectView(R.id.iv_tab1)
    ImageView iv_tab1;
    @InjectView(R.id.iv_tab3)
    ImageView iv_tab3;
    @InjectView(R.id.iv_tab4)
    ImageView iv_tab4;
    @InjectView(R.id.iv_tab5)
    ImageView iv_tab5;
    @InjectView(R.id.tv_tab1)
    TextView tv_tab1;
    @InjectView(R.id.tv_tab3)
    TextView tv_tab3;
    @InjectView(R.id.tv_tab4)
    TextView tv_tab4;
    @InjectView(R.id.tv_tab5)
    TextView tv_tab5;

    private FragmentManager fragmentManager;
    private ImageView[] mImageViews;
    private TextView[] mTabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isTranslucent = true;
        setContentView(R.layout.activity_main);

        fragmentManager = getSupportFragmentManager();
        // The arrays read the injected fields, so these must already be bound here. Slot i
        // corresponds to INDEX constant i; for example, iv_tab3 at slot 1 is INDEX_REWARD.
        mImageViews = new ImageView[]{iv_tab1, iv_tab3, iv_tab4, iv_tab5};
        mTabs = new TextView[]{tv_tab1, tv_tab3, tv_tab4, tv_tab5};

        // currentFragmentIndex is still 0 here, so the highlighted tab agrees with the home
        // fragment shown.
        switchoverNavigate(INDEX_HOME);
        // This and the requests below run asynchronously, and their callbacks arrive in no fixed
        // order.
        getRongToken();
        getCustomerService();

        RongIM.setUserInfoProvider(this, true);//设置用户信息提供者。
        regToWx();

        // When a cached user exists, the IM client gets the local name and avatar at once, and
        // getUserInfo then refreshes them from the server.
        User user = (User) ACache.get(this).getAsObject("user");
        if (user != null) {
            UserInfo userInfo = new UserInfo("" + user.getuId(), user.getName(), Uri.parse(user.getAvatarUrl()));
            RongIM.getInstance().setCurrentUserInfo(userInfo);
            getUserInfo("" + App.getApp().getCacheUser().getuId());
        }

        RongIM.getInstance().setMessageAttachedUserInfo(true);
        EventBus.getDefault().register(this);

        checkVersion();

        getApiUrl();

        getAD();

        // Only this first request uses code 0; onPermissionsDenied repeats the request with code
        // 1.
        if (!EasyPermissions.hasPermissions(this, permissions)) {//没有权限，去申请权限。
            EasyPermissions.requestPermissions(this, "请求必要的权限,拒绝权限可能会无法使用app", 0, permissions);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (RomUtil.isMiui()) {
                Log.e("miui", "" + RomUtil.hasBackgroundStartPermissionInMIUI(this));
            }
        }

        // This intent is only built and logged as an intent: URI; it is not started here.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri dataUri = Uri.parse("rong://" + getPackageName()).buildUpon().appendPath("conversationlist").appendQueryParameter("isFromPush", "true").build();
        intent.setData(dataUri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Log.e("push_intent", intent.toUri(Intent.URI_INTENT_SCHEME));

        checkSchedule();

        // Sets the device IMEI as the only tag before querying for a new patch.
        List<String> tags = new ArrayList<>();
        tags.add(Xutils.getIMEI(this));
        SophixManager.getInstance().setTags(tags);
        SophixManager.getInstance().queryAndLoadNewPatch();
    }

    /**
     * Fetches a banner and shows it in a horizontally centred GuidePopup offset by 200. The popup
     * is skipped when the banner URL equals AppConfig's last stored ad.
     */
    private void getAD() {
        Kalle.get(UrlConfig.GET_AD).tag(this).perform(new SimpleCallback<Banner>(this) {
            @Override
            public void onResponse(SimpleResponse<Banner, String> response) {
                if (response.isSucceed()) {
                    if (AppConfig.getInstance().getLastAd().equals(response.succeed().getUrl())) {
                        return;
                    }
                    new XPopup.Builder(MainActivity.this)
                            .isCenterHorizontal(true)
                            .offsetY(200)
                            .asCustom(new GuidePopup(MainActivity.this, response.succeed()))
                            .show();
                }
            }
        });
    }

    /**
     * Forwards the results to EasyPermissions, which calls onPermissionsGranted or
     * onPermissionsDenied on this activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    private void checkVersion() {
        Kalle.get(UrlConfig.CHECK_VERSION).tag(this).perform(new SimpleCallback<Version>(this) {
            @Override
            public void onResponse(SimpleResponse<Version, String> response) {
                if (response.isSucceed()) {
                    Log.e("CHECK_VERSION", response.succeed().toString());
                    // The comparison is numeric after stripping dots. For example, server version
                    // "1.0.4" becomes "104", and 104 > 103 opens the dialog, while "1.0.3" gives
                    // 103 and does nothing. A version string containing other characters makes
                    // parseInt throw.
                    String currentVersion = "103";
                    Log.e("CHECK_VERSION-1", response.succeed().getVersion());
                    String lastVersion = response.succeed().getVersion().replaceAll("\\.", "");
                    Log.e("CHECK_VERSION", lastVersion);
                    if (Integer.parseInt(lastVersion) > Integer.parseInt(currentVersion)) {//update
                        // Without storage write permission no dialog appears, and checkVersion
                        // runs only from onCreate, so granting permission later does not bring the
                        // dialog back in this activity.
                        if (EasyPermissions.hasPermissions(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            new UpdateDialog(MainActivity.this, path -> {
                                // The path is kept so onActivityResult can retry the install after
                                // the user grants install permission.
                                apkPath = path;
                                installApk(path);
                            }).builder(response.succeed()).show();
                        }
                    }
                }
            }
        });
    }

    private void checkSchedule() {
        Kalle.get(UrlConfig.CHECK_SCHEDULE).tag(this).perform(new SimpleCallback<String>(this) {
            @Override
            public void onResponse(SimpleResponse<String, String> response) {
                if (response.isSucceed()) {
                    // The response body must be a plain integer string. A count of 0 opens
                    // AddScheduleActivity; any other count does nothing.
                    int scheduleCount = Integer.parseInt(response.succeed());
                    if (scheduleCount == 0) {
                        startActivity(new Intent(MainActivity.this, AddScheduleActivity.class));
                    }
                }
            }
        });
    }

    private void getRongToken() {
        // A userId of 0 means not logged in, and no request is made.
        if (AppConfig.getInstance().getUserId() == 0) return;
        Kalle.get(UrlConfig.GET_RONG_TOKEN).tag(this).perform(new SimpleCallback<IMUser>(this) {
            @Override
            public void onResponse(SimpleResponse<IMUser, String> response) {
                if (response.isSucceed()) {
                    Log.e("connect token", "token received");
                    // The token is cached before connecting so the shop tab can reconnect with it
                    // later.
                    AppConfig.getInstance().saveRongToken(response.succeed().getToken());
                    callback = new MyConnectCallback();
                    RongIM.connect(response.succeed().getToken(), callback);
                }
            }
        });
    }

    /**
     * Saves the customer-service account, whose id MessageCenterActivity opens a conversation
     * with and MineFragment's service row needs.
     */
    private void getCustomerService() {
        Kalle.get(UrlConfig.GET_CUSTOMER).tag(this).perform(new SimpleCallback<JSONObject>(this) {
            @Override
            public void onResponse(SimpleResponse<JSONObject, String> response) {
                if (response.isSucceed()) {
                    // Each field is read with getString, so a missing key is saved as null.
                    AppConfig.getInstance().saveServiceId(response.succeed().getString("serviceId"));
                    AppConfig.getInstance().saveServiceName(response.succeed().getString("serviceName"));
                    AppConfig.getInstance().saveServiceAvatar(response.succeed().getString("serviceAvatar"));
                }
            }
        });
    }

    @OnClick({R.id.tab_home, R.id.tab_message, R.id.tab_mine, R.id.tab_shop})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tab_home:
                currentFragmentIndex = INDEX_HOME;
                break;
            case R.id.tab_message:
                currentFragmentIndex = INDEX_REWARD;
                break;
            case R.id.tab_mine:
                currentFragmentIndex = INDEX_MINE;
                break;
            case R.id.tab_shop:
                // The shop tab requires login. A userId of 0 opens QuickLoginActivity and returns
                // before switching, so the previous tab stays shown.
                if (AppConfig.getInstance().getUserId() == 0) {
                    startActivity(new Intent(this, QuickLoginActivity.class));
                    return;
                }
                // Reconnects with the cached token only when a callback exists from an earlier
                // getRongToken in this activity. Otherwise it fetches a fresh token, which
                // connects on arrival.
                if (!TextUtils.isEmpty(AppConfig.getInstance().getRongToken()) && callback != null) {
                    RongIM.connect(AppConfig.getInstance().getRongToken(), callback);
                } else {
                    getRongToken();
                }
                currentFragmentIndex = INDEX_DECISION;
                break;
        }
        switchoverNavigate(currentFragmentIndex);
    }

    /**
     * Fragments are created once and then shown or hidden, never removed, so each tab keeps its
     * state between switches.
     */
    public void switchoverNavigate(int n) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment fragment = null;
        boolean existNavigate = false;
        // Scans tags "tag0" to "tag4", showing the one that matches n and hiding the rest; a tag
        // with no fragment is skipped.
        for (int i = 0; i < 5; i++) {
            fragment = fragmentManager.findFragmentByTag("tag" + i);
            if (fragment != null) {
                if (i == n) {
                    fragmentTransaction.show(fragment);
                    existNavigate = true;
                } else {
                    fragmentTransaction.hide(fragment);
                }
            }
        }
        // On the first visit to tab n, this creates its fragment and adds it under "tag"+n, so
        // later calls find it in the loop above.
        if (!existNavigate) {
            switch (n) {
                case INDEX_HOME:
                    fragment = new FoundMasterFragment();
                    break;
                case INDEX_REWARD:
                    fragment = new RewardFragment();
                    break;
                case INDEX_MINE:
                    fragment = new MineFragment();
                    break;
                case INDEX_DECISION:
                    fragment = new DecisionMainFragment();
                    break;
            }
            fragmentTransaction.add(R.id.layout_home_content, fragment, "tag" + n);
        }
        // commitAllowingStateLoss lets the switch run even after state has been saved, for example
        // from onNewIntent. The transaction is then not kept in the saved state.
        fragmentTransaction.commitAllowingStateLoss();
        // Clears every tab and selects the one at currentFragmentIndex, not n. For example, with
        // currentFragmentIndex 2, only iv_tab4 and tv_tab4 end up selected.
        for (int i = 0; i < mImageViews.length; i++) {
            mImageViews[i].setSelected(false);
            mImageViews[currentFragmentIndex].setSelected(true);
            mTabs[i].setSelected(false);
            mTabs[currentFragmentIndex].setSelected(true);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Any new intent retries the token fetch, which also reconnects the IM client.
        getRongToken();
        // Only the action "decision" is handled, and it opens the decision tab; any other action
        // leaves the current tab as it is.
        String action = intent.getStringExtra("action");
        if (TextUtils.isEmpty(action)) return;
        switch (action) {
            case "decision":
                currentFragmentIndex = INDEX_DECISION;
                switchoverNavigate(currentFragmentIndex);
                break;
        }
    }

    private void regToWx() {
    }

    /**
     * Runs on the main thread for each EventMessage and refreshes that user's IM profile.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(EventMessage message) {
        Log.e("onGetMessage", message.getId());
        getUserInfo(message.getId());
    }

    /**
     * 往缓存中添加用户信息。用于会话列表和会话界面中的用户头像和昵称的展示。
     *
     * @param id 用户 id。
     */
    @Override
    public UserInfo getUserInfo(String id) {
        // Always returns null. The profile is fetched asynchronously and pushed into the IM cache
        // with refreshUserInfoCache once it arrives. Nothing is fetched when logged out.
        if (AppConfig.getInstance().getUserId() == 0) return null;
        Kalle.get(UrlConfig.GET_USER_INFO_MINE).tag(this).param("userId", id).perform(new SimpleCallback<RongUserInfo>(this) {
            @Override
            public void onResponse(SimpleResponse<RongUserInfo, String> response) {
                if (response.isSucceed()) {
                    RongUserInfo rongUserInfo = response.succeed();
                    if (rongUserInfo == null) return;
                    UserInfo userInfo = new UserInfo(rongUserInfo.getUId(), rongUserInfo.getName(), Uri.parse(rongUserInfo.getAvatarUrl()));
                    RongIM.getInstance().refreshUserInfoCache(userInfo);
                    // Profiles of other users are also posted on EventBus as RongUserInfo; the
                    // current user's own profile is not.
                    if (!id.equals("" + App.getApp().getCacheUser().getuId())) {//不是自己
                        EventBus.getDefault().post(rongUserInfo);
                    }
                }
            }
        });
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetOption(EventOption option) {
        Log.e("onGetOption", option.getOption());
        switch (option.getOption()) {
            case "follow":
                follow(option.getObjId());
                break;
            // outCalling marks a call this side placed; only such calls are reported when they
            // connect.
            case "onCallOutgoing":
                outCalling = true;
                break;
            // For example, an outgoing call that connects at 10:00:00 reports its start, then
            // reports at 10:00:30, 10:01:00 and so on until disconnect. A new Handler is created
            // on each reported connection.
            case "onCallConnected":
                onCall = true;
                if (outCalling) {
                    mHandler = new Handler();
                    noteVideo(true, false);
                    mHandler.postDelayed(mRunnable, 30 * 1000);
                    outCalling = false;
                }
                break;
            // Stops the periodic reports and the countdown first. It then reports the end and
            // posts a DecisionOrder only if a connection happened; outCalling is cleared either
            // way.
            case "onCallDisconnected":
                if (mHandler != null) {
                    mHandler.removeCallbacks(mRunnable);
                }
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                if (onCall) {
                    onCall = false;
                    noteVideo(false, true);
                    EventBus.getDefault().post(new DecisionOrder());
                }
                outCalling = false;
                break;
            case "login":
                startActivity(new Intent(this, QuickLoginActivity.class));
                break;
        }
    }

    /**
     * Set by onCallOutgoing and cleared on connect or disconnect.
     */
    private boolean outCalling;

    /**
     * True between onCallConnected and onCallDisconnected; it gates the end report.
     */
    private boolean onCall;

    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Has three modes. start sends the current time with an empty end. finish sends an empty start
     * with the current time as end. With both false, it sends now and now plus 30 s as one
     * reporting window.
     */
    private void noteVideo(boolean start, boolean finish) {
        Date currentTime = new Date();
        // For example, at 10:00:00 the default pair is "... 10:00:00" and "... 10:00:30", matching
        // the 30 s report period.
        Date nextTime = new Date(currentTime.getTime() + 30 * 1000);
        String startTime = sdf.format(currentTime);
        String finishTime = sdf.format(nextTime);
        if (start) {
            Log.e("noteVideo", "开始");
            startTime = sdf.format(currentTime);
            finishTime = "";
        }
        if (finish) {
            Log.e("noteVideo", "结束");
            startTime = "";
            finishTime = sdf.format(currentTime);
        }

        Kalle.post(UrlConfig.NOTE_VIDEO).tag(this).param("startTime", startTime).param("endTime", finishTime).param("epId", App.getApp().getCurrentEPID()).perform(new SimpleCallback<String>(this) {
            @Override
            public void onResponse(SimpleResponse<String, String> response) {
                if (response.isSucceed()) {
                    // The response is the remaining seconds as an integer string, and only the
                    // start report uses it. For example, "300" starts a 300000 ms countdown
                    // ticking each second.
                    int leftTimes = Integer.parseInt(response.succeed());
                    Log.e("noteVideo", response.succeed());
                    if (start) {//开启计时器
                        countDownTimer = new MyCountDownTimer(leftTimes * 1000, 1000);
                        countDownTimer.start();
                    }
                } else {
                    // A failed response with code 0 hangs up the current call; other failure codes
                    // leave the call running.
                    if (response.code() == 0) {
                        try {
                            RongCallClient.getInstance().hangUpCall();
                        } catch (Exception e) {
                            Log.e("hangUpCall", "挂断失败");
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Created on the first reported connection; it is null before that, so the teardown paths
     * check it.
     */
    private Handler mHandler;
    /**
     * Reports the current window, then re-posts itself 30 s later, so reports continue until
     * removeCallbacks.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            noteVideo(false, false);
            mHandler.postDelayed(this, 30 * 1000);
        }
    };


    /**
     * Toasts response.failed() for every response, success or not.
     */
    private void follow(String objId) {
        Kalle.post(UrlConfig.FOLLOW_FOLLOW).tag(this).param("fuId", objId).perform(new SimpleCallback<String>(this) {
            @Override
            public void onResponse(SimpleResponse<String, String> response) {
                ToastUtil.showToast(App.getApp(), response.failed());
            }
        });
    }


    /**
     * Unregisters from EventBus and stops the report loop and the countdown so none of them fires
     * on a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Holds the last downloaded package path for the retry in onActivityResult.
     */
    private String apkPath;

    /**
     * Returns true only when the archive parses, declares this app's package name, and has a
     * signature set equal to the installed app's set; order is ignored because both are compared
     * as sets. Any exception or missing signatures give false.
     */
    private boolean hasSameSigner(String path) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null || installed.signatures.length == 0) return false;
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void installApk(String path) {
        // A package that fails the signer check is not installed, and the user only sees a toast.
        if (!hasSameSigner(path)) {
            Log.e("installApk", "安装包校验失败");
            ToastUtil.showToast(App.getApp(), "安装包校验失败");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File file = new File(path);
        //兼容7.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判读版本是否在7.0以上
            String packageName = "com.zaltevo.juecebao";
            Uri apkUri = FileProvider.getUriForFile(this, packageName + ".FileProvider", file);//在AndroidManifest中的android:authorities值
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        //兼容8.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (getPackageManager().canRequestPackageInstalls()) {
                startActivity(intent);
            } else {//请求安装未知应用来源的权限
                Uri packageURI = Uri.parse("package:" + getPackageName());
                Intent settingsIntent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                startActivityForResult(settingsIntent, 1000);
            }
        } else {
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Retries on any result code, so if the permission is still missing, installApk opens the
        // settings screen again.
        if (requestCode == 1000) {
            if (!TextUtils.isEmpty(apkPath))
                installApk(apkPath);
        }
    }

    /**
     * The running countdown for the current call; it is null when no call is being timed.
     */
    private MyCountDownTimer countDownTimer;

    /**
     * Counts down the server-given remaining time and hangs up the call when it finishes.
     */
    class MyCountDownTimer extends CountDownTimer {
        private boolean isStart = false;

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            isStart = false;
            // A failed hang-up is only logged.
            try {
                RongCallClient.getInstance().hangUpCall();
            } catch (Exception e) {
                Log.e("hangUpCall", "挂断失败");
                e.printStackTrace();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            Log.e("onTick", millisUntilFinished + "");
            // Uses integer division. Only remaining times from 60000 to 60999 ms count as 60; for
            // example, 60400 ms shows the one-minute toast. Times from 5000 to 5999 ms post the
            // "tip" EventOption carrying the user's approval flag.
            if (millisUntilFinished / 1000 == 60)
                Toast.makeText(getApplicationContext(), "咨询时间还有一分钟，且聊且珍惜", Toast.LENGTH_LONG).show();
            else if (millisUntilFinished / 1000 == 5) {
                EventBus.getDefault().post(new EventOption(AppConfig.getInstance().getUser().getIsApprove() + "", "tip"));
            }
            if (!isStart) isStart = true;
        }
    }


    /**
     * Replaces the static URL fields in UrlConfig with server values; requests sent before this
     * response arrives use the earlier values.
     */
    private void getApiUrl() {
        Kalle.get(UrlConfig.API_PATH).param("appType", "release").tag(this).perform(new SimpleCallback<Host>(this) {
            @Override
            public void onResponse(SimpleResponse<Host, String> response) {
                if (response.isSucceed()) {
                    UrlConfig.HOST = response.succeed().getApi();
                    UrlConfig.Rebaterules = response.succeed().getRebaterules();
                    UrlConfig.Licensepact = response.succeed().getLicensepact();
                    UrlConfig.Privacy = response.succeed().getPrivacy();
                    UrlConfig.Expertpact = response.succeed().getExpertpact();
                    UrlConfig.NEWBIE_GUIDE = response.succeed().getNewUserGuide();
                    // Ensures a trailing slash; for example, a host ending in "api" becomes
                    // "api/".
                    if (!UrlConfig.HOST.endsWith("/"))
                        UrlConfig.HOST = UrlConfig.HOST + "/";
                }
            }
        });
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    /**
     * Permanently denied permissions send the user to the app settings dialog. Otherwise only the
     * denied ones are requested again with code 1, so repeated plain denials repeat the prompt.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        Log.e("onPermissionsDenied", "");
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        } else {
            EasyPermissions.requestPermissions(this, "请求必要的权限,拒绝权限可能会无法使用app", 1, perms.toArray(new String[perms.size()]));
        }
    }

    /**
     * Only logs the connection outcome; there is no retry on an error or a bad token.
     */
    public class MyConnectCallback extends RongIMClient.ConnectCallback {

        @Override
        public void onTokenIncorrect() {
            Log.e("RongLogin", "onTokenIncorrect");
        }

        @Override
        public void onSuccess(String s) {
            Log.e("RongLogin", s);
        }

        @Override
        public void onError(RongIMClient.ErrorCode errorCode) {
            Log.e("RongLogin", errorCode.getMessage());
        }
    }
}
