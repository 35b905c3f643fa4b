// Stand-in for RongCloud CallLib's RongCallCommon enums.
package io.rong.calllib;

public class RongCallCommon {

    public enum CallMediaType {
        AUDIO, VIDEO
    }

    public enum CallDisconnectedReason {
        HANGUP
    }

    public enum CallErrorCode {
        UNKNOWN
    }
}
