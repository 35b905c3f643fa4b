/*
 * Application class that sets up the app's shared libraries once, when the process starts, and
 * afterwards holds a few process-wide values. onCreate stores the instance in a static field, then
 * configures screen scaling, the disk cache, default pull-to-refresh header and footer, push
 * settings, the Kalle HTTP client, the Rong IM client, and crash reporting. The push config is
 * handed to RongPushClient before RongIM.init, and the custom message type, item template, receive
 * listener and extension module swap all come after that init. Latitude, longitude and the current
 * EPID are plain mutable fields that any caller reaches through getApp().
 */
package com.zaltevo.juecebao;

import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.zaltevo.juecebao.bean.User;
import com.zaltevo.juecebao.control.config.AppConfig;
import com.zaltevo.juecebao.control.http.HeaderInterceptor;
import com.zaltevo.juecebao.control.http.JsonConverter;
import com.zaltevo.juecebao.thirdparty.rong.CustomizeMessage;
import com.zaltevo.juecebao.thirdparty.rong.CustomizeMessageItemProvider;
import com.zaltevo.juecebao.thirdparty.rong.SampleExtensionModule;
import com.zaltevo.juecebao.utils.ACache;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.bugly.crashreport.CrashReport;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.KalleConfig;
import com.yanzhenjie.kalle.connect.BroadcastNetwork;
import com.yanzhenjie.kalle.connect.http.LoggerInterceptor;
import com.yanzhenjie.kalle.urlconnect.URLConnectionFactory;
import com.zhy.autolayout.config.AutoLayoutConifg;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.push.RongPushClient;
import io.rong.push.pushconfig.PushConfig;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class App extends MultiDexApplication {

    /**
     * Set in onCreate and null before it runs, so code running before Application.onCreate must
     * not depend on it.
     */
    public static App app;
    /**
     * Both default to 0.0 until a caller uses the setters, and are plain fields with no locking.
     */
    private double lat, lng;
    /**
     * Defaults to 0 until setCurrentEPID is called.
     */
    private int currentEPID;
    /**
     * Disk cache bound to this application context in onCreate.
     */
    private ACache aCache;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned straight after super.onCreate so getApp() returns this instance for every later
        // call in the process.
        app = this;

        AutoLayoutConifg.getInstance().useDeviceSize();

        aCache = ACache.get(this);

        // These default creators apply to each SmartRefreshLayout that does not set its own header
        // or footer, and each one gives the layout the main_bg and half_black primary colours.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            layout.setPrimaryColorsId(R.color.main_bg, R.color.half_black);
            return new ClassicsHeader(context);
        });

        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> {
            layout.setPrimaryColorsId(R.color.main_bg, R.color.half_black);
            ClassicsFooter footer = new ClassicsFooter(context);
            // REFRESH_FOOTER_NOTHING is static, so this changes the no-more-data text for every
            // ClassicsFooter, and it is reassigned each time a footer is built.
            ClassicsFooter.REFRESH_FOOTER_NOTHING = "---我是底线---";
            return footer;
        });

        PushConfig config = new PushConfig.Builder()
                .enableHWPush(true)//开启华为推送
                .enableMiPush("YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY")
                .build();

        RongPushClient.setPushConfig(config);

        initKalle();

        RongIM.init(this);

        RongIM.registerMessageType(CustomizeMessage.class);

        RongIM.getInstance().registerMessageTemplate(new CustomizeMessageItemProvider());

        // Each incoming message is logged as JSON and posted to the default EventBus, so any
        // subscriber taking a Message receives it.
        RongIM.getInstance().setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(Message message, int left) {
                Log.e("onReceived", JSON.toJSONString(message));
                EventBus.getDefault().post(message);
                return false;
            }
        });

        registerExtensionPlugin();

        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);

    }

    /**
     * Global Kalle setup used by every request: URLConnection transport, BroadcastNetwork for
     * connectivity, HeaderInterceptor added ahead of the logger, logging enabled only when
     * BuildConfig.DEBUG is true, and JsonConverter producing the results SimpleCallback receives.
     */
    private void initKalle() {

        Kalle.setConfig(KalleConfig.newBuilder()
                .connectFactory(URLConnectionFactory.newBuilder().build())
                .network(new BroadcastNetwork(this))
                .addInterceptor(new HeaderInterceptor())
                .addInterceptor(new LoggerInterceptor("Kalle", BuildConfig.DEBUG))
                .converter(new JsonConverter(this))
                .build());
    }

    /**
     * Returns the instance stored in onCreate, or null if called earlier.
     */
    public static App getApp() {
        return app;
    }

    /**
     * Delegates to AppConfig on each call and keeps no copy here.
     */
    public User getCacheUser() {
        return AppConfig.getInstance().getUser();
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public int getCurrentEPID() {
        return currentEPID;
    }

    public void setCurrentEPID(int currentEPID) {
        this.currentEPID = currentEPID;
    }

    /**
     * Finds the first DefaultExtensionModule among Rong's registered modules and, only if one
     * exists, swaps it for SampleExtensionModule; if the list is null or holds no default module,
     * nothing is registered.
     */
    private void registerExtensionPlugin() {
        IExtensionModule defaultModule = null;
        List<IExtensionModule> moduleList = RongExtensionManager.getInstance().getExtensionModules();
        if (moduleList != null) {
            for (IExtensionModule module : moduleList) {
                if (module instanceof DefaultExtensionModule) {
                    defaultModule = module;
                    break;
                }
            }
            if (defaultModule != null) {
                RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);
                RongExtensionManager.getInstance().registerExtensionModule(new SampleExtensionModule());
            }
        }
    }

}
