// Stand-in for JPush's Android SDK (push service not rebuilt): the calls only log what they would do.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public final class JPushInterface {
    private static final String TAG = "JPushInterface";
    private static boolean sDebug;

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
        sDebug = debug;
    }

    public static void init(Context context) {
        if (sDebug) {
            Log.d(TAG, "JPush init (stand-in, no push service)");
        }
    }

    public static void initCrashHandler(Context context) {
        if (sDebug) {
            Log.d(TAG, "JPush crash handler (stand-in)");
        }
    }

    public static void setAlias(Context context, int sequence, String alias) {
        Log.i(TAG, "JPush alias " + sequence + " " + alias);
    }
}
