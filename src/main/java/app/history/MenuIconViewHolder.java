/*
 * Holder of a menu icon row and its divider; both fields stay null until assigned after
 * construction.
 */
package app.history;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class MenuIconViewHolder extends RecyclerView.ViewHolder {
    public View divider;
    public ImageView icon;

    public MenuIconViewHolder(View itemView) {
        super(itemView);
    }
}
