/*
 * Stores app settings in a persistent key-value store named "sales_cache" through BaseConfig, with
 * paired save and read methods for each key. getInstance lazily creates the single instance. On
 * that first call only, it also sets the static root and cache directory paths, so those paths
 * stay null until getInstance has run once.
 */
package com.zaltevo.juecebao.control.config;

import com.zaltevo.juecebao.App;
import com.zaltevo.juecebao.bean.User;
import com.zaltevo.juecebao.utils.FileUtils;

import java.io.File;

public class AppConfig extends BaseConfig {

    private static AppConfig instance;

    private static final String USER = "user";
    private static final String SEARCH_HISTORY = "search_history";
    private static final String RONG_TOKEN = "rong_token";
    private static final String FIRST_OPEN = "first_open";
    private static final String SERVICE_ID = "service_id";
    private static final String SERVICE_NAME = "service_name";
    private static final String SERVICE_AVATAR = "service_avatar";
    private static final String USER_ID = "user_id";
    private static final String AGREE = "agree";
    private static final String LAST_AD = "last_ad";


    public AppConfig() {
        super("sales_cache");
    }

    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
            // Root is the app root directory plus a "juecebao" folder, and the cache folder sits
            // inside it.
            PATH_APP_ROOT = FileUtils.getAppRootPath(App.getApp()).getAbsolutePath() + File.separator + "juecebao";

            PATH_APP_CACHE = PATH_APP_ROOT + File.separator + "Cache";
        }
        return instance;
    }

    public void saveUser(User user) {
        saveObject(USER, user);
    }

    public User getUser() {
        // Returns whatever saveObject last stored under the same key, cast back to User.
        return (User) readObject(USER);
    }

    public String getSearchHistory() {
        return getString(SEARCH_HISTORY, "");
    }

    public void setSearchHistory(String history) {
        // Appends rather than replaces, with "#" before each entry. Starting from "", adding "a"
        // then "b" stores "#a" and then "#a#b", so the stored value always starts with "#" once
        // anything has been added.
        commitString(SEARCH_HISTORY, getString(SEARCH_HISTORY, "") + "#" + history);
    }

    public void clearSearchHistory() {
        // Resets to "", the same value getSearchHistory returns when nothing was ever saved.
        commitString(SEARCH_HISTORY, "");
    }

    public void saveRongToken(String token) {
        commitString(RONG_TOKEN, token);
    }

    public String getRongToken() {
        return getString(RONG_TOKEN, "");
    }

    public void setFirstOpen(boolean isFirst) {
        commitBoolean(FIRST_OPEN, isFirst);

    }

    public boolean isFirstOpen() {
        // Reports true until setFirstOpen has stored a value.
        return getBoolean(FIRST_OPEN, true);
    }

    public void saveServiceId(String serviceId) {
        commitString(SERVICE_ID, serviceId);
    }

    public String getServiceId() {
        return getString(SERVICE_ID, "");
    }

    public void saveServiceName(String serviceName) {
        commitString(SERVICE_NAME, serviceName);
    }

    public String getServiceName() {
        return getString(SERVICE_NAME, "");
    }

    public void saveServiceAvatar(String serviceAvatar) {
        commitString(SERVICE_AVATAR, serviceAvatar);
    }

    public String getServiceAvatar() {
        return getString(SERVICE_AVATAR, "");
    }

    public void saveUserId(int userId) {
        commitInt(USER_ID, userId);
    }

    public int getUserId() {
        // Returns 0 when no id has been saved, and RequestCenter then sends "0" as the employee
        // id.
        return getInt(USER_ID, 0);
    }

    public String getLastAd() {
        return getString(LAST_AD, "");
    }

    public void setLastAd(String lastAd) {
        commitString(LAST_AD, lastAd);
    }

    public void setAgree(boolean agree) {
        commitBoolean(AGREE, agree);

    }

    public boolean getAgree() {
        // Agreement counts as not given until setAgree(true) is stored.
        return getBoolean(AGREE, false);

    }

    /**
     * Assigned only inside the first getInstance call; reading these fields before that call gives
     * null.
     */
    public static String PATH_APP_ROOT;
    public static String PATH_APP_CACHE;

}
