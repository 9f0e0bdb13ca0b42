/*
 * Routes item clicks and focus changes from the live channel screen's two lists to its fragment.
 * Mode 1 serves the group list and any other mode serves the channel list. Each view carries its
 * model in its tag: an Integer group id for a group, a ChannelBean for a channel. Group clicks
 * either refresh the channel list or open an unlock dialog for a restricted group. Focusing a
 * group switches the current group, and focusing a channel loads its program guide.
 */
package app.home;

import android.app.Dialog;
import android.view.View;

import com.tencent.mars.xlog.Log;

import app.auth.ChannelGroupLoader;
import app.auth.EpgUtils;
import app.dialog.RestrictedDialogBuilder;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.Group;
import org.bitspark.android.utils.TrackUtils;
import app.player.AdapterConfig;

public final class ChannelSelectListener {
    public final int mode;
    public final LiveChannelFragment owner;

    public ChannelSelectListener(LiveChannelFragment fragment, int mode) {
        this.mode = mode;
        this.owner = fragment;
    }

    /**
     * The selected argument is only logged in both modes; in channel mode it is also passed on to
     * selectChannel.
     */
    public void onItemClick(View view, int position, Boolean selected) {
        LiveChannelFragment fragment = this.owner;
        switch (this.mode) {
            case 1: {
                Log.i(com.bumptech.glide.d_2.n("", ""), com.bumptech.glide.d_2.n("", "") + selected);
                fragment.setFocusState(AdapterConfig.a);
                Log.i(com.bumptech.glide.d_2.n("", ""),
                        String.valueOf(view.isSelected()) + com.bumptech.glide.d_2.n("", "") + view.getTag());
                if (view.getTag() != null) {
                    // The tag becomes the current group before the restriction check, so the
                    // fragment's current group changes even when the dialog then blocks access.
                    int groupId = fragment.currentGroupId = (Integer) view.getTag();
                    // When groupMap is null or has no entry for the id, the group is treated as
                    // unrestricted and the list update runs.
                    if (fragment.groupMap != null && fragment.groupMap.get(groupId) != null
                            && fragment.groupMap.get(fragment.currentGroupId).restrictedAccess) {
                        // Once unlocked, the static tip counter is reset and the clicked item is
                        // redrawn before the channel list is rescheduled.
                        if (Spark.restrictedUnlocked) {
                            LiveChannelFragment.restrictedTipCount = 0;
                            fragment.groupAdapter.notifyItemChanged(position);
                            fragment.scheduleGroupUpdate();
                        } else if (!fragment.isRestrictDialogShowing) {
                            // The flag is set before the dialog is built, so repeated clicks while
                            // it is open do not stack more dialogs.
                            fragment.isRestrictDialogShowing = true;
                            RestrictedDialogBuilder builder = new RestrictedDialogBuilder(fragment.getContext());
                            builder.callback = new RestrictDialogClickListener(this, view, position, 0);
                            Dialog dialog = builder.build();
                            dialog.show();
                            dialog.setOnDismissListener(new DismissListener(1, this));
                        }
                    } else {
                        fragment.scheduleGroupUpdate();
                    }
                }
                return;
            }
            default: {
                Log.i(com.bumptech.glide.d_2.n("", ""), com.bumptech.glide.d_2.n("", "") + selected);
                ChannelBean channel = (ChannelBean) view.getTag();
                // After an EPG item was clicked, the tracker is reset, stopped and released before
                // switching channel. The flag is cleared so this happens only once.
                if (fragment.epgClicked) {
                    fragment.epgClicked = false;
                    TrackUtils trackUtils = TrackUtils.instance;
                    trackUtils.reset();
                    trackUtils.player.stop();
                    trackUtils.release();
                }
                if (channel != null) {
                    fragment.selectChannel(selected, channel);
                }
                return;
            }
        }
    }

    /**
     * In group mode both gaining and losing focus are handled; in channel mode only gaining focus
     * is.
     */
    public void onItemFocusChange(View view, boolean hasFocus) {
        LiveChannelFragment fragment = this.owner;
        switch (this.mode) {
            case 1:
                if (view != null) {
                    // Only a move to a different group acts, so refocusing the same group neither
                    // reloads the list nor clears the selection.
                    if (fragment.currentGroupId != ((Integer) view.getTag()).intValue()) {
                        fragment.currentGroupId = (Integer) view.getTag();
                        if (ChannelGroupLoader.groupsById != null && ChannelGroupLoader.groupsById.get(fragment.currentGroupId) != null) {
                            // The global group type comes from ChannelGroupLoader's map, which is
                            // separate from the fragment's groupMap used by clicks.
                            Spark.currentGroupType = ((Group) ChannelGroupLoader.groupsById.get(fragment.currentGroupId)).type;
                        }
                        fragment.scheduleGroupUpdate();
                        // Unselects the highlighted channel view so that no channel from the
                        // previous group stays marked.
                        if (fragment.channelAdapter != null) {
                            View selectedView = fragment.channelAdapter.selectedView;
                            if (selectedView != null) {
                                selectedView.setSelected(false);
                                fragment.channelAdapter.setSelectedView(null);
                            }
                        }
                    }
                } else {
                    Log.i(com.bumptech.glide.d_2.n("", ""), com.bumptech.glide.d_2.n("", ""));
                }
                return;
            default:
                if (hasFocus) {
                    ChannelBean channel = (ChannelBean) view.getTag();
                    if (channel != null) {
                        fragment.loadEpg(EpgUtils.getEpgId(channel));
                    }
                }
                return;
        }
    }
}
