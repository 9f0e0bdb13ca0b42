/*
 * Multiplies view sizes by the screen width divided by 1920, one view at a time. size and box are
 * bit masks that choose which of the view's values get scaled.
 */
package app.ui;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Scales views laid out for a 1920-px-wide screen to the width of this screen. */
public final class ViewSizer {

    private static float scale() {
        // Read from the system display on every call. For example, a 1280-px-wide screen gives
        // 0.6667, so 300 becomes 200 after rounding in scaled.
        return Resources.getSystem().getDisplayMetrics().widthPixels / 1920f;
    }

    public static float scaleSize(int px) {
        return px * scale();
    }

    private static int scaled(int px) {
        return Math.round(scaleSize(px));
    }

    /**
     * Scales one view (not its children). size: bit 1 width, bit 2 height (fixed sizes only);
     * box: bit 1 margins, bit 2 padding and text size.
     */
    public static void adapt(View view, int size, int box) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            // width > 0 skips MATCH_PARENT (-1), WRAP_CONTENT (-2) and 0, so only fixed sizes
            // change. Height follows the same rule.
            if ((size & 1) != 0 && params.width > 0) {
                params.width = scaled(params.width);
            }
            if ((size & 2) != 0 && params.height > 0) {
                params.height = scaled(params.height);
            }
            if ((box & 1) != 0 && params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams) params;
                m.setMargins(scaled(m.leftMargin), scaled(m.topMargin), scaled(m.rightMargin), scaled(m.bottomMargin));
            }
            // Setting the params back makes the view lay out again with the new values.
            view.setLayoutParams(params);
        }
        // Values are read from the view each time, so calling adapt twice on the same view scales
        // it twice.
        if ((box & 2) != 0) {
            view.setPadding(scaled(view.getPaddingLeft()), scaled(view.getPaddingTop()),
                    scaled(view.getPaddingRight()), scaled(view.getPaddingBottom()));
            if (view instanceof TextView) {
                TextView text = (TextView) view;
                // getTextSize returns pixels, so the result is set in PX units; this keeps the
                // density from being applied a second time.
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, text.getTextSize() * scale());
            }
        }
    }
}
