/*
 * Opens the detail dialog for a tapped notification row. onClick first hides the row's unread
 * marker, marks the notification read in NotificationDb and sets read to 1 on the adapter's model.
 * It then inflates dialog_notification and checks its child views one by one before building a
 * non-cancelable Dialog from the fragment's activity. The dialog's text, image and type label come
 * from the fragment's notifications list at the same position, so that list and the adapter's must
 * line up index for index. The delete, open and close actions go to listeners in app.main,
 * together with the fragment and the dialog.
 */
package app.ui;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

import com.bumptech.glide.Glide;
import com.eldatec.streamz.R;

import java.util.Objects;

import app.api.NotificationDb;
import app.main.BackKeyListener;
import app.main.DeleteAllMenuListener;
import app.main.DialogDismissClickListener;
import app.main.ActionClickListener;
import app.main.NotificationFragment;
import androidx.viewbinding.ViewBindings;

public final class NotificationDialogListener implements View.OnClickListener {
    public final NotificationAdapter adapter;
    public final NotificationAdapter.NotificationViewHolder holder;
    /**
     * The position at bind time, used to index both the adapter's notification list and the
     * fragment's.
     */
    public final int position;

    public NotificationDialogListener(NotificationAdapter notificationAdapter, NotificationAdapter.NotificationViewHolder notificationViewHolder, int pos) {
        this.adapter = notificationAdapter;
        this.holder = notificationViewHolder;
        this.position = pos;
    }

