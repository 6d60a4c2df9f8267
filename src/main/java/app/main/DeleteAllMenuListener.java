/*
 * Shows a confirmation dialog when any toolbar menu item is clicked. Choosing Yes hands deletion
 * to DeleteAllConfirmListener with the fragment, and Cancel uses the shared DialogCancelListener.
 * NotificationFragment also passes an instance of this class to NotificationAdapter as its
 * NotificationActions.
 */
package app.main;

import android.graphics.Color;
import android.view.MenuItem;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import helpers.DeleteAllConfirmListener;
import helpers.DialogCancelListener;
import app.ui.NotificationAdapter;

import com.eldatec.streamz.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public final class DeleteAllMenuListener implements Toolbar.OnMenuItemClickListener, NotificationAdapter.NotificationActions {

    public final NotificationFragment fragment;

    public DeleteAllMenuListener(NotificationFragment notificationFragment, int i) {
        fragment = notificationFragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        MaterialAlertDialogBuilder build = new MaterialAlertDialogBuilder(fragment.getActivity(), R.style.AlertDialogTheme);
        build.setTitle("Delete Notifications");
        build.setMessage("Are you sure to delete all notifications?");
        build.setPositiveButton("Yes", new DeleteAllConfirmListener(fragment));
        build.setNegativeButton("Cancel", DialogCancelListener.INSTANCE);
        AlertDialog alertDialog = build.create();
        alertDialog.show();
        // The buttons are fetched only after show(), because an AlertDialog builds its button
        // views when it is shown; both are then recoloured white.
        Button alertButton = alertDialog.getButton(-1);
        Button closeButton = alertDialog.getButton(-2);
        alertButton.setTextColor(Color.WHITE);
        closeButton.setTextColor(Color.WHITE);
        return false;
    }
}
