// Stand-in for Tencent Mars xlog (not served by any registry): delegates to android.util.Log.
package com.tencent.mars.xlog;

public class Log {
    public static void i(String tag, String msg) { android.util.Log.i(tag, String.valueOf(msg)); }

    public static void e(String tag, String msg) { android.util.Log.e(tag, String.valueOf(msg)); }
}
