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
      // Returns true for every key, so all key events are consumed, not only the back key.
      return true;
    }
  }
