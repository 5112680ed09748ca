// Stand-in for the Tencent push SDK (not served by any registry): its settings and the device
// token that registration gives.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {
    static boolean debug;
    static String token;

    public static void enableDebug(Context context, boolean enabled) {
        debug = enabled;
    }

    /**
     * The token of the last registration, or null before any.
     */
    public static Object getToken(Context context) {
        return token;
    }
}
