/*
 * Adds one listener field, set from outside, shared by the live list and control-bar adapters.
 */
package app.history;

import androidx.recyclerview.widget.RecyclerView;

import app.home.ChannelSelectListener;

/** Base of the live lists (channels, groups) and of the live control bar. */
public abstract class BaseMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ChannelSelectListener focusChangeListener;
}
