/*
 * Clears the owner's isRestrictDialogShowing flag when the restricted dialog closes, or cancels a
 * CountDownTimer so it stops after its dialog is gone. owner must match action:
 * LiveChannelFragment for 0, ChannelSelectListener for 1, CountDownTimer for anything else.
 */
package app.home;

import android.content.DialogInterface;
import android.os.CountDownTimer;

/** Dismiss of a dialog: 0/1 the restricted dialog is gone, 2 stop the message countdown. */
public final class DismissListener implements DialogInterface.OnDismissListener {
    public final int action;
    public final Object owner;

    public DismissListener(int action, Object owner) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        switch (action) {
            case 0:
                ((LiveChannelFragment) owner).isRestrictDialogShowing = false;
                return;
            case 1:
                ((ChannelSelectListener) owner).owner.isRestrictDialogShowing = false;
                return;
            default:
                ((CountDownTimer) owner).cancel();
        }
    }
}
