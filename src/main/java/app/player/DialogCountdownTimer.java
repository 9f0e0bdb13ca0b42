/*
 * Counts down 30 seconds in one-second ticks and writes the seconds left into the dialog's
 * positive button. When time runs out, it calls the builder's positive listener as if the button
 * were pressed, then dismisses the dialog. Nothing starts the countdown here: the caller must call
 * start().
 */
package app.player;

import android.content.DialogInterface;
import android.os.CountDownTimer;

import app.dialog.MessageDialog;
import app.dialog.MessageDialogBuilder;

/** Counts down on the quit button of the forced message dialog (9998) and presses it at the end. */
public final class DialogCountdownTimer extends CountDownTimer {
    public final MessageDialogBuilder builder;
    public final MessageDialog dialog;

    public DialogCountdownTimer(String message, MessageDialogBuilder builder, MessageDialog dialog) {
        // Fixed length of 30000 ms with a tick every 1000 ms. The message argument is not kept.
        super(30000L, 1000L);
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Seconds left are truncated, not rounded: 29600 ms shows "(29)".
        this.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setText(this.builder.buttonText + " (" + (millisUntilFinished / 1000L) + ")");
    }

    @Override
    public final void onFinish() {
        // The listener runs before dismiss, so it still receives the open dialog.
        this.builder.buttonListener.onClick(this.dialog, DialogInterface.BUTTON_POSITIVE);
        this.dialog.dismiss();
    }
}
