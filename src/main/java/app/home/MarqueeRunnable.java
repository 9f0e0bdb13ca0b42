/*
 * When run, selects the TextView given as target. A TextView set to marquee only scrolls while
 * selected, so posting this starts the scroll once the view is laid out.
 */
package app.home;

import android.widget.TextView;

/** Posted on the banner title (case 14): start its marquee. */
public final class MarqueeRunnable implements Runnable {
    public final int action;
    public final Object target;

    public MarqueeRunnable(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public void run() {
        ((TextView) target).setSelected(true);
    }
}
