// Stand-in for Kalle's BroadcastNetwork: a holder; network state is not checked.
package com.yanzhenjie.kalle.connect;

import android.content.Context;

public class BroadcastNetwork {
    public BroadcastNetwork(Context context) {
    }
}
