/*
 * Runs NotificationDb through inserts, marking one row read, removing one row and deleting all,
 * and checks the table after each step with plain SELECTs. Each row is flattened as id, title,
 * link and read, ending with a semicolon. A second test checks that a write closes a database
 * handle opened before it.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.eldatec.streamz.Models.DbModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotificationDbTest {
    private final NotificationDb db = new NotificationDb(RuntimeEnvironment.getApplication());

    /**
     * Reads columns 0, 1, 5 and 7, which are id, title, link and read in DbModel's field order. A
     * null text column is appended as "null".
     */
    private String query(String sql) {
        StringBuilder rows = new StringBuilder();
        // try-with-resources closes the cursor and then the database, even when the query throws.
        try (SQLiteDatabase read = db.getReadableDatabase(); Cursor cursor = read.rawQuery(sql, null)) {
            while (cursor.moveToNext())
                rows.append(cursor.getInt(0)).append(cursor.getString(1)).append(cursor.getString(5)).append(cursor.getInt(7)).append(';');
        }
        return rows.toString();
    }

    private void insert(String title, String link) {
        DbModel model = new DbModel();
        model.setTitle(title);
        model.setLink(link);
        db.insertNotification(model);
    }

    @Test
    public void insertMarkReadAndRemoveThroughTheScreensQueries() {
        insert("Welcome", "");
        insert("New channel", "goal-tv");
        // Newest first: ids 2 then 1, both unread (0). The first insert's empty link adds nothing
        // to its row.
        assertEquals("2New channelgoal-tv0;1Welcome0;", query("SELECT * FROM NOTIFICATIONS ORDER BY id DESC"));
        db.markAsRead(1);
        // markAsRead(1) flags only row 1, so row 2 is the only one left with read!=1.
        assertEquals("2New channelgoal-tv0;", query("SELECT * FROM NOTIFICATIONS WHERE read!=1"));
        db.remove(2, false);
        // Row 1 keeps read=1 after row 2 is removed.
        assertEquals("1Welcome1;", query("SELECT * FROM NOTIFICATIONS ORDER BY id DESC"));
        db.deleteAll();
        assertEquals("", query("SELECT * FROM NOTIFICATIONS"));
    }

    @Test
    public void aWriteClosesTheDatabase() {
        // getWritableDatabase returns the helper's cached database, so the insert's close reaches
        // this same handle.
        SQLiteDatabase open = db.getWritableDatabase();
        insert("Welcome", "");
        assertFalse(open.isOpen());
    }
}
