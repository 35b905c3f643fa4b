// Stand-in for RongCloud IMKit's RongIM: no service; connect answers at once and state stays in memory.
package io.rong.imkit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

public class RongIM {

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    /** The stand-in's own hook for its conversation screen: told of each user info put in the cache. */
    public interface UserInfoListener {
        void onUserInfoUpdated(UserInfo userInfo);
    }

    private static final RongIM INSTANCE = new RongIM();
    private static Context context;
    private static UserInfoProvider userInfoProvider;
    private static final List<Class<? extends MessageContent>> messageTypes = new ArrayList<>();
    private static final Set<String> expiredTokens = new HashSet<>();

    private final List<IContainerItemProvider.MessageProvider> templates = new ArrayList<>();
    private final Map<String, UserInfo> userInfoCache = new HashMap<>();
    private final List<UserInfoListener> userInfoListeners = new ArrayList<>();
    private RongIMClient.OnReceiveMessageListener receiveMessageListener;
    private UserInfo currentUserInfo;
    private boolean messageAttachedUserInfo;
    private boolean connected;
    private String currentUserId;

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        messageTypes.add(type);
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean cache) {
        userInfoProvider = provider;
    }

    /** The service's side (its token-expiry API): connect refuses this token from now on. */
    public static void expireToken(String token) {
        expiredTokens.add(token);
    }

    /** Connects at once: an empty or expired token is refused, any other gives onSuccess(user id) on the main thread. */
    public static RongIM connect(String token, RongIMClient.ConnectCallback callback) {
        RongIM im = INSTANCE;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(token) || expiredTokens.contains(token)) {
                if (callback != null) callback.onTokenIncorrect();
                return;
            }
            im.connected = true;
            im.currentUserId = im.currentUserInfo != null ? im.currentUserInfo.getUserId() : token;
            if (callback != null) callback.onSuccess(im.currentUserId);
        });
        return im;
    }

    public void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        templates.add(provider);
    }

    public void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        receiveMessageListener = listener;
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        currentUserInfo = userInfo;
        if (userInfo != null) userInfoCache.put(userInfo.getUserId(), userInfo);
    }

    public void setMessageAttachedUserInfo(boolean attached) {
        messageAttachedUserInfo = attached;
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        userInfoCache.put(userInfo.getUserId(), userInfo);
        for (UserInfoListener listener : new ArrayList<>(userInfoListeners)) listener.onUserInfoUpdated(userInfo);
    }

    /** As the kit looks a user up: the cache, else the app's provider (which may answer later by refreshUserInfoCache). */
    public UserInfo findUserInfo(String userId) {
        UserInfo info = userInfoCache.get(userId);
        if (info == null && userInfoProvider != null) {
            info = userInfoProvider.getUserInfo(userId);
            if (info != null) userInfoCache.put(userId, info);
        }
        return info;
    }

    public void addUserInfoListener(UserInfoListener listener) {
        userInfoListeners.add(listener);
    }

    public void removeUserInfoListener(UserInfoListener listener) {
        userInfoListeners.remove(listener);
    }

    /** Cached user info for an id, or null. */
    public UserInfo getUserInfoFromCache(String userId) {
        return userInfoCache.get(userId);
    }

    public boolean isConnected() {
        return connected;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public void disconnect() {
        connected = false;
    }

    public void logout() {
        connected = false;
        currentUserId = null;
        currentUserInfo = null;
    }
}
