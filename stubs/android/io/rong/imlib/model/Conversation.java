// Stand-in for RongCloud IMLib's Conversation: the fields a conversation row shows.
package io.rong.imlib.model;

public class Conversation {

    private MessageContent latestMessage;
    private int unreadMessageCount;
    private String portraitUrl;
    private long receivedTime;

    public MessageContent getLatestMessage() {
        return latestMessage;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public long getReceivedTime() {
        return receivedTime;
    }
}
