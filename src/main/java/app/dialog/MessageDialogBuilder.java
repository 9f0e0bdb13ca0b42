/*
 * Collects a message, a button text and a listener; build() makes a MessageDialog with one
 * positive button that cannot be cancelled, so only that button closes it.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;

/** Builds the forced message dialog (one button). */
public final class MessageDialogBuilder {
    public final Context context;
    public String message;
    public String buttonText;
    public DialogInterface.OnClickListener buttonListener;

    public MessageDialogBuilder(Context context) {
        this.context = context;
    }

    /**
     * Each call makes a new dialog that is not shown here.
     */
    public MessageDialog build() {
        MessageDialog dialog = new MessageDialog(context);
        dialog.setMessage(message);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, buttonText, buttonListener);
        dialog.setCancelable(false);
        return dialog;
    }
}
