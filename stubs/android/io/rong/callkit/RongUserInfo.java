// Stand-in for CallKit's RongUserInfo: the public profile bean read from user/getUserInfo.
package io.rong.callkit;

public class RongUserInfo {

    private String uId;
    private String name;
    private String avatarUrl;

    public String getUId() {
        return uId;
    }

    public void setUId(String uId) {
        this.uId = uId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
}
