/*
 * Base for video-list adapters that use the same single-selection index model as the channel
 * adapter. At attach time it also installs click and long-click listeners on the RecyclerView.
 * moveSelection applies a key step. In-range targets move the highlight and scroll. Negative
 * targets only redraw the current row and return false. Targets at or past the end return true
 * without moving.
 */
package app.history;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mars.xlog.Log;

import org.bitspark.android.Constants;

import app.home.RecyclerKeyListener;

public abstract class BaseVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = com.bumptech.glide.d_2.n("", "");
    /**
     * Static, so one value is shared by all instances, and every constructor sets it back to 0.
     */
    public static int count = 0;
    public final Constants.VIDEO_TYPE videoType;
    public int selectedPosition = 0;
    public int targetPosition = -1;
    public RecyclerView recyclerView;

    public BaseVideoAdapter(Constants.VIDEO_TYPE videoType) {
        this.videoType = videoType;
        count = 0;
    }

    /**
     * With 3 items and selection 2, step +1 gives target 3. That target is neither valid nor below
     * the count, so true is returned and the selection stays at 2.
     */
    public static boolean moveSelection(BaseVideoAdapter adapter, int step) {
        adapter.targetPosition = adapter.selectedPosition + step;
        Log.i(TAG, com.bumptech.glide.d_2.n("", "") + adapter.selectedPosition + com.bumptech.glide.d_2.n("", "") + adapter.targetPosition);
        boolean ret = false;
        if (adapter.targetPosition < 0) {
            adapter.notifyItemChanged(adapter.selectedPosition);
        } else {
            boolean validTarget = adapter.targetPosition >= 0 && adapter.targetPosition < adapter.getItemCount();
            if (validTarget) {
                adapter.notifyItemChanged(adapter.selectedPosition);
                adapter.selectedPosition = adapter.targetPosition;
                adapter.notifyItemChanged(adapter.selectedPosition);
                adapter.recyclerView.scrollToPosition(adapter.selectedPosition);
            } else if (adapter.targetPosition < adapter.getItemCount()) {
                return false;
            }
            ret = true;
        }
        return ret;
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView parentRecyclerView) {
        super.onAttachedToRecyclerView(parentRecyclerView);
        recyclerView = parentRecyclerView;
        // A zero change duration makes the highlight redraws from notifyItemChanged take effect at
        // once instead of animating.
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.setOnKeyListener(new RecyclerKeyListener(this, recyclerView, 3));
        recyclerView.setOnLongClickListener(new GroupLongClickListener(this, 1));
        recyclerView.setOnClickListener(new RowClickListener(19, this));

        recyclerView.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                if (selectedPosition == -1) {
                    selectedPosition = 0;
                }
                notifyItemChanged(selectedPosition);
            }
        });
    }
}
