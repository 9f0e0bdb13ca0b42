/*
 * AlertDialog subtype that MessageDialogBuilder returns for the forced server message.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.Context;

/** Forced server message: its one button is getButton(BUTTON_POSITIVE). */
public class MessageDialog extends AlertDialog {
    public MessageDialog(Context context) {
        super(context);
    }
}
