/*
 * Room data access object for an events table whose rows hold an id, a time, a name, a payload
 * text and two 0/1 flags, immediate_event and ad_event. Writes run inside a database transaction,
 * either through entity adapters that bind an EventDbo to a prepared statement or through shared
 * statements compiled once and reused. Reads bind a pooled RoomSQLiteQuery and map each cursor row
 * back into an EventDbo. Rows with immediate_event 0 are the pending ones, which are counted and
 * batched by ad_event. Every method calls Room's check against running inside a suspending
 * transaction before it touches the database.
 */
package e.a.e.a.f.dao;

import android.annotation.SuppressLint;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import e.a.e.a.storage.model.EventDbo;

@SuppressLint("RestrictedApi")
public final class EventDaoImpl implements EventDao {
    /**
     * Database that owns the compiled SQL of the adapters and shared statements, and the
     * transactions that the write methods open.
     */
    public final RoomDatabase database;

    public final EntityInsertionAdapter<EventDbo> insertionAdapter;

    public final EntityDeletionOrUpdateAdapter<EventDbo> deletionAdapter;

    public final EntityDeletionOrUpdateAdapter<EventDbo> updateAdapter;

    /**
     * The three shared statements run fixed SQL; only deleteOlderStatement takes a parameter.
     */
    public final SharedSQLiteStatement deleteAllStatement;

    public final SharedSQLiteStatement clearImmediateStatement;

    public final SharedSQLiteStatement deleteOlderStatement;

