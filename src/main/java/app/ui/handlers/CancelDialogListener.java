/*
 * A single shared dialog button listener with no state, reached through INSTANCE, that cancels
 * whichever dialog it is attached to.
 */
package app.ui.handlers;

import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnClickListener {
    public static final CancelDialogListener INSTANCE = new CancelDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
