/*
 * Dismisses a dialog when the back key arrives and reports that key as consumed; every other key
 * returns false, so the dialog handles it as usual.
 */
package app.main;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyListener implements DialogInterface.OnKeyListener {

    public static final BackKeyListener INSTANCE = new BackKeyListener();

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.dismiss();
        }
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
