/*
 * Handles a tap in a notification's action dialog. Type 0 deletes the notification at index from
 * the database, from the fragment's list and from the adapter. Any other type uses position to
 * pick an action on that notification's link. Every path ends by dismissing the dialog.
 */
package app.main;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eldatec.streamz.Activates.MainActivity;

public final class ActionClickListener implements View.OnClickListener {
    public final int type;
    public final NotificationFragment fragment;
    /**
     * For deletes, position is passed to dbHelper.remove; otherwise it picks the action, with 1
     * opening the link in the player and 2 opening it externally. In both cases index addresses
     * fragment.notifications.
     */
    public final int position;
    public final int index;
    public final Dialog dialog;

    // Primary constructor
    public ActionClickListener(NotificationFragment fragment, int position, int index, Dialog dialog, int type) {
        this.fragment = fragment;
        this.position = position;
        this.index = index;
        this.dialog = dialog;
        this.type = type;
    }

    @Override
    public final void onClick(View ignored) {
        switch (this.type) {
            case 0:
                // Remove the notification and refresh the list
                fragment.dbHelper.remove(this.position, false);
                fragment.toast.show();
                fragment.notifications.remove(index);

                // When the last item is removed, the recycler is hidden and the adapter is not
                // notified.
                if (fragment.notifications.size() > 0) {
                    fragment.adapter.notifications = fragment.notifications;
                    fragment.adapter.notifyDataSetChanged();
                } else {
                    ((RecyclerView) fragment.binding.recycler).setVisibility(View.GONE);
                }
                dialog.dismiss();
                break;
            default:
                // Handle dialog action
                if (position == 1) {
                    // Opening the link in the player needs MainActivity.instance; when it is null,
                    // the tap only dismisses the dialog.
                    MainActivity mainActivity = MainActivity.instance;
                    if (mainActivity != null) {
                        mainActivity.openPlayerFragment(fragment.notifications.get(index).getLink(), 0);
                    }
                } else if (position == 2) {
                    Intent openIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(fragment.notifications.get(index).getLink()));
                    fragment.requireActivity().startActivity(openIntent);
                }
                dialog.dismiss();
                break;
        }
    }
}
