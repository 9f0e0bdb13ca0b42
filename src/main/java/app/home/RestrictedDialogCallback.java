/*
 * After the parental password dialog is unlocked, sets the shared unlocked flag, which
 * VodFragment.onMessage for one checks before loading a restricted group. It then hands the
 * channel to ChannelManager with TRUE, 0 and the name of AdapterConfig.b.
 */
package app.home;

import app.dialog.RestrictedDialogBuilder;
import app.channel.ChannelManager;
import app.player.AdapterConfig;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;

/** Right password for an adult channel: play it. */
public final class RestrictedDialogCallback implements RestrictedDialogBuilder.Callback {
    public final LiveChannelFragment fragment;
    public final ChannelBean channel;

    public RestrictedDialogCallback(LiveChannelFragment fragment, ChannelBean channel) {
        this.fragment = fragment;
        this.channel = channel;
    }

    @Override
    public void onUnlocked() {
        Spark.restrictedUnlocked = true;
        ChannelManager.getInstance().play(channel, Boolean.TRUE, 0, AdapterConfig.b.name());
    }
}
