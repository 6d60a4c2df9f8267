package ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyDismissListener implements DialogInterface.OnKeyListener {

    public static final BackKeyDismissListener INSTANCE = new BackKeyDismissListener();

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
      // 4 is the back key
      if (keyCode == 4) {
        dialog.dismiss();
      }
      // Only the back key is consumed; other keys reach the dialog.
      return keyCode == 4;
    }
  }
