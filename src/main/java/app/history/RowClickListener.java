/*
 * A single listener class serves several lists by branching on type; owner is cast to the adapter
 * class that type expects, so a mismatched pair throws ClassCastException.
 */
package app.history;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row clicks by type: 19 click on the history list clicks its selected row;
 * 20/21 click on a VOD top-category row (horizontal / vertical list) selects that row.
 */
public final class RowClickListener implements View.OnClickListener {
    public final int type;
    public final Object owner;

    public RowClickListener(int type, Object owner) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 19: {
                BaseVideoAdapter adapter = (BaseVideoAdapter) owner;
                // Ignores the clicked view and re-dispatches the click to the row at
                // selectedPosition; if that row is off screen there is no holder and nothing
                // happens.
                RecyclerView.ViewHolder holder = adapter.recyclerView.findViewHolderForAdapterPosition(adapter.selectedPosition);
                if (holder != null) {
                    holder.itemView.performClick();
                }
                break;
            }
            case 20:
            case 21: {
                BaseChannelAdapter adapter = (BaseChannelAdapter) owner;
                // The old and new positions are both rebound so one row drops the selected look
                // and the other gains it, e.g. moving from 2 to 5 rebinds rows 2 and 5.
                int last = adapter.selectedPosition;
                adapter.selectedPosition = adapter.recyclerView.getChildLayoutPosition(v);
                // A non-negative targetPosition makes VodGroupAdapter draw the selected row with
                // the scale animation rather than the grey underline.
                adapter.targetPosition = adapter.selectedPosition;
                adapter.notifyItemChanged(last);
                adapter.notifyItemChanged(adapter.selectedPosition);
                break;
            }
        }
    }
}
