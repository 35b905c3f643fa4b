// Stand-in for RongCloud CallLib's RongCallClient: hangUpCall ends the call screen that is open.
package io.rong.calllib;

public class RongCallClient {

    private static final RongCallClient INSTANCE = new RongCallClient();
    private Runnable hangUp;

    public static RongCallClient getInstance() {
        return INSTANCE;
    }

    /** Set by the call screen while a call is on, cleared (null) when it ends. */
    public void setHangUp(Runnable hangUp) {
        this.hangUp = hangUp;
    }

    public void hangUpCall() {
        if (hangUp != null) hangUp.run();
    }
}
