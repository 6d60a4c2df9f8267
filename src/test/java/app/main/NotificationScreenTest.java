/*
 * Tests the notification screen against rows written straight into NotificationDb. open() empties
 * the table, inserts the given rows and pushes a NotificationFragment, waiting until its first row
 * is laid out or no adapter was made. row() reads a laid-out view holder, and count() counts table
 * rows for a where clause. The tests follow read marking, the detail dialog and deletion through
 * both the database and the adapter.
 */
package app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.api.NotificationDb;
import app.ui.NotificationAdapter;
import com.eldatec.streamz.Models.DbModel;
import com.eldatec.streamz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NotificationScreenTest extends PlayerTestBase {

    NotificationFragment open(String... rows) {
        NotificationDb db = new NotificationDb(activity);
        // Clears the table so only the rows of this call are listed.
        db.deleteAll();
        // each row: title, type, link; the first row is read
        for (int i = 0; i < rows.length; i += 3) {
            DbModel m = new DbModel();
            m.setTitle(rows[i]);
            m.setType(Integer.parseInt(rows[i + 1]));
            m.setLink(rows[i + 2]);
            m.setImg("");
            // Only the first triple is stored as read (1); the rest start unread (0).
            m.setRead(i == 0 ? 1 : 0);
            db.insertNotification(m);
        }
        NotificationFragment f = new NotificationFragment();
        activity.replaceFragment(f, "notifications");
        // With no rows the fragment may leave adapter null, so the wait also ends once binding
        // exists and adapter is null.
        waitFor(() -> f.binding != null && (f.adapter == null || f.binding.recycler.findViewHolderForAdapterPosition(0) != null));
        return f;
    }

    NotificationAdapter.NotificationViewHolder row(NotificationFragment f, int position) {
        return (NotificationAdapter.NotificationViewHolder) f.binding.recycler.findViewHolderForAdapterPosition(position);
    }

    /**
     * A null where counts every row; try-with-resources closes the database again.
     */
    long count(String where) {
        try (SQLiteDatabase db = new NotificationDb(activity).getReadableDatabase()) {
            return DatabaseUtils.queryNumEntries(db, "NOTIFICATIONS", where);
        }
    }

    @Test
    public void listsNewestFirstAndATapMarksReadAndOpensTheDialogWhoseDeleteRemovesTheRow() {
        // "Old" is inserted first and "New" second, so "New" at position 0 shows the newest row
        // listed first; type 2 is shown as "Link".
        NotificationFragment f = open("Old", "0", "", "New", "2", "https://tvportal.example/");
        assertEquals("New", row(f, 0).title.getText().toString());
        assertEquals("Link", row(f, 0).type.getText().toString());
        // The indicator is visible on the unread row and hidden on the row stored as read.
        assertEquals(View.VISIBLE, row(f, 0).readIndicator.getVisibility());
        assertEquals(View.GONE, row(f, 1).readIndicator.getVisibility());

        row(f, 0).itemView.performClick();
        assertEquals(View.GONE, row(f, 0).readIndicator.getVisibility());
        // The tap also writes read = 1 to the table: no unread rows remain.
        assertEquals(0, count("read = 0"));
        // Binding again still hides the indicator, so the stored state changed, not just the view.
        f.adapter.onBindViewHolder(row(f, 0), 0); // bound again, as when scrolled back
        assertEquals(View.GONE, row(f, 0).readIndicator.getVisibility());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("New", ((TextView) dialog.findViewById(R.id.title_notification_dialog)).getText().toString());
        assertEquals("Open", ((Button) dialog.findViewById(R.id.bt_open)).getText().toString());

        // Delete closes the dialog, removes the row from the table and from the adapter, and
        // leaves "Old".
        dialog.findViewById(R.id.bt_delete).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, count(null));
        assertEquals(1, f.adapter.getItemCount());
        assertEquals("Old", f.notifications.get(0).getTitle());
    }

    @Test
    public void playOpensThePlayerOnTheRowsLink() {
        NotificationFragment f = open("Goal", "1", "goal-tv");
        row(f, 0).itemView.performClick();
        Button play = ShadowDialog.getLatestDialog().findViewById(R.id.bt_open);
        // For type 1 the dialog's button reads "Play", not the "Open" of a type 2 row.
        assertEquals("Play", play.getText().toString());
        play.performClick();
        waitFor(() -> PlayerFragment.instance != null && "goal-tv".equals(PlayerFragment.instance.slug));
    }

    @Test
    public void deleteAllEmptiesTheTable() {
        NotificationFragment f = open("A", "0", "", "B", "0", "");
        // The toolbar action only shows a confirmation; idling the looper lets it appear, and the
        // table is only emptied after the positive button.
        f.binding.toolbar.getMenu().performIdentifierAction(R.id.delete_all, 0);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, count(null));
        assertTrue(f.notifications.isEmpty());
        assertEquals(View.GONE, f.binding.recycler.getVisibility());
    }
}