    @Override
    public final void onClick(View view) {
        NotificationAdapter notificationAdapter = this.adapter;
        NotificationAdapter.NotificationViewHolder viewHolder = this.holder;
        int pos = this.position;
        // 8 is View.GONE, so the unread marker disappears at once, before the database write.
        viewHolder.readIndicator.setVisibility(8);
        // The database row is updated first, then the in-memory model, so rebinding the row keeps
        // the marker hidden because read is then 1.
        new NotificationDb(notificationAdapter.context).markAsRead(notificationAdapter.notifications.get(pos).getId());
        notificationAdapter.notifications.get(pos).setRead(1);
        NotificationAdapter.NotificationActions actions = notificationAdapter.listener;
        // This is the database id, not the list position; it is passed to the delete action.
        int id = notificationAdapter.notifications.get(pos).getId();
        // The adapter's listener must be a DeleteAllMenuListener; its fragment supplies the
        // context, the activity for the dialog and the notifications list.
        NotificationFragment fragment = ((DeleteAllMenuListener) actions).fragment;
        View dialogView = LayoutInflater.from(fragment.getContext()).inflate(R.layout.dialog_notification, null, false);
        // missingId is set before each lookup, so the exception at the end names the first view
        // not found; dialog_title, lyt_action and view_space are only checked for presence and are
        // not used afterwards.
        int missingId = R.id.bt_delete;
        Button btDelete = (Button) ViewBindings.findChildViewById(dialogView, R.id.bt_delete);
        if (btDelete != null) {
            missingId = R.id.bt_open;
            Button btOpen = (Button) ViewBindings.findChildViewById(dialogView, R.id.bt_open);
            if (btOpen != null) {
                missingId = R.id.content_notification_dialogt;
                TextView contentView = (TextView) ViewBindings.findChildViewById(dialogView, R.id.content_notification_dialogt);
                if (contentView != null) {
                    missingId = R.id.date_dialog;
                    TextView dateView = (TextView) ViewBindings.findChildViewById(dialogView, R.id.date_dialog);
                    if (dateView != null) {
                        missingId = R.id.dialog_title;
                        if ((TextView) ViewBindings.findChildViewById(dialogView, R.id.dialog_title) != null) {
                            missingId = R.id.image_notification;
                            ImageView imageNotification = (ImageView) ViewBindings.findChildViewById(dialogView, R.id.image_notification);
                            if (imageNotification != null) {
                                missingId = R.id.img_close;
                                ImageView imgClose = (ImageView) ViewBindings.findChildViewById(dialogView, R.id.img_close);
                                if (imgClose != null) {
                                    missingId = R.id.lyt_action;
                                    if ((LinearLayout) ViewBindings.findChildViewById(dialogView, R.id.lyt_action) != null) {
                                        missingId = R.id.lyt_image;
                                        FrameLayout lytImage = (CardView) ViewBindings.findChildViewById(dialogView, R.id.lyt_image);
                                        if (lytImage != null) {
                                            missingId = R.id.title_notification_dialog;
                                            TextView titleView = (TextView) ViewBindings.findChildViewById(dialogView, R.id.title_notification_dialog);
                                            if (titleView != null) {
                                                missingId = R.id.type;
                                                TextView typeView = (TextView) ViewBindings.findChildViewById(dialogView, R.id.type);
                                                if (typeView != null) {
                                                    missingId = R.id.view_space;
                                                    if (ViewBindings.findChildViewById(dialogView, R.id.view_space) != null) {
                                                        // The root of dialog_notification has to be a
                                                        // NestedScrollView for this cast to succeed.
                                                        NestedScrollView rootView = (NestedScrollView) dialogView;
                                                        Dialog dialog = new Dialog(fragment.getActivity());
                                                        // Feature 1 is Window.FEATURE_NO_TITLE, which must
                                                        // be requested before setContentView.
                                                        dialog.requestWindowFeature(1);
                                                        dialog.setContentView(rootView);
                                                        // Not cancelable, so back presses and outside
                                                        // touches do not dismiss the dialog on their own.
                                                        dialog.setCancelable(false);
                                                        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                                                        Window window = dialog.getWindow();
                                                        Objects.requireNonNull(window);
                                                        // Width and height -2 are WRAP_CONTENT; the params
                                                        // are copied from the window now but applied only
                                                        // after show.
                                                        params.copyFrom(window.getAttributes());
                                                        params.width = -2;
                                                        params.height = -2;
                                                        // The delete listener gets the database id and 0 as
                                                        // its last argument, while the open listener below
                                                        // gets the type and 1.
                                                        btDelete.setOnClickListener(new ActionClickListener(fragment, id, pos, dialog, 0));
                                                        // type and img are read from the fragment's list,
                                                        // not the adapter's, at the same position.
                                                        int type = fragment.notifications.get(pos).getType();
                                                        String img = fragment.notifications.get(pos).getImg();
                                                        // Type 1 shows the open button labelled Play and
                                                        // type 2 labelled Open; for any other type the
                                                        // button keeps the visibility set in the layout and
                                                        // the label reads app.
                                                        if (type == 1) {
                                                            typeView.setText(R.string.channel);
                                                            btOpen.setVisibility(0);
                                                            btOpen.setText("Play");
                                                        } else if (type == 2) {
                                                            typeView.setText(R.string.link);
                                                            btOpen.setVisibility(0);
                                                            btOpen.setText("Open");
                                                        } else {
                                                            typeView.setText(R.string.app);
                                                        }
                                                        // The image is loaded only when the string contains
                                                        // http; otherwise the whole image card is set to
                                                        // gone (8).
                                                        if (img.contains("http")) {
                                                            Glide.with(fragment.requireContext()).load(img).into(imageNotification);
                                                        } else {
                                                            lytImage.setVisibility(8);
                                                        }
                                                        dateView.setText(fragment.notifications.get(pos).getDate());
                                                        titleView.setText(fragment.notifications.get(pos).getTitle());
                                                        contentView.setText(fragment.notifications.get(pos).getDescription());
                                                        btOpen.setOnClickListener(new ActionClickListener(fragment, type, pos, dialog, 1));
                                                        imgClose.setOnClickListener(new DialogDismissClickListener(fragment, dialog));
                                                        dialog.show();
                                                        // The attributes are set after show, so the
                                                        // wrap-content size is applied to the window as
                                                        // shown.
                                                        Window shownWindow = dialog.getWindow();
                                                        Objects.requireNonNull(shownWindow);
                                                        shownWindow.setAttributes(params);
                                                        // The key listener is a shared single instance, set
                                                        // after the dialog is shown.
                                                        dialog.setOnKeyListener(BackKeyListener.INSTANCE);
                                                        return;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = dialogView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
