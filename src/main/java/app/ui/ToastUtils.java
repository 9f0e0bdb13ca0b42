package app.ui;

import android.content.Context;
import android.widget.Toast;

/** Short messages on screen. */
public final class ToastUtils {

    public static Toast makeText(Context context, int duration, String text) {
        return Toast.makeText(context, text, duration);
    }
}
