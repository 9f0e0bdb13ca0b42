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
import org.bitspark.android.utils.DebugFlags;
import org.bitspark.android.utils.TrackUtils;
import app.player.AdapterConfig;

public final class ChannelSelectListener {
    public final int mode;
    public final LiveChannelFragment owner;

    public ChannelSelectListener(LiveChannelFragment fragment, int mode) {
        this.mode = mode;
        this.owner = fragment;
    }

    public void onItemClick(View it, int position, Boolean selected) {
        LiveChannelFragment fragment = this.owner;
        switch (this.mode) {
            case 1: {
                String tag = com.bumptech.glide.d_2.n("", "");
                String text = com.bumptech.glide.d_2.n("", "") + selected;
                boolean debug = DebugFlags.debug;
                Log.i(tag, text);
                fragment.setFocusState(AdapterConfig.a);
                Log.i(com.bumptech.glide.d_2.n("", ""),
                        String.valueOf(it.isSelected()) + com.bumptech.glide.d_2.n("", "") + it.getTag());
                if (it.getTag() != null) {
                    int groupId = fragment.currentGroupId = (Integer) it.getTag();
                    if (fragment.groupMap != null && fragment.groupMap.get(groupId) != null
                            && ((Group) fragment.groupMap.get(fragment.currentGroupId)).restrictedAccess) {
                        if (Spark.restrictedUnlocked) {
                            LiveChannelFragment.restrictedTipCount = 0;
                            fragment.groupAdapter.notifyItemChanged(position);
                            fragment.scheduleGroupUpdate();
                        } else if (!fragment.isRestrictDialogShowing) {
                            fragment.isRestrictDialogShowing = true;
                            RestrictedDialogBuilder builder = new RestrictedDialogBuilder(fragment.i());
                            builder.callback = new RestrictDialogClickListener(this, it, position, 0);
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
                String tag = com.bumptech.glide.d_2.n("", "");
                String text = com.bumptech.glide.d_2.n("", "") + selected;
                boolean debug = DebugFlags.debug;
                Log.i(tag, text);
                ChannelBean channel = (ChannelBean) it.getTag();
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

    public void onItemFocusChange(View it, boolean hasFocus) {
        LiveChannelFragment fragment = this.owner;
        switch (this.mode) {
            case 1:
                if (it != null) {
                    if (fragment.currentGroupId != ((Integer) it.getTag()).intValue()) {
                        fragment.currentGroupId = (Integer) it.getTag();
                        if (ChannelGroupLoader.groupsById != null && ChannelGroupLoader.groupsById.get(fragment.currentGroupId) != null) {
                            Spark.currentGroupType = ((Group) ChannelGroupLoader.groupsById.get(fragment.currentGroupId)).type;
                        }
                        fragment.scheduleGroupUpdate();
                        if (fragment.channelAdapter != null) {
                            View selectedView = fragment.channelAdapter.selectedView;
                            if (selectedView != null) {
                                selectedView.setSelected(false);
                                fragment.channelAdapter.setSelectedView(null);
                            }
                        }
                    }
                } else {
                    String tag = com.bumptech.glide.d_2.n("", "");
                    String text = com.bumptech.glide.d_2.n("", "");
                    boolean debug = DebugFlags.debug;
                    Log.i(tag, text);
                }
                return;
            default:
                if (hasFocus) {
                    ChannelBean channel = (ChannelBean) it.getTag();
                    if (channel != null) {
                        fragment.loadEpg(EpgUtils.getEpgId(channel));
                    }
                }
                return;
        }
    }
}
