/*
 * Shared state of the VOD poster grid adapters: context, AdapterConfig, click listener and the
 * position fields that subclasses keep up. onAttachedToRecyclerView stores the list so subclasses
 * can reach it.
 */
package app.history;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import app.player.AdapterConfig;

/** Base of the VOD poster grids: selection, focus and the item click callback. */
public abstract class BaseAppAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final AdapterConfig config;
    public RecyclerView recyclerView;
    public PosterClickListener itemClickListener;
    public int selectedPosition;
    public int focusedPosition;
    public int lastPosition;
    public int currentPosition;

    public BaseAppAdapter(Context context, AdapterConfig config) {
        this.context = context;
        this.config = config;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Null until the adapter is attached; the last list it was attached to wins.
        this.recyclerView = recyclerView;
    }
}
