/*
 * Gives every list item the same pixel insets on all four sides.
 */
package decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Fixed space around every item of a list. */
public final class SpacingDecoration extends RecyclerView.ItemDecoration {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public SpacingDecoration(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The same offsets apply to every item, the first and last included. Neighbours are
        // therefore separated by bottom plus top in a vertical list: with top 10 and bottom 10,
        // that is 20 px.
        outRect.set(left, top, right, bottom);
    }
}
