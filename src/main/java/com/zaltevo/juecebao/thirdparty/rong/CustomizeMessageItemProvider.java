/*
 * Gives RongIM the row view for CustomizeMessage: newView makes a bare TextView and bindView fills
 * it with the message text.
 */
package com.zaltevo.juecebao.thirdparty.rong;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * Shows a CustomizeMessage in a conversation as a line of text.
 */
public class CustomizeMessageItemProvider extends IContainerItemProvider.MessageProvider<CustomizeMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        TextView text = new TextView(context);
        // These are raw pixels, not dp, so the padding looks smaller on denser screens.
        text.setPadding(24, 12, 24, 12);
        return text;
    }

    /**
     * The cast relies on the view having been made by newView.
     */
    @Override
    public void bindView(View view, int position, CustomizeMessage content) {
        ((TextView) view).setText(content.getContent());
    }
}
