/*
 * Base of the episode lists. The item count follows sources, and selectedPosition marks the chosen
 * episode. The listeners are set from outside and called by row listeners such as ClickListener
 * and EpisodeFocusListener.
 */
package app.history;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.bitspark.android.Constants;

/** Base of the episode (source) list of a VOD detail: the sources, the selected one and the callbacks. */
public abstract class BaseEpisodeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Constants.VIDEO_TYPE videoType;
    /**
     * Starts empty, so getItemCount is 0 until sources are set.
     */
    public List sources = new ArrayList();
    public int selectedPosition;
    public View selectedView;
    public View.OnFocusChangeListener focusListener;
    public View.OnKeyListener keyListener;
    public ItemSelectedListener clickListener;

    public BaseEpisodeAdapter(Constants.VIDEO_TYPE videoType) {
        this.videoType = videoType;
    }

    @Override
    public int getItemCount() {
        return sources.size();
    }
}
