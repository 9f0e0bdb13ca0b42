/*
 * Animates the view to 110% size over 150 ms on focus and back to normal on loss; VodGridAdapter
 * attaches it to each poster cell.
 */
package app.history;

import android.view.View;

/** Focus on a VOD poster: the poster grows a little while it has the focus. */
public final class PosterFocusListener implements View.OnFocusChangeListener {

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        float scale = hasFocus ? 1.1f : 1f;
        v.animate().scaleX(scale).scaleY(scale).setDuration(150).start();
    }
}
