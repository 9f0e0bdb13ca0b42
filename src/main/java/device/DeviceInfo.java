/*
 * Builds "<manufacturer>; <width>x<height>" from the current display metrics, so the size follows
 * the current orientation.
 */
package device;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

/** Device description appended to the user agent. */
public final class DeviceInfo {
    public static String describe(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return Build.MANUFACTURER + "; " + dm.widthPixels + "x" + dm.heightPixels;
    }
}
