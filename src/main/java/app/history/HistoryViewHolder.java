/*
 * Holds the three text views of a history row; the constructor leaves them null for the creating
 * adapter to assign.
 */
package app.history;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class HistoryViewHolder extends RecyclerView.ViewHolder {
    public TextView nameView;
    public TextView programNowView;
    public TextView visitAtView;

    public HistoryViewHolder(View itemView) {
        super(itemView);
    }
}
