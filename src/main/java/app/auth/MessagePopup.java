/*
 * Builds and shows a popup of message text, sized relative to screen width and placed in the
 * top-right corner relative to the container FrameLayout. The caller must set container before
 * calling show, or reading its location fails. show stores the new window in popupWindow, which
 * MessageCallback checks before opening another.
 */
package app.auth;

import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.grupopanda.newp2p.R;
import com.tencent.mars.xlog.Log;

import app.player.AppInfo;
import app.ui.ViewSizer;

import org.bitspark.android.Spark;

public final class MessagePopup {

    public static final String TAG = com.bumptech.glide.d_2.n("", "");
    public PopupWindow popupWindow;
    public FrameLayout container;

    public static void show(MessagePopup popup, String message, Spark spark) {
        View contentView = View.inflate(spark, R.layout.layout_bsmessage1, null);
        // Width is 530/1920 of the screen width; on a 1280-pixel-wide screen that is 1280*530/1920
        // = 353 pixels after integer division.
        int width = AppInfo.screenWidth * 530 / 1920;

        Log.i(com.bumptech.glide.d_2.n("", ""), com.bumptech.glide.d_2.n("", "") + width);

        ViewSizer.adapt(contentView, 3, 2);
        popup.popupWindow = new PopupWindow(contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        PopupWindow window = popup.popupWindow;
        TextView bodyView = window.getContentView().findViewById(R.id.message_body);
        TextView titleView = window.getContentView().findViewById(R.id.message_title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewSizer.scaleSize(30));
        bodyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewSizer.scaleSize(28));
        bodyView.setText(message);
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setAnimationStyle(R.style.anim_menu_bottombar);
        int[] location = new int[2];
        FrameLayout anchor = popup.container;
        anchor.getLocationOnScreen(location);
        // TOP|RIGHT gravity makes the 20 and 60 pixel offsets count from the right and top edges
        // of the window that holds the anchor.
        window.showAtLocation(anchor, Gravity.TOP | Gravity.RIGHT, 20, 60);
    }
}
