// Stand-in for the Tencent push SDK (not served by any registry): its settings and the device
// token that registration gives.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {
    static String token;

    /**
     * The stand-in writes no log of its own, so there is nothing to switch.
     */
    public static void enableDebug(Context context, boolean enabled) {
    }

    /**
     * The token of the last registration, or null before any.
     */
    public static Object getToken(Context context) {
        return token;
    }
}
