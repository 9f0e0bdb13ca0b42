package app.auth;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.grupopanda.newp2p.R;
import com.tencent.mars.xlog.Log;

import app.player.AppInfo;
import app.ui.ViewSizer;

import org.bitspark.android.Spark;
import org.bitspark.android.utils.DebugFlags;

public final class MessagePopup {

    public static final String TAG = com.bumptech.glide.d_2.n("", "");
    public PopupWindow popupWindow;
    public FrameLayout container;

    public static void show(MessagePopup popup, String message, Spark spark) {
        View contentView = View.inflate(spark, R.layout.layout_bsmessage1, null);
        int width = AppInfo.screenWidth * 530 / 1920;

        String tag = com.bumptech.glide.d_2.n("", "");
        String logMessage = com.bumptech.glide.d_2.n("", "") + width;
        boolean debugEnabled = DebugFlags.enabled;
        Log.i(tag, logMessage);

        ViewSizer.adapt(contentView, 3, 2);
        popup.popupWindow = new PopupWindow(contentView, width, -2);
        PopupWindow window = popup.popupWindow;
        View popupContent = window.getContentView();
        TextView bodyView = (TextView) popupContent.findViewById(R.id.message_body);
        window = popup.popupWindow;
        popupContent = window.getContentView();
        TextView titleView = (TextView) popupContent.findViewById(R.id.message_title);
        titleView.setTextSize(0, ViewSizer.scaleSize(30));
        bodyView.setTextSize(0, ViewSizer.scaleSize(28));
        bodyView.setText(message);
        window = popup.popupWindow;
        window.setBackgroundDrawable(new BitmapDrawable());
        window = popup.popupWindow;
        window.setAnimationStyle(R.style.anim_menu_bottombar);
        int[] location = new int[2];
        FrameLayout anchor = popup.container;
        anchor.getLocationOnScreen(location);
        // 53 = Gravity.TOP | Gravity.RIGHT
        popup.popupWindow.showAtLocation(anchor, 53, 20, 60);
    }
}
