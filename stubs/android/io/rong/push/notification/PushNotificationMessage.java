// Stand-in for RongCloud push's PushNotificationMessage: the text, extra and data of one push.
package io.rong.push.notification;

public class PushNotificationMessage {

    private final String pushContent;
    private final String extra;
    private final String pushData;

    public PushNotificationMessage(String pushContent, String extra, String pushData) {
        this.pushContent = pushContent;
        this.extra = extra;
        this.pushData = pushData;
    }

    public String getPushContent() {
        return pushContent;
    }

    public String getExtra() {
        return extra;
    }

    public String getPushData() {
        return pushData;
    }
}
