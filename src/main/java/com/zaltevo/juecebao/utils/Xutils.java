/*
 * getHeader collects the device ID, a random number, the current time and the user id, and signs
 * those four with getSign. It then adds location, IP address, app version and build details, and
 * Gson serializes the whole map as one JSON object. The helper methods return an empty string on
 * failure instead of throwing, so a missing fact becomes an empty value in the header rather than
 * an exception.
 */
package com.zaltevo.juecebao.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.google.gson.GsonBuilder;
import com.zaltevo.juecebao.App;
import com.zaltevo.juecebao.control.config.AppConfig;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

/** Device facts and the signed "auth" header sent with every request. */
public class Xutils {

    /** The "auth" header: JSON of the device/user facts, the caller being EmpID. */
    public static String getHeader(Context context) {
        String random = getRandom();
        String machineCode = getIMEI(context);
        String time = System.currentTimeMillis() + "";
        String empId = AppConfig.getInstance().getUserId() + "";
        HashMap<String, String> headers = new HashMap<>();
        headers.put("MachineCode", machineCode);
        headers.put("Random", random);
        headers.put("Time", time);
        // The sign must hash the same random, machineCode and time strings that go into the
        // header. For example, random 123456, machine code abc, time 1000 and user 42 are hashed
        // as "123456abc100042".
        headers.put("Sign", getSign(random, machineCode, time, empId));
        headers.put("EmpID", empId);
        // The user id is sent twice, under EmpID and under EmpNo.
        headers.put("EmpNo", empId);
        headers.put("Latitude", App.getApp().getLat() + "");
        headers.put("Longitude", App.getApp().getLng() + "");
        headers.put("DeviceIP", getIP(context));
        headers.put("ClientVersion", getAppVersionName(context));
        headers.put("DeviceModel", Build.MODEL);
        headers.put("OSVersion", Build.VERSION.SDK_INT + "");
        headers.put("DeviceName", Build.BRAND + " " + Build.MODEL);
        headers.put("Platform", "Android");
        return new GsonBuilder().enableComplexMapKeySerialization().create().toJson(headers);
    }

    public static String getRandom() {
        // nextInt(900000) yields 0 to 899999, so the result is always a six-digit number from
        // 100000 to 999999.
        return String.valueOf(100000 + new Random().nextInt(900000));
    }

    /** Device id (ANDROID_ID; apps can no longer read the IMEI), "" when unknown. */
    public static String getIMEI(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null ID becomes an empty string, so the text "null" never enters the signed string or
        // the header.
        return id == null ? "" : id;
    }

    /** Lower-case hex MD5 of random + machineCode + time + empId. */
    public static String getSign(String random, String machineCode, String time, String empId) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((random + machineCode + time + empId).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // %02x formats each signed byte as two hex digits with a leading zero kept, so a
                // successful MD5 result is 32 characters long.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** First non-loopback IPv4 address of the device, "" when none. */
    public static String getIP(Context context) {
        try {
            // Interfaces and their addresses are scanned in the order the system lists them, and
            // the first match wins; any exception, such as a null interface list, falls through to
            // the empty-string return.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
