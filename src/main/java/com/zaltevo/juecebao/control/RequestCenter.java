/*
 * Builds a JSON description of the device and current user for use as an "auth" header, held by
 * one shared instance. getRequestCenter stores the given context in a static field before the
 * instance is first created. That order matters because the auth field is filled in while the
 * instance is being constructed. Later calls, or setContext, replace the stored context but leave
 * auth as it was computed the first time.
 */
package com.zaltevo.juecebao.control;

import android.content.Context;
import android.os.Build;

import com.google.gson.GsonBuilder;
import com.zaltevo.juecebao.App;
import com.zaltevo.juecebao.bean.User;
import com.zaltevo.juecebao.control.config.AppConfig;
import com.zaltevo.juecebao.utils.Xutils;

import java.util.HashMap;

public class RequestCenter<T> {
    private static RequestCenter requestCenter;
    private static Context _context;

    public static String host = "http://calc.backend.example/";


    private RequestCenter() {
    }

    public static synchronized RequestCenter getRequestCenter(Context context) {
        _context = context;
        if (requestCenter == null) {
            requestCenter = new RequestCenter();
        }
        return requestCenter;
    }
    public RequestCenter setContext(Context context) {
        _context = context;
        return this;
    }
    /**
     * Computed once per instance, at construction, so it keeps the random value, time and location
     * from that moment.
     */
    String auth = getHeader(_context);
    // Builds the signed device/user info as a JSON string for the "auth" header
    private String getHeader(Context context) {
        String random = Xutils.getRandom();
        String machineCode = Xutils.getIMEI(_context);
        // Wall-clock milliseconds as a decimal string; it is sent as Time and also fed into Sign.
        String time = System.currentTimeMillis() + "";
        HashMap<String, String> headers = new HashMap<>();
        User user = App.getApp().getCacheUser();
        if (user == null) {
            user = new User();
        }
        // Becomes "0" when no user id has been saved, because getUserId falls back to 0.
        String empId = AppConfig.getInstance().getUserId() + "";
        headers.put("MachineCode", machineCode);
        headers.put("Random", random);
        headers.put("Time", time);
        // Sign is derived from the same random, machine code, time and id strings sent in the
        // other entries, so those entries must stay in step with it.
        headers.put("Sign", Xutils.getSign(random, machineCode, time, empId));
        headers.put("EmpID", empId);
        headers.put("EmpNo", empId);
        headers.put("Latitude", App.getApp().getLat() + "");
        headers.put("Longitude", App.getApp().getLng() + "");
        headers.put("DeviceIP", Xutils.getIP(_context));
        headers.put("ClientVersion", Xutils.getAppVersionName(_context));
        headers.put("DeviceModel", Build.MODEL);
        headers.put("OSVersion", Build.VERSION.SDK_INT + "");
        headers.put("DeviceName", Build.BRAND + " " + Build.MODEL);
        headers.put("Platform", "Android");
        // The map has no fixed key order, so the order of keys in the JSON text is not defined.
        return new GsonBuilder().enableComplexMapKeySerialization().create().toJson(headers);
    }

}
