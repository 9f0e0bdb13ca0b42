/*
 * Builds a dialog with a masked number field. OK compares the entry with the static password and
 * calls callback.onUnlocked() only on a match; Cancel just closes it. callback is read when OK is
 * pressed, so it may be set after build().
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.widget.EditText;

/** Parental-password dialog: calls the callback back when the right password is entered. */
public final class RestrictedDialogBuilder {
    public interface Callback {
        void onUnlocked();
    }

    // the parental password, hidden like the app's other literals
    public static String password = com.bumptech.glide.d_2.n("", "");

    public final Context context;
    public Callback callback;

    public RestrictedDialogBuilder(Context context) {
        this.context = context;
    }

    public Dialog build() {
        EditText input = new EditText(context);
        // The field takes digits only and shows them masked.
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        return new AlertDialog.Builder(context)
                .setView(input)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // A wrong entry closes the dialog with no feedback; with a null callback, a
                    // match does nothing.
                    if (password.equals(input.getText().toString()) && callback != null) {
                        callback.onUnlocked();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
