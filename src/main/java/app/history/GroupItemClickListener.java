/*
 * Moves the VOD category highlight to the clicked row, then, for a restricted group, either posts
 * a load request to the VOD fragment's handler or opens the password dialog, whose callback takes
 * over from there.
 */
package app.history;

import android.os.Message;
import android.view.View;

import com.grupopanda.newp2p.R;
import com.tencent.mars.xlog.Log;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.Group;

import app.dialog.RestrictedDialogBuilder;
import home.GroupUnlockCallback;
import app.home.VodFragment;

/** Click on a VOD category: selects it; a restricted one loads only when unlocked, else asks for the password. */
public final class GroupItemClickListener implements View.OnClickListener {

    public final VodGroupAdapter adapter;

    public final int groupId;

    public final GroupViewHolder holder;

    public GroupItemClickListener(VodGroupAdapter adapter, int groupId,
                               GroupViewHolder holder) {
        this.adapter = adapter;
        this.groupId = groupId;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Log.i(com.bumptech.glide.d_2.n("", ""), com.bumptech.glide.d_2.n("", "") + adapter.recyclerView.getChildLayoutPosition(v) + com.bumptech.glide.d_2.n("", ""));
        // The old selection is redrawn before selectedPosition changes, otherwise its highlight
        // would stay on screen.
        adapter.notifyItemChanged(adapter.selectedPosition);
        adapter.selectedPosition = adapter.recyclerView.getChildLayoutPosition(v);
        adapter.targetPosition = adapter.recyclerView.getChildLayoutPosition(v);
        adapter.notifyItemChanged(adapter.selectedPosition);

        // Lookup uses the groupId captured at construction, not the layout position just read.
        Group group = (Group) adapter.groups.get(groupId);
        if (group.restrictedAccess) {
            if (Spark.restrictedUnlocked) {
                adapter.notifyItemChanged(adapter.selectedPosition);
                holder.icon.setImageResource(R.mipmap.group_type_lock_1);
                // message 3 carries the group key in arg1
                VodFragment.handler.removeMessages(3);
                Message msg = Message.obtain(VodFragment.handler, 3, groupId, 0);
                VodFragment.handler.sendMessage(msg);
            } else {
                RestrictedDialogBuilder builder = new RestrictedDialogBuilder(adapter.activity);
                // The callback gets the same adapter, holder and group key so the unlock path can
                // update this row and group.
                builder.callback = new GroupUnlockCallback(adapter, holder, groupId);
                builder.build().show();
            }
        }
    }
}
