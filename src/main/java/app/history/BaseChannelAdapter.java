/*
 * Base for channel-list adapters that keep one selected row by index and move it by key steps.
 * When attached, the adapter installs a key listener and a focus listener on its RecyclerView.
 * Regaining focus redraws the selected row and resets -1 to 0. moveFocus computes targetPosition
 * and, when it is in range, moves the highlight and scrolls; otherwise it decides whether focus
 * leaves the list.
 */
package app.history;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mars.xlog.Log;

import org.bitspark.android.Spark;

import app.home.RecyclerKeyListener;
import app.home.VodFragment;
import app.player.AdapterConfig;
import app.ui.ItemListener;

public abstract class BaseChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = com.bumptech.glide.d_2.n("", "");
    /**
     * Compared with 2 in moveFocus to decide whether stepping above the first row sends message
     * 120 or reports the step as unhandled.
     */
    public final int mode;
    public int selectedPosition = 0;
    public int targetPosition = -1;
    public RecyclerView recyclerView;
    public ItemListener listener = null;

    public BaseChannelAdapter(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView parentRecyclerView) {
        super.onAttachedToRecyclerView(parentRecyclerView);
        recyclerView = parentRecyclerView;
        recyclerView.setOnKeyListener(new RecyclerKeyListener(this, recyclerView, 2));

        recyclerView.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                if (selectedPosition == -1) {
                    selectedPosition = 0;
                }
                notifyItemChanged(selectedPosition);
            }
        });
    }

    /**
     * Returns true when the step is handled here. With 5 items, selection 0 and step -1, target -1
     * sets the focus outside and redraws row 0; the result is true only for mode 2. From row 4,
     * step +1 gives target 5, which equals getItemCount, so nothing moves but true is returned.
     * Targets such as -2 or 6 return false.
     */
    public static boolean moveFocus(final BaseChannelAdapter adapter, final int step) {
        adapter.targetPosition = adapter.selectedPosition + step;
        Log.i(TAG, com.bumptech.glide.d_2.n("", "") + adapter.selectedPosition + com.bumptech.glide.d_2.n("", "") + adapter.targetPosition);
        boolean ret = true;
        boolean validTarget = adapter.targetPosition >= 0 && adapter.targetPosition < adapter.getItemCount();
        if (validTarget) {
            // Both the old and the new row are notified, so the old row drops the highlight and
            // the new row gains it when they rebind.
            adapter.notifyItemChanged(adapter.selectedPosition);
            adapter.selectedPosition = adapter.targetPosition;
            adapter.notifyItemChanged(adapter.selectedPosition);
            adapter.recyclerView.scrollToPosition(adapter.selectedPosition);
        } else if (adapter.targetPosition != adapter.getItemCount()) {
            if (adapter.targetPosition != -1) ret = false;
            else {
                // Focus leaves the list from its top
                VodFragment.focusState = AdapterConfig.FOCUS_OUTSIDE;
                adapter.notifyItemChanged(0);
                if (adapter.mode == 2) {
                    Spark.handler.sendEmptyMessage(120);
                } else {
                    ret = false;
                }
            }
        }
        return ret;
    }
}
