package com.zaltevo.juecebao.thirdparty.rong;

import io.rong.imlib.model.MessageContent;

/**
 * The app's own IM message type: a plain text body, registered with RongIM in App.
 */
public class CustomizeMessage extends MessageContent {

    private String content;

    public CustomizeMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "CustomizeMessage{content='" + content + "'}";
    }
}
