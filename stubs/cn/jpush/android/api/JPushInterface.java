// Stand-in for the JPush SDK (push service not rebuilt): logs the alias it is given.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public final class JPushInterface {
    public static void setDebugMode(boolean debug) {
    }

    /**
     * Empty here; JPush's init starts its push service.
     */
    public static void init(Context context) {
    }

    public static void initCrashHandler(Context context) {
    }

    public static void setAlias(Context context, int sequence, String alias) {
        Log.i("JPushInterface", "alias " + sequence + " " + alias);
    }
}
