package helpers;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import app.main.NotificationFragment;

/**
 * The confirming button of a dialog. The constructor used sets kind: 0 is the welcome dialog's
 * "Don't show again", which stores that the dialog is not to be shown any more; 1 deletes every
 * notification and empties the notifications screen.
 */
public final class DeleteAllConfirmListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final int kind;

    public DeleteAllConfirmListener(Context context) {
        this.kind = 0;
        this.target = context;
    }

    public DeleteAllConfirmListener(NotificationFragment fragment) {
        this.kind = 1;
        this.target = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                Context context = (Context) target;
                context.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).edit().putBoolean("isShowDialog", false).apply();
                break;
            }
            case 1: {
                NotificationFragment fragment = (NotificationFragment) target;
                fragment.dbHelper.deleteAll();
                fragment.notifications.clear();
                fragment.binding.recycler.setVisibility(View.GONE);
                fragment.toast.show();
                break;
            }
        }
    }
}
