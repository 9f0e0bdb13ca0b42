/*
 * Holder of a text menu row and a second view, selectedIcon; both stay null until the creating
 * adapter assigns them.
 */
package app.history;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class MenuItemViewHolder extends RecyclerView.ViewHolder {
    public TextView nameView;
    public View selectedIcon;

    public MenuItemViewHolder(View itemView) {
        super(itemView);
    }
}
