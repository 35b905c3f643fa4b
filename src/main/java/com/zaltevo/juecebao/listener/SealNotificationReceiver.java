/*
 * Handles events from the Rong push library. Arriving notifications are only logged, and a tapped
 * notification opens MessageCenterActivity carrying the push content. For Huawei pushes,
 * third-party push state reports have their result code mapped to a log level.
 */
package com.zaltevo.juecebao.listener;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zaltevo.juecebao.activity.MessageCenterActivity;

import io.rong.push.PushType;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

public class SealNotificationReceiver extends PushMessageReceiver {

    @Override
    public boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
        // The push data is appended directly after the extra, with no separator between the two.
        Log.e("MessageArrived content", pushNotificationMessage.getPushContent() + "\r  extra:" + pushNotificationMessage.getExtra() + pushNotificationMessage.getPushData());
        return false;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
        Log.e("MessageClicked content", pushNotificationMessage.getPushContent() + "\r  extra:" + pushNotificationMessage.getExtra());
        // The click opens the message center with the push text and a message flag, in a new task
        // as a receiver has none of its own.
        Intent intent = new Intent(context, MessageCenterActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("content", pushNotificationMessage.getPushContent());
        intent.putExtra("message", true);
        context.startActivity(intent);
        // Returns true once the activity has been started, marking the click as handled here.
        return true;
    }

    @Override
    public void onThirdPartyPushState(PushType pushType, String action, long resultCode) {
        // The base implementation runs first, before the Huawei-specific mapping; other push types
        // skip the mapping entirely.
        super.onThirdPartyPushState(pushType, action, resultCode);
        if (pushType == PushType.HUAWEI) {
            // Result codes map as follows: 1 gives INFO, values below 1 give ERROR, 2 gives WARN,
            // and anything above 2 gives INFO. For example, resultCode 0 fails the first check, is
            // below 2, and gets ERROR.
            int logType;
            if (resultCode == 1L) {
                logType = Log.INFO;
            } else {
                if (resultCode < 2) {
                    logType = Log.ERROR;
                } else if (resultCode == 2) {
                    logType = Log.WARN;
                } else {
                    logType = Log.INFO;
                }

            }
        }
    }
}
