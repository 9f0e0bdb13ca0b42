/*
 * Holds the views of one group row; they start null, and the adapter's onCreateViewHolder fills
 * them from the inflated layout.
 */
package app.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** Row of the live group list (GroupAdapter) and of the VOD category list (VodGroupAdapter). */
public final class GroupViewHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public TextView nameView;
    public View root;
    public ImageView underline;

    public GroupViewHolder(View itemView) {
        super(itemView);
    }
}
