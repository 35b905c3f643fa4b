// Stand-in for RongCloud IMLib's Message: a received message (target and body).
package io.rong.imlib.model;

public class Message {

    private String targetId;
    private MessageContent content;

    public String getTargetId() {
        return targetId;
    }

    public MessageContent getContent() {
        return content;
    }
}
