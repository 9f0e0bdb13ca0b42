/*
 * Holds the parts of an error dialog, set directly by the caller, and build() makes a
 * non-cancelable AlertDialog from them. Back or an outside touch cannot close it; only one of its
 * two buttons does. Unset fields go to AlertDialog.Builder as 0 or null.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/** Error dialog with an icon, a title, a message and two buttons. */
public final class ErrorDialogBuilder {
    public final Context context;
    public String title;
    public String message;
    public int iconRes;
    public String positiveText;
    public DialogInterface.OnClickListener positiveListener;
    public String negativeText;
    public DialogInterface.OnClickListener negativeListener;

    public ErrorDialogBuilder(Context context) {
        this.context = context;
    }

    /**
     * Each call makes a new dialog from the current field values; the caller shows it.
     */
    public Dialog build() {
        return new AlertDialog.Builder(context)
                .setIcon(iconRes)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(negativeText, negativeListener)
                .setCancelable(false)
                .create();
    }
}
