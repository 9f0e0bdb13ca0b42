/*
 * Episode row holder with a playing mark and a title; the adapter assigns both after inflating.
 */
package app.history;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class EpisodeViewHolder extends RecyclerView.ViewHolder {
    public View playingIcon;
    public TextView text;

    public EpisodeViewHolder(View itemView) {
        super(itemView);
    }
}
