/*
 * Wraps a context in the materialThemeOverlay style declared in a view's attributes, so the view
 * inflates with that overlay. It then reapplies the view's own android:theme, or the app theme
 * attribute, on top of the overlay. If no overlay is declared, or the context is already a
 * ContextThemeWrapper built with that same resource, the original context is returned unchanged.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.grupopanda.newp2p.R;

import androidx.appcompat.view.ContextThemeWrapper;

public abstract class ThemeUtils {

    public static final int[] THEME_ATTRS = {android.R.attr.theme, R.attr.theme};
    public static final int[] THEME_OVERLAY_ATTRS = {R.attr.materialThemeOverlay};

    public static Context createThemedContext(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        TypedArray overlayArray = context.obtainStyledAttributes(attrs, THEME_OVERLAY_ATTRS, defStyleAttr, defStyleRes);
        int materialThemeOverlay = overlayArray.getResourceId(0, 0);
        // The overlay id is read before recycling, because a recycled TypedArray must not be
        // accessed again.
        overlayArray.recycle();
        int alreadyApplied = 0;
        if ((context instanceof ContextThemeWrapper))
        {
            ContextThemeWrapper themedContextWrapper = (ContextThemeWrapper)context;
            if (themedContextWrapper.getThemeResId() == materialThemeOverlay)
            {
                alreadyApplied = 1;
            }
        }

        if ((materialThemeOverlay != 0) && (alreadyApplied == 0))
        {
            ContextThemeWrapper themedContext = new ContextThemeWrapper(context, materialThemeOverlay);
            TypedArray themeArray = context.obtainStyledAttributes(attrs, THEME_ATTRS);
            int androidTheme = themeArray.getResourceId(0, 0);
            int appTheme = themeArray.getResourceId(1, 0);
            themeArray.recycle();

            // Fall back to the app theme attribute when android:theme is not set
            if (androidTheme == 0) {
                androidTheme = appTheme;
            }
            if (androidTheme != 0) {
                // Passing true lets the view's explicit theme override values the overlay set, so
                // android:theme wins over materialThemeOverlay.
                themedContext.getTheme().applyStyle(androidTheme, true);
            }
            return themedContext;
        }
        return context;
    }
}
