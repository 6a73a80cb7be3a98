/*
 * Keeps remote log entries in a SQLite file at schema version 1: EVENT_LOGS is created on first
 * open, and getDatabase returns the writable connection.
 */
package app.logging2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database of remote log entries, one row of EVENT_LOGS per entry.
 */
public class EventLogStore extends SQLiteOpenHelper {

    public static volatile EventLogStore instance;

    public EventLogStore(Context context) {
        // Holds the application context instead of the caller's, so the helper does not keep an
        // activity alive.
        super(context.getApplicationContext(), "event_logs.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS EVENT_LOGS (_id INTEGER PRIMARY KEY AUTOINCREMENT, auction_id TEXT, exception TEXT, bidder_data TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public SQLiteDatabase getDatabase() {
        return getWritableDatabase();
    }
}
