// Stand-in for RongCloud IMKit's item provider types: a MessageProvider makes and binds a message row.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imlib.model.MessageContent;

public interface IContainerItemProvider {

    abstract class MessageProvider<T extends MessageContent> implements IContainerItemProvider {
        public abstract View newView(Context context, ViewGroup group);

        public abstract void bindView(View view, int position, T content);
    }
}
