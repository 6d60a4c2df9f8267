package helpers;

import android.content.DialogInterface;

/**
 * A dialog button that only closes its dialog.
 */
public final class DialogCancelListener implements DialogInterface.OnClickListener {
    public static final DialogCancelListener INSTANCE = new DialogCancelListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
