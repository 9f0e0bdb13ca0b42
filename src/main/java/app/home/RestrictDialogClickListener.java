/*
 * Runs when the parental password dialog of a live group is unlocked. It sets the shared unlocked
 * flag and clears LiveChannelFragment's restricted-tip count. It then redraws the group row at
 * position and asks the owning fragment to schedule its group update.
 */
package app.home;

import android.view.View;

import app.dialog.RestrictedDialogBuilder;
import org.bitspark.android.Spark;

/** Right password for a restricted live group (case 0): open the group. */
public final class RestrictDialogClickListener implements RestrictedDialogBuilder.Callback {
    public final ChannelSelectListener listener;
    public final View view;
    public final int position;

    public RestrictDialogClickListener(ChannelSelectListener listener, View view, int position, int action) {
        this.listener = listener;
        this.view = view;
        this.position = position;
    }

    @Override
    public void onUnlocked() {
        // The fragment comes from the ChannelSelectListener that opened the dialog.
        LiveChannelFragment fragment = listener.owner;
        Spark.restrictedUnlocked = true;
        LiveChannelFragment.restrictedTipCount = 0;
        fragment.groupAdapter.notifyItemChanged(position);
        fragment.scheduleGroupUpdate();
    }
}
