/*
 * Holds process-wide player settings as static fields. The final fields are fixed limits and
 * flags. Mutable fields, such as playerState, lastError, isLive and currentTitle, can be
 * reassigned by any code, and every reader shares the same value.
 */
package app.player;

import com.bumptech.glide.d_2;

public abstract class PlayerSettings {
    public static String appTag = "";
    public static String logTag = "";
    public static String cacheDir = "";
    public static String userAgent = d_2.n("", "");
    /**
     * Final primitives and literal strings are compile-time constants that Java copies into
     * callers, so changing one means rebuilding every class that uses it.
     */
    public static final int noValue = -1;
    /**
     * 1_800_000 ms is 30 minutes.
     */
    public static final int retryIntervalMs = 1_800_000;
    /**
     * 1_209_600_000 ms is 14 days, which still fits in an int, whose maximum is about 2.147
     * billion.
     */
    public static final int cacheExpiryMs = 1_209_600_000;
    public static final boolean preferHardwareDecode = true;
    public static boolean debugEnabled = false;
    public static boolean autoResume = true;
    public static final boolean seekEnabled = true;
    public static boolean retryEnabled = true;
    public static final boolean keepEmptyFavourites = true;
    public static final int favouriteTipLimit = 2;
    public static final int restrictedTipLimit = 2;
    public static int maxThreads = 6;
    public static final int timeoutSeconds = 5;
    /**
     * Starts at PlayerState.DEFAULT, and every class that reads this field shares one value.
     */
    public static PlayerState playerState = PlayerState.DEFAULT;
    public static final int bufferSizeMb = 8;
    public static String lastError = "";
    public static final int retryLimit = 3;
    public static final int minVersion = 1;
    public static final boolean showControls = true;
    public static final boolean showTitle = true;
    public static final boolean playbackGroupEnabled = true;
    public static final boolean hideHistoryTab = true;
    public static final int seekStepSeconds = 5;
    public static final boolean fullscreenAllowed = true;
    public static String currentTitle = "";
    public static String preferredAudioLanguage = "";
    public static final String preferredSubtitleLanguage = "";
    public static boolean startOnHome = true;
    public static boolean castEnabled = true;
    public static boolean pipEnabled = true;
    public static final String defaultLanguage = d_2.n("", "");
    public static final boolean subtitlesEnabled = true;
    public static String lastLanguage = "";
    public static boolean isLive = false;
    /** Columns of the VOD history grid. */
    public static int columnCount = 4;
}
