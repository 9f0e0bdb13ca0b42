/*
 * Holds the player's shared constants: string keys built from d_2.n calls, page indexes for
 * Spark's pager, negative error codes, a pair of 0 and 1, and a map of subtitle labels. Everything
 * is set once, during class initialisation. Static blocks and field initialisers run in source
 * order, so the calls in the first static block run before any field is set.
 */
package app.player;

import com.bumptech.glide.d_2;
import com.grupopanda.newp2p.R;

import java.util.HashMap;

import org.bitspark.android.SpkApplication;

public abstract class PlayerConstants {

    static {
        // The returned values are dropped, so these calls matter only for what d_2.n does when the
        // class is loaded.
        d_2.n("", "");
        d_2.n("", "");
        d_2.n("", "");
        d_2.n("", "");
        d_2.n("", "");
        d_2.n("", "");
        d_2.n("", "");
        d_2.n("", "");
        d_2.n("", "");
        d_2.n("", "");
        d_2.n("", "");
        d_2.n("", "");
        d_2.n("", "");
        d_2.n("", "");
        d_2.n("", "");
        d_2.n("", "");
        d_2.n("", "");
        d_2.n("", "");
        d_2.n("", "");
        d_2.n("", "");
        d_2.n("", "");
    }

    public static final String keyName = d_2.n("", "");
    /** Pref key of the start page (-12 -> second page). */
    public static final String startPageKey = d_2.n("", "");
    // Pages of Spark's pager: 0 live, then VOD, history and home; the tabs this layout lacks go to home.
    public static final int vodPage = 1;
    public static final int historyPage = 2;
    public static final int homePage = 3;
    public static final int fallbackPage = 3;
    public static final int morePage = 3;
    public static final String keyValue = d_2.n("", "");
    public static final String keyPrefix = d_2.n("", "");

    static {
        // This call is also discarded. It sits here so that it runs after keyPrefix is set and
        // before separator.
        d_2.n("", "");
    }

    public static final String separator = d_2.n("", "");
    public static final String tagName = d_2.n("", "");
    public static final String tagValue = d_2.n("", "");
    public static final String suffix = d_2.n("", "");
    /**
     * Only errorCodeFour is final. The other codes are plain static fields, so an assignment
     * anywhere changes the value every reader sees.
     */
    public static int errorCodeOne = -1;
    public static int errorCodeTwo = -2;
    public static int errorCodeThree = -3;
    public static final int errorCodeFour = -4;
    public static int errorCodeFive = -5;
    public static int errorCodeSix = -6;
    /**
     * final fixes only the array reference. Its two elements, 0 and 1, can still be overwritten.
     */
    public static final Integer[] binaryValues = {0, 1};
   public static HashMap subtitleLabels;
    static {
       // Entries go into a local map, which is published to subtitleLabels only after every put,
       // so the field stays null until this block ends.
       HashMap labels = new HashMap<>();
       // SpkApplication.instance must already be set when PlayerConstants is first used. If it is
       // null, class initialisation fails, and later uses of the class throw NoClassDefFoundError.
       // This label comes from string resources, so it follows the device locale.
       labels.put(d_2.n("", ""), SpkApplication.instance.getApplicationContext().getString(R.string.Subtitle_Off));
       // put replaces the value of a repeated key, so the 57 puts leave one entry for each
       // distinct key.
       labels.put(d_2.n("", ""), d_2.n("", ""));
       labels.put(d_2.n("", ""), d_2.n("", ""));
       labels.put(d_2.n("", ""), d_2.n("", ""));
       labels.put(d_2.n("", ""), d_2.n("", ""));
       labels.put(d_2.n("", ""), d_2.n("", ""));
       labels.put(d_2.n("", ""), d_2.n("", ""));
       labels.put(d_2.n("", ""), d_2.n("", ""));
       labels.put(d_2.n("", ""), d_2.n("", ""));
       labels.put(d_2.n("", ""), d_2.n("", ""));
       labels.put(d_2.n("", ""), d_2.n("", ""));
       labels.put(d_2.n("", ""), d_2.n("", ""));
       labels.put(d_2.n("", ""), d_2.n("", ""));
       labels.put(d_2.n("", ""), d_2.n("", ""));
       labels.put(d_2.n("", ""), d_2.n("", ""));
       labels.put(d_2.n("", ""), d_2.n("", ""));
       labels.put(d_2.n("", ""), d_2.n("", ""));
       labels.put(d_2.n("", ""), d_2.n("", ""));
       labels.put(d_2.n("", ""), d_2.n("", ""));
       labels.put(d_2.n("", ""), d_2.n("", ""));
       labels.put(d_2.n("", ""), d_2.n("", ""));
       labels.put(d_2.n("", ""), d_2.n("", ""));
       labels.put(d_2.n("", ""), d_2.n("", ""));
       labels.put(d_2.n("", ""), d_2.n("", ""));
       labels.put(d_2.n("", ""), d_2.n("", ""));
       labels.put(d_2.n("", ""), d_2.n("", ""));
       labels.put(d_2.n("", ""), d_2.n("", ""));
       labels.put(d_2.n("", ""), d_2.n("", ""));
       labels.put(d_2.n("", ""), d_2.n("", ""));
       labels.put(d_2.n("", ""), d_2.n("", ""));
       labels.put(d_2.n("", ""), d_2.n("", ""));
       labels.put(d_2.n("", ""), d_2.n("", ""));
       labels.put(d_2.n("", ""), d_2.n("", ""));
       labels.put(d_2.n("", ""), d_2.n("", ""));
       labels.put(d_2.n("", ""), d_2.n("", ""));
       labels.put(d_2.n("", ""), d_2.n("", ""));
       labels.put(d_2.n("", ""), d_2.n("", ""));
       labels.put(d_2.n("", ""), d_2.n("", ""));
       labels.put(d_2.n("", ""), d_2.n("", ""));
       labels.put(d_2.n("", ""), d_2.n("", ""));
       labels.put(d_2.n("", ""), d_2.n("", ""));
       labels.put(d_2.n("", ""), d_2.n("", ""));
       labels.put(d_2.n("", ""), d_2.n("", ""));
       labels.put(d_2.n("", ""), d_2.n("", ""));
       labels.put(d_2.n("", ""), d_2.n("", ""));
       labels.put(d_2.n("", ""), d_2.n("", ""));
       labels.put(d_2.n("", ""), d_2.n("", ""));
       labels.put(d_2.n("", ""), d_2.n("", ""));
       labels.put(d_2.n("", ""), d_2.n("", ""));
       labels.put(d_2.n("", ""), d_2.n("", ""));
       labels.put(d_2.n("", ""), d_2.n("", ""));
       labels.put(d_2.n("", ""), d_2.n("", ""));
       labels.put(d_2.n("", ""), d_2.n("", ""));
       labels.put(d_2.n("", ""), d_2.n("", ""));
       labels.put(d_2.n("", ""), d_2.n("", ""));
       labels.put(d_2.n("", ""), d_2.n("", ""));
       labels.put(d_2.n("", ""), d_2.n("", ""));
       subtitleLabels = labels;
    }
}
