/*
 * A dialog click listener whose type picks the action on the Spark activity. Only type 1 acts; any
 * other type ignores the click and leaves the dialog as it is.
 */
package app.player;

import android.content.DialogInterface;

import org.bitspark.android.Spark;

/** Dialog buttons acting on the Spark activity. */
public final class SparkClickAction implements DialogInterface.OnClickListener {
    public final Spark spark;
    public final int type;

    public SparkClickAction(Spark spark, int type) {
        this.spark = spark;
        this.type = type;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.type) {
            case 1:
                // "stop player" of the expire dialog: leave the app
                dialog.dismiss();
                this.spark.exitApp();
                break;
            default:
                break;
        }
    }
}
