/*
 * Gathers process-wide switches and helpers. It reads and writes settings through
 * SharedPreferences files split by value type, and logs only while logEnabled is set. It also
 * formats durations, clock times and rates, and does day and elapsed-time arithmetic against a
 * server clock offset. The preference helpers need SpkApplication.instance, so they work only
 * after the Application's onCreate has run. timeOffset is shared state: elapsedSince adds it to
 * the local clock, and the tests set it to fake the current time.
 */
package org.bitspark.android.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;

import com.tencent.mars.xlog.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashSet;
import java.util.Locale;

import org.bitspark.android.SpkApplication;

/** Debug switches, the settings store and small time/format helpers. */
public class DebugFlags {
    public static boolean enabled = true;
    public static boolean logEnabled = true;
    public static boolean debug = true;
    /** Server time minus local time, ms. */
    public static long timeOffset;

    // One preference file per value type, so that one blank key never meets another type's value.
    private static SharedPreferences prefs(String type) {
        return SpkApplication.instance.getSharedPreferences("settings_" + type, Context.MODE_PRIVATE);
    }

    /**
     * Returns def when the key is absent. Note the argument order puts the default first, unlike
     * getString.
     */
    public static Integer getInt(int def, String key) {
        return prefs("int").getInt(key, def);
    }

    public static void putInt(int value, String key) {
        // apply writes in the background: the value can be read at once through the same
        // preferences but reaches disk later.
        prefs("int").edit().putInt(key, value).apply();
    }

    public static String getString(String key, String def) {
        return prefs("string").getString(key, def);
    }

    public static void putString(String key, String value) {
        prefs("string").edit().putString(key, value).apply();
    }

    /** Saves a set of strings where ChannelGroupLoader reads it back (same file name expression). */
    public static void saveList(String key, Collection values) {
        // The values are copied into a new HashSet, so duplicates collapse and order is lost. The
        // new set replaces any earlier one under that key.
        SpkApplication.instance.getSharedPreferences(com.bumptech.glide.d_2.n("", ""), Context.MODE_PRIVATE)
                .edit().putStringSet(key, new HashSet<String>(values)).apply();
    }

    public static void log(String tag, String msg) {
        if (logEnabled) Log.i(tag, msg);
    }

    /** Duration in seconds as H:mm:ss or mm:ss. */
    public static String formatTime(long seconds) {
        // For example, 3725 s gives h 1, m 2, s 5, so "1:02:05"; 125 s gives "02:05".
        long h = seconds / 3600, m = seconds / 60 % 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }

    /** Epoch ms as a clock time HH:mm. */
    public static String formatClock(long millis) {
        // Uses the device's time zone and locale. A new formatter is made per call, so no
        // SimpleDateFormat is shared between threads.
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(millis);
    }

    /** Bytes per second as a readable rate. */
    public static String formatBitrate(int bytesPerSecond) {
        // Thresholds use 1024-based units: 1572864 gives "1.5 MB/s", 1536 gives "1.5 KB/s" and 500
        // gives "500 B/s".
        if (bytesPerSecond >= 1024 * 1024) return String.format(Locale.US, "%.1f MB/s", bytesPerSecond / 1048576f);
        if (bytesPerSecond >= 1024) return String.format(Locale.US, "%.1f KB/s", bytesPerSecond / 1024f);
        return bytesPerSecond + " B/s";
    }

    /** Start (local midnight) of the day holding the epoch-ms time. */
    public static long dayStart(long millis) {
        // Calendar.getInstance uses the default time zone, so the result depends on the device's
        // zone. A time that is already at midnight returns itself.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** Ms from the epoch-ms time to now (server time). */
    public static long elapsedSince(long millis) {
        // With timeOffset 5000 and millis equal to the local now, the result is 5000. A time in
        // the future gives a negative value.
        return System.currentTimeMillis() + timeOffset - millis;
    }

    /** A level as a percent 0..100. */
    public static int toLevel(int level) {
        // Clamps rather than scales: -5 gives 0, 150 gives 100 and 42 stays 42.
        return Math.max(0, Math.min(100, level));
    }

    /** True when the app is the device's home screen: BACK must not leave it. */
    public static boolean isBackHandled(Context context) {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ResolveInfo info = context.getPackageManager().resolveActivity(home, 0);
        // Compares the package of the activity that resolves the home intent with this app's
        // package. A null result at either level counts as false.
        return info != null && info.activityInfo != null && context.getPackageName().equals(info.activityInfo.packageName);
    }
}
