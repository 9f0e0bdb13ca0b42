/*
 * Returns the id stored under PlayerConstants.keyPrefix; when that stored string is empty, it
 * falls back to the system's ANDROID_ID.
 */
package device;

import android.content.Context;
import android.provider.Settings;

import org.bitspark.android.utils.DebugFlags;

import app.player.PlayerConstants;

/** Device id sent to the sign-in server: the registered id (AuthManager.registerDevice), else ANDROID_ID. */
public final class DeviceUtils {
    public static String getDeviceId(Context context) {
        String id = DebugFlags.getString(PlayerConstants.keyPrefix, "");
        if (id.isEmpty()) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return id;
    }
}
