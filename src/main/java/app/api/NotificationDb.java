/*
 * Keeps notifications in one SQLite table of a version-1 database. Inserting, marking as read and
 * deleting each open the writable database and close it again when the call is done. deleteAll
 * runs through remove with the all flag set.
 */
package app.api;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.eldatec.streamz.Models.DbModel;

/** The stored notifications: table NOTIFICATIONS (id, title, description, img, date, link, type, read). */
public class NotificationDb extends SQLiteOpenHelper {
    public static final String TABLE = "NOTIFICATIONS";

    public NotificationDb(Context context) {
        super(context, "notifications.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT gives each new row a larger id than any row ever stored before, even after
        // deletions; read holds 0 or 1.
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, description TEXT,"
                + " img TEXT, date TEXT, link TEXT, type INTEGER, read INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    // The id is given by the table, so rows come back newest first by id
    public void insertNotification(DbModel model) {
        ContentValues values = new ContentValues();
        values.put("title", model.getTitle());
        values.put("description", model.getDescription());
        values.put("img", model.getImg());
        values.put("date", model.getDate());
        values.put("link", model.getLink());
        values.put("type", model.getType());
        values.put("read", model.getRead());
        // try-with-resources closes the database after each call, so no connection stays open
        // between calls.
        try (SQLiteDatabase db = getWritableDatabase()) {
            db.insert(TABLE, null, values);
        }
    }

    public void markAsRead(int id) {
        ContentValues values = new ContentValues();
        values.put("read", 1);
        try (SQLiteDatabase db = getWritableDatabase()) {
            // The id is bound as a string argument; an unknown id updates no rows.
            db.update(TABLE, values, "id = ?", new String[]{String.valueOf(id)});
        }
    }

    // all removes every notification, whatever the id
    public void remove(int id, boolean all) {
        try (SQLiteDatabase db = getWritableDatabase()) {
            if (all)
                db.delete(TABLE, null, null);
            else
                db.delete(TABLE, "id = ?", new String[]{String.valueOf(id)});
        }
    }

    public void deleteAll() {
        // The id 0 is ignored here because all is true.
        remove(0, true);
    }
}
