/*
 * Holder whose constructor sets no fields; the adapter that inflates the row must assign the views
 * it uses.
 */
package app.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.bitspark.android.view.GradientBorderView;

/** Row of the live channel list (ChannelAdapter) and of the VOD poster grid (VodGridAdapter). */
public final class ChannelViewHolder extends RecyclerView.ViewHolder {
    public GradientBorderView border;
    public View cellRoot;
    public View collectedIcon;
    public ImageView image;
    public ImageView logoView;
    public TextView name;
    public TextView programView;
    public View topView;
    public ImageView typeIconView;

    public ChannelViewHolder(View itemView) {
        super(itemView);
    }
}
