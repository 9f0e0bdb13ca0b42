/*
 * Row holder with an icon and a name view; the constructor sets neither, so the adapter that
 * inflates the row assigns them.
 */
package app.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class AppViewHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public TextView name;

    public AppViewHolder(View itemView) {
        super(itemView);
    }
}
