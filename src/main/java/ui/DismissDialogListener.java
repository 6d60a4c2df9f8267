/*
 * Dialog button listener shared through two preset instances; both kinds, and any other kind
 * value, just dismiss the dialog the button belongs to.
 */
package ui;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public static final DismissDialogListener DISMISS_ACTIVITY = new DismissDialogListener(0);
    public static final DismissDialogListener DISMISS_APP = new DismissDialogListener(1);

    @Override
    public final void onClick(DialogInterface dialog, int which) {
      switch (this.kind) {
        case 0:
          dialog.dismiss();
          break;
        default:
          dialog.dismiss();
          break;
      }
    }

    /**
     * Kind only picks a switch branch in onClick.
     */
    public DismissDialogListener(int kind) {
      this.kind = kind;
    }

    public final int kind;
  }
