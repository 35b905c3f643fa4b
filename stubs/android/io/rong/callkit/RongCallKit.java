// Stand-in for RongCloud CallKit's RongCallKit: a single call opens the app's call screen for the peer.
package io.rong.callkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class RongCallKit {

    public static final String CALL_ACTIVITY = "com.zaltevo.juecebao.activity.MyCallActivity";

    public enum CallMediaType {
        CALL_MEDIA_TYPE_AUDIO, CALL_MEDIA_TYPE_VIDEO
    }

    public static void startSingleCall(Context context, String targetId, CallMediaType mediaType) {
        // Unlike CallKit, this skips checking the IM connection and any ongoing call.
        Intent intent = new Intent().setClassName(context, CALL_ACTIVITY)
                .putExtra(BaseCallActivity.EXTRA_TARGET_ID, targetId)
                .putExtra(BaseCallActivity.EXTRA_MEDIA_TYPE, mediaType.name());
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
