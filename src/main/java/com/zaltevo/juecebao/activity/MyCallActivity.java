/*
 * Extends the RongIM call screen. Each call event goes to the base class first and is then logged
 * by name at error level under the tag "ssss". The events are outgoing, connected, disconnected,
 * remote user ringing, joined, invited and left, media type changed, remote camera toggled, and
 * error. Calling super first keeps the base class's call handling unchanged.
 */
package com.zaltevo.juecebao.activity;

import android.util.Log;
import android.view.SurfaceView;

import io.rong.callkit.BaseCallActivity;
import io.rong.calllib.RongCallCommon;
import io.rong.calllib.RongCallSession;

public class MyCallActivity extends BaseCallActivity {


    @Override
    public void onCallOutgoing(RongCallSession callSession, SurfaceView localVideo) {
        super.onCallOutgoing(callSession, localVideo);
        // Only the event name is logged; the session, user id, reason and media arguments are
        // passed to super without being recorded.
        Log.e("ssss", "onCallOutgoing");
    }

    @Override
    public void onCallConnected(RongCallSession callSession, SurfaceView localVideo) {
        super.onCallConnected(callSession, localVideo);
        Log.e("ssss", "onCallConnected");
    }

    @Override
    public void onCallDisconnected(RongCallSession callSession, RongCallCommon.CallDisconnectedReason reason) {
        super.onCallDisconnected(callSession, reason);
        Log.e("ssss", "onCallDisconnected");
    }

    @Override
    public void onRemoteUserRinging(String userId) {
        super.onRemoteUserRinging(userId);
        Log.e("ssss", "onRemoteUserRinging");
    }

    @Override
    public void onRemoteUserJoined(String userId, RongCallCommon.CallMediaType mediaType, int userType,
            SurfaceView remoteVideo) {
        super.onRemoteUserJoined(userId, mediaType, userType, remoteVideo);
        Log.e("ssss", "onRemoteUserJoined");
    }

    @Override
    public void onRemoteUserInvited(String userId, RongCallCommon.CallMediaType mediaType) {
        super.onRemoteUserInvited(userId, mediaType);
        Log.e("ssss", "onRemoteUserInvited");
    }

    @Override
    public void onRemoteUserLeft(String userId, RongCallCommon.CallDisconnectedReason reason) {
        super.onRemoteUserLeft(userId, reason);
        Log.e("ssss", "onRemoteUserLeft");
    }

    @Override
    public void onMediaTypeChanged(String userId, RongCallCommon.CallMediaType mediaType, SurfaceView video) {
        super.onMediaTypeChanged(userId, mediaType, video);
        Log.e("ssss", "onMediaTypeChanged");
    }

    @Override
    public void onError(RongCallCommon.CallErrorCode errorCode) {
        super.onError(errorCode);
        Log.e("ssss", "onError");
    }

    @Override
    public void onRemoteCameraDisabled(String userId, boolean disabled) {
        super.onRemoteCameraDisabled(userId, disabled);
        Log.e("ssss", "onRemoteCameraDisabled");
    }
}
