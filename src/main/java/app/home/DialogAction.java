/*
 * Action 6 sends message 9999 to the global Spark.handler and does not dismiss the dialog itself;
 * every other action only dismisses the dialog.
 */
package app.home;

import android.content.DialogInterface;

import org.bitspark.android.Spark;

/** Buttons of SparkHandler's dialogs: 6 quit now, 7 ignore. */
public final class DialogAction implements DialogInterface.OnClickListener {
    public final int action;

    public DialogAction(int action) {
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 6:
                // persist the source state and exit
                Spark.handler.sendEmptyMessage(9999);
                return;
            default:
                dialog.dismiss();
        }
    }
}
