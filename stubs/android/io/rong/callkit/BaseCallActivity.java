// Stand-in for RongCloud CallKit's BaseCallActivity: a call screen built in code; the call connects at once.
package io.rong.callkit;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.SurfaceView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallCommon;
import io.rong.calllib.RongCallSession;

public class BaseCallActivity extends AppCompatActivity {

    public static final String EXTRA_TARGET_ID = "targetId";
    public static final String EXTRA_MEDIA_TYPE = "mediaType";

    private RongCallSession session;
    private TextView status;
    private boolean ended;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String targetId = getIntent().getStringExtra(EXTRA_TARGET_ID);
        boolean video = RongCallKit.CallMediaType.CALL_MEDIA_TYPE_VIDEO.name().equals(getIntent().getStringExtra(EXTRA_MEDIA_TYPE));
        session = new RongCallSession(targetId, video ? RongCallCommon.CallMediaType.VIDEO : RongCallCommon.CallMediaType.AUDIO);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView peer = new TextView(this);
        peer.setText((video ? "视频通话 " : "语音通话 ") + targetId);
        peer.setTextSize(20);
        status = new TextView(this);
        Button follow = new Button(this);
        follow.setText("关注");
        follow.setOnClickListener(v -> EventBus.getDefault().post(new EventOption(targetId, "follow")));
        Button hangUp = new Button(this);
        hangUp.setText("挂断");
        hangUp.setOnClickListener(v -> RongCallClient.getInstance().hangUpCall());
        root.addView(peer);
        root.addView(status);
        root.addView(follow);
        root.addView(hangUp);
        setContentView(root);

        // In CallKit, hangUpCall ends the call through the engine, which then reports
        // onCallDisconnected; here it runs this activity's hangUp directly.
        RongCallClient.getInstance().setHangUp(this::hangUp);
        EventBus.getDefault().post(new EventMessage(targetId));
        // Outgoing and connected fire back to back with null local video, whereas in CallKit they
        // come from the call engine, connected only once the peer answers.
        onCallOutgoing(session, null);
        onCallConnected(session, null);
    }

    private void hangUp() {
        if (ended) return;
        ended = true;
        RongCallClient.getInstance().setHangUp(null);
        onCallDisconnected(session, RongCallCommon.CallDisconnectedReason.HANGUP);
    }

    @Override
    public void onBackPressed() {
        hangUp();
    }

    @Override
    protected void onDestroy() {
        hangUp();
        super.onDestroy();
    }

    public void onCallOutgoing(RongCallSession callSession, SurfaceView localVideo) {
        status.setText("呼叫中…");
        EventBus.getDefault().post(new EventOption(callSession.getTargetId(), "onCallOutgoing"));
    }

    public void onCallConnected(RongCallSession callSession, SurfaceView localVideo) {
        status.setText("通话中");
        EventBus.getDefault().post(new EventOption(callSession.getTargetId(), "onCallConnected"));
    }

    public void onCallDisconnected(RongCallSession callSession, RongCallCommon.CallDisconnectedReason reason) {
        status.setText("通话结束");
        EventBus.getDefault().post(new EventOption(callSession.getTargetId(), "onCallDisconnected"));
        if (!isFinishing()) finish();
    }

    public void onRemoteUserRinging(String userId) {
    }

    public void onRemoteUserJoined(String userId, RongCallCommon.CallMediaType mediaType, int userType, SurfaceView remoteVideo) {
    }

    public void onRemoteUserInvited(String userId, RongCallCommon.CallMediaType mediaType) {
    }

    public void onRemoteUserLeft(String userId, RongCallCommon.CallDisconnectedReason reason) {
    }

    public void onMediaTypeChanged(String userId, RongCallCommon.CallMediaType mediaType, SurfaceView video) {
    }

    public void onError(RongCallCommon.CallErrorCode errorCode) {
    }

    public void onRemoteCameraDisabled(String userId, boolean disabled) {
    }
}
