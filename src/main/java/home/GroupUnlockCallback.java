/*
 * Runs after a correct password for a restricted VOD group. It sets the app-wide unlocked flag,
 * swaps the row's icon and asks VodFragment's handler to load the group. The flag is static, so it
 * holds for every group.
 */
package home;

import android.os.Message;

import com.grupopanda.newp2p.R;

import app.dialog.RestrictedDialogBuilder;
import app.history.VodGroupAdapter;
import app.history.GroupViewHolder;
import app.home.VodFragment;
import org.bitspark.android.Spark;

/** Right password for a restricted VOD group: load the group. */
public final class GroupUnlockCallback implements RestrictedDialogBuilder.Callback {
    public final VodGroupAdapter adapter;
    public final GroupViewHolder holder;
    public final int groupId;

    public GroupUnlockCallback(VodGroupAdapter adapter, GroupViewHolder holder, int groupId) {
        this.adapter = adapter;
        this.holder = holder;
        this.groupId = groupId;
    }

    @Override
    public void onUnlocked() {
        Spark.restrictedUnlocked = true;
        holder.icon.setImageResource(R.mipmap.group_type_lock_0);
        // Queued message 3s are removed first, so at most one load is pending, and it is for the
        // latest group; arg1 carries groupId.
        VodFragment.handler.removeMessages(3);
        VodFragment.handler.sendMessage(Message.obtain(VodFragment.handler, 3, groupId, 0));
    }
}
