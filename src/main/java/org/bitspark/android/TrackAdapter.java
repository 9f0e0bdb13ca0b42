/*
 * Lists audio or subtitle tracks in the info panel and hands a tapped row back to Spark, which
 * applies the choice. setTracks replaces the whole list. On a tap, the row's position becomes
 * selectedIndex and is stored in Spark's view model. The position and the list then go to
 * selectAudio or selectSubtitle, and a full rebind moves the check icon. The audio flag, fixed at
 * construction, decides which of the two paths a click takes.
 */
package org.bitspark.android;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.history.MenuItemViewHolder;

import com.grupopanda.newp2p.R;

import java.util.ArrayList;

import org.bitspark.android.beans.TrackBean;

/** VOD audio or subtitle tracks (TrackBean) in the info panel; a click selects the track. */
public final class TrackAdapter extends RecyclerView.Adapter<MenuItemViewHolder> {
    public final Spark spark;
    public final boolean audio;
    public final ArrayList tracks = new ArrayList();
    /**
     * -1 means no row is marked. setTracks does not reset it, so an index from an older list stays
     * marked after a new list is set.
     */
    public int selectedIndex = -1;

    public TrackAdapter(Spark spark, boolean audio) {
        this.spark = spark;
        this.audio = audio;
    }

    /**
     * Refills the adapter's own list instead of keeping the caller's list object, then redraws
     * every row.
     */
    public final void setTracks(ArrayList list) {
        tracks.clear();
        tracks.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public MenuItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_control, parent, false);
        MenuItemViewHolder holder = new MenuItemViewHolder(view);
        holder.nameView = view.findViewById(R.id.tv_name);
        holder.selectedIcon = view.findViewById(R.id.selected_icon);
        return holder;
    }

    @Override
    public void onBindViewHolder(MenuItemViewHolder holder, int position) {
        holder.nameView.setText(((TrackBean) tracks.get(position)).getLabel());
        holder.selectedIcon.setVisibility(position == selectedIndex ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            // The position is read when the click happens, not captured at bind time, so it stays
            // correct after the list changes.
            int index = holder.getAbsoluteAdapterPosition();
            selectedIndex = index;
            if (audio) {
                spark.viewModel.selectedAudioIndex = index;
                spark.selectAudio(index, tracks);
            } else {
                spark.viewModel.selectedSubtitleIndex = index;
                spark.selectSubtitle(index, tracks);
            }
            // A full refresh is needed because both the previously selected row and the new one
            // change their icon.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return tracks.size();
    }
}