    public EventDaoImpl(final RoomDatabase database) {
        this.database = database;
        insertionAdapter = new EntityInsertionAdapter<EventDbo>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so an event not yet stored is not
                // written with id 0; any other id is inserted as given. OR ABORT makes a
                // constraint conflict throw, and the transaction in insert is then rolled back.
                return "INSERT OR ABORT INTO `events` (`id`,`time`,`name`,`payload_text`,`immediate_event`,`ad_event`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, EventDbo value) {
                // Bind indexes 1 to 6 follow the column order in the query above; name and
                // payloadText may be null and are then bound as SQL NULL.
                statement.bindLong(1, value.id);
                statement.bindLong(2, value.timestamp);
                if (value.name == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.name);
                }
                if (value.payloadText == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.payloadText);
                }
                // Booleans are stored as 1 or 0; the readers below turn any nonzero value back
                // into true.
                statement.bindLong(5, value.isImmediate ? 1L : 0L);
                statement.bindLong(6, value.isAdEvent ? 1L : 0L);
            }
        };
        deletionAdapter = new EntityDeletionOrUpdateAdapter<EventDbo>(database) {
            @Override
            public String createQuery() {
                // Only the id is bound, so a row is deleted when its id matches, whatever the
                // event's other fields hold.
                return "DELETE FROM `events` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, EventDbo value) {
                statement.bindLong(1, value.id);
            }
        };
        updateAdapter = new EntityDeletionOrUpdateAdapter<EventDbo>(database) {
            @Override
            public String createQuery() {
                // Every column, id included, is rewritten. The WHERE id at index 7 uses the same
                // value, so the row keeps its id, and an event with no stored row changes nothing.
                return "UPDATE OR ABORT `events` SET `id` = ?,`time` = ?,`name` = ?,`payload_text` = ?,`immediate_event` = ?,`ad_event` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, EventDbo value) {
                statement.bindLong(1, value.id);
                statement.bindLong(2, value.timestamp);
                if (value.name == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.name);
                }
                if (value.payloadText == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.payloadText);
                }
                statement.bindLong(5, value.isImmediate ? 1L : 0L);
                statement.bindLong(6, value.isAdEvent ? 1L : 0L);
                statement.bindLong(7, value.id);
            }
        };
        deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                String _query = "DELETE FROM events";
                return _query;
            }
        };
        clearImmediateStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Clears the flag on every immediate row, turning those rows into pending rows
                // that getBatch and countPending can see; no row is removed.
                String _query = "UPDATE events SET immediate_event = 0 WHERE immediate_event = 1";
                return _query;
            }
        };
        deleteOlderStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // The comparison is strict: with a cutoff of 1000, a row at time 999 is deleted
                // and one at 1000 is kept.
                String _query = "DELETE FROM events WHERE time < ?";
                return _query;
            }
        };
    }

    @Override
    public long insert(EventDbo event) {
        // Called before opening the transaction; beginTransaction opens it, setTransactionSuccessful
        // marks success and endTransaction ends it, rolling back unless setTransactionSuccessful ran.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        long _result;
        try {
            // Binds the event, returns the new row id and releases the shared statement.
            _result = insertionAdapter.insertAndReturnId(event);
            database.setTransactionSuccessful();
        } finally {
            // Always ends the transaction, committing only if setTransactionSuccessful was reached.
            database.endTransaction();
        }
        // Reached only if the insert committed. An exception from the adapter skips
        // setTransactionSuccessful, so the finally rolls back and the exception propagates.
        return _result;
    }

    @Override
    public void delete(EventDbo event) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Removes the row with event.id; if no such row exists, the statement affects nothing
            // and the transaction still commits.
            deletionAdapter.handle(event);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void reinsert(EventDbo update) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Overwrites the stored row whose id equals update.id with all of update's fields; the
            // affected-row count from handle is not returned.
            updateAdapter.handle(update);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void clearAll() {
        database.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction and released in the finally after it
        // ends, so it is returned even when the delete throws.
        SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
            // Deletes every row, pending and immediate alike.
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAllStatement.release(_stmt);
        }
    }

    @Override
    public void deleteAll(List<EventDbo> list) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Rebinding before each execute reuses the compiled statement for every event; it is
            // released even when a delete throws, before the transaction is rolled back.
            deletionAdapter.handleMultiple(list);
            // An empty list commits a transaction that deleted nothing.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public EventDbo getById(long id) {
        final String _sql = "SELECT * FROM events WHERE id = ?";
        // Takes a pooled query sized for one argument; the release in the finally returns it to
        // the pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        database.assertNotSuspendingTransaction();
        // false skips copying the cursor into memory, and null means no cancellation signal.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Column positions are looked up by name once before reading; getColumnIndexOrThrow
            // throws if the table lacks a column.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfPayloadText = CursorUtil.getColumnIndexOrThrow(_cursor, "payload_text");
            final int _cursorIndexOfIsImmediate = CursorUtil.getColumnIndexOrThrow(_cursor, "immediate_event");
            final int _cursorIndexOfIsAdEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "ad_event");
            final EventDbo _result;
            // Only the first row is read; with no match the method returns null.
            if (_cursor.moveToFirst()) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final long _tmpTimestamp;
                _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                final String _tmpPayloadText;
                _tmpPayloadText = _cursor.getString(_cursorIndexOfPayloadText);
                final boolean _tmpIsImmediate;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsImmediate);
                _tmpIsImmediate = _tmp != 0;
                final boolean _tmpIsAdEvent;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsAdEvent);
                _tmpIsAdEvent = _tmp_1 != 0;
                // Arguments are passed in the order id, timestamp, name, payload text, immediate
                // flag, ad flag.
                _result = new EventDbo(_tmpId,_tmpTimestamp,_tmpName,_tmpPayloadText,_tmpIsImmediate,_tmpIsAdEvent);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<EventDbo> getBatch(int limit, boolean adEvents) {
        // Selects pending rows, those with immediate_event 0, of the one kind chosen by adEvents.
        // There is no ORDER BY, so SQLite decides which rows fill the limit and in what order. For
        // example, limit 50 with adEvents true returns at most 50 pending ad events. A limit of 0
        // gives an empty list, and under SQLite rules a negative limit sets no bound.
        final String _sql = "SELECT * FROM events WHERE immediate_event = 0 AND ad_event = ? LIMIT ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, adEvents ? 1L : 0L);
        _argIndex = 2;
        _statement.bindLong(_argIndex, limit);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfPayloadText = CursorUtil.getColumnIndexOrThrow(_cursor, "payload_text");
            final int _cursorIndexOfIsImmediate = CursorUtil.getColumnIndexOrThrow(_cursor, "immediate_event");
            final int _cursorIndexOfIsAdEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "ad_event");
            // getCount sizes the list to the rows returned, so it never grows while it is filled.
            final List<EventDbo> _result = new ArrayList<EventDbo>(_cursor.getCount());
            // moveToNext starts before the first row, so every row is visited, and an empty result
            // gives an empty list, never null.
            while(_cursor.moveToNext()) {
                final EventDbo _item;
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final long _tmpTimestamp;
                _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                final String _tmpPayloadText;
                _tmpPayloadText = _cursor.getString(_cursorIndexOfPayloadText);
                final boolean _tmpIsImmediate;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsImmediate);
                _tmpIsImmediate = _tmp != 0;
                final boolean _tmpIsAdEvent;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsAdEvent);
                _tmpIsAdEvent = _tmp_1 != 0;
                _item = new EventDbo(_tmpId,_tmpTimestamp,_tmpName,_tmpPayloadText,_tmpIsImmediate,_tmpIsAdEvent);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteAllGeneralPending() {
        database.assertNotSuspendingTransaction();
        // Runs the flag-clearing UPDATE, not a DELETE, so immediate rows stay stored as pending
        // rows.
        SupportSQLiteStatement _stmt = clearImmediateStatement.acquire();
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            clearImmediateStatement.release(_stmt);
        }
    }

    @Override
    public int deleteOlderThan(long timestamp) {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = deleteOlderStatement.acquire();
        int _argIndex = 1;
        // The cutoff is bound to the single placeholder before the transaction opens.
        _stmt.bindLong(_argIndex, timestamp);
        database.beginTransaction();
        try {
            // Returns the number of rows removed. The return inside try still runs the finally,
            // which commits because setTransactionSuccessful already ran.
            final int _result = _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
            deleteOlderStatement.release(_stmt);
        }
    }

    @Override
    public long countPending(boolean adEvents) {
        // Counts the same pending set that getBatch selects, without a limit.
        final String _sql = "SELECT COUNT(*) FROM events WHERE immediate_event = 0 AND ad_event = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, adEvents ? 1L : 0L);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final long _result;
            // COUNT(*) yields one row even when nothing matches, so the value is normally read
            // from column 0; the else branch returns 0 if the cursor is empty.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getLong(0);
            } else {
                _result = 0l;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
