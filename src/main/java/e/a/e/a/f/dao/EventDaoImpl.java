package e.a.e.a.f.dao;

import android.annotation.SuppressLint;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import e.a.e.a.storage.model.EventDbo;

import s.w.i;
import s.w.k;

/**
 * Room-style DAO over the events table; each write runs in its own transaction.
 */
@SuppressLint("RestrictedApi")
public final class EventDaoImpl implements EventDao {
    public final s.w.g database;

    public final s.w.c<EventDbo> insertionAdapter;

    public final s.w.b<EventDbo> deletionAdapter;

    public final s.w.b<EventDbo> updateAdapter;

    public final k deleteAllStatement;

    public final k clearImmediateStatement;

    public final k deleteOlderStatement;

    public EventDaoImpl(final s.w.g database) {
        this.database = database;
        insertionAdapter = new s.w.c<EventDbo>(database) {
            @Override
            public String b() {
                return "INSERT OR ABORT INTO `events` (`id`,`time`,`name`,`payload_text`,`immediate_event`,`ad_event`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void d(s.y.a.f.f statement, EventDbo value) {
                statement.a.bindLong(1, value.id);
                statement.a.bindLong(2, value.timestamp);
                if (value.name == null) {
                    statement.a.bindNull(3);
                } else {
                    statement.a.bindString(3, value.name);
                }
                if (value.payloadText == null) {
                    statement.a.bindNull(4);
                } else {
                    statement.a.bindString(4, value.payloadText);
                }
                // Booleans are stored as 1 or 0; readers treat any non-zero value as true.
                statement.a.bindLong(5, value.isImmediate ? 1L : 0L);
                statement.a.bindLong(6, value.isAdEvent ? 1L : 0L);
            }
        };
        deletionAdapter = new s.w.b<EventDbo>(database) {
            @Override
            public String b() {
                return "DELETE FROM `events` WHERE `id` = ?";
            }

            @Override
            public void d(s.y.a.f.f statement, EventDbo value) {
                statement.a.bindLong(1, value.id);
            }
        };
        updateAdapter = new s.w.b<EventDbo>(database) {
            @Override
            public String b() {
                // The id is bound twice: as the new value at 1 and as the WHERE key at 7; both
                // come from value.id, so the row id never changes.
                return "UPDATE OR ABORT `events` SET `id` = ?,`time` = ?,`name` = ?,`payload_text` = ?,`immediate_event` = ?,`ad_event` = ? WHERE `id` = ?";
            }

            @Override
            public void d(s.y.a.f.f statement, EventDbo value) {
                statement.a.bindLong(1, value.id);
                statement.a.bindLong(2, value.timestamp);
                if (value.name == null) {
                    statement.a.bindNull(3);
                } else {
                    statement.a.bindString(3, value.name);
                }
                if (value.payloadText == null) {
                    statement.a.bindNull(4);
                } else {
                    statement.a.bindString(4, value.payloadText);
                }
                statement.a.bindLong(5, value.isImmediate ? 1L : 0L);
                statement.a.bindLong(6, value.isAdEvent ? 1L : 0L);
                statement.a.bindLong(7, value.id);
            }
        };
        deleteAllStatement = new k(database) {
            @Override
            public String b() {
                String _query = "DELETE FROM events";
                return _query;
            }
        };
        clearImmediateStatement = new k(database) {
            @Override
            public String b() {
                String _query = "UPDATE events SET immediate_event = 0 WHERE immediate_event = 1";
                return _query;
            }
        };
        deleteOlderStatement = new k(database) {
            @Override
            public String b() {
                String _query = "DELETE FROM events WHERE time < ?";
                return _query;
            }
        };
    }

    @Override
    public long insert(EventDbo event) {
        // Called before opening the transaction; c begins it, l marks success and g ends it,
        // rolling back unless l ran.
        database.b();
        database.c();
        long _result;
        try {
            s.y.a.f.f _stmt = insertionAdapter.a();
            try {
                insertionAdapter.d(_stmt, event);
                // Returns the new row id.
                _result = _stmt.b.executeInsert();
            } catch (Throwable e) {
                // Releases the shared statement before rethrowing so it is not left marked in use.
                insertionAdapter.c(_stmt);
                throw e;
            }
            // release the shared statement
            if (_stmt == insertionAdapter.c) {
                insertionAdapter.a_4.set(false);
            }
            database.l();
        } finally {
            // Always ends the transaction, committing only if l was reached.
            database.g();
        }
        return _result;
    }

    @Override
    public void delete(EventDbo event) {
        database.b();
        database.c();
        try {
            // Deleting an event whose id is not present changes nothing and raises no error.
            deletionAdapter.e(event);
            database.l();
        } finally {
            database.g();
        }
    }

    @Override
    public void reinsert(EventDbo update) {
        database.b();
        database.c();
        try {
            // Despite the name, this is an UPDATE by id; a missing row is not inserted.
            updateAdapter.e(update);
            database.l();
        } finally {
            database.g();
        }
    }

    @Override
    public void clearAll() {
        database.b();
        // The statement is acquired before the transaction and released in finally, after the
        // transaction ends.
        s.y.a.f.f _stmt = deleteAllStatement.a();
        database.c();
        try {
            _stmt.d();
            database.l();
        } finally {
            database.g();
            deleteAllStatement.c(_stmt);
        }
    }

    @Override
    public void deleteBatch(List<EventDbo> list) {
        database.b();
        database.c();
        try {
            s.y.a.f.f _stmt = deletionAdapter.a();
            try {
                Iterator<EventDbo> iterator = list.iterator();
                while (iterator.hasNext()) {
                    deletionAdapter.d(_stmt, iterator.next());
                    // Rebinding before each execute reuses the compiled statement for every event.
                    _stmt.d();
                }
            } finally {
                // Releases the statement even when a delete throws, before the transaction is
                // rolled back.
                deletionAdapter.c(_stmt);
            }
            database.l();
        } finally {
            database.g();
        }
    }

    @Override
    public EventDbo getById(long id) {
        final String _sql = "SELECT * FROM events WHERE id = ?";
        final i _statement = i.a(_sql, 1);
        int _argIndex = 1;
        _statement.c(_argIndex, id);
        database.b();
        // The query runs outside an explicit transaction.
        final Cursor _cursor = s.w.m.b.c(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = s.v.a.r0(_cursor, "id");
            final int _cursorIndexOfTimestamp = s.v.a.r0(_cursor, "time");
            final int _cursorIndexOfName = s.v.a.r0(_cursor, "name");
            final int _cursorIndexOfPayloadText = s.v.a.r0(_cursor, "payload_text");
            final int _cursorIndexOfIsImmediate = s.v.a.r0(_cursor, "immediate_event");
            final int _cursorIndexOfIsAdEvent = s.v.a.r0(_cursor, "ad_event");
            final EventDbo _result;
            // Returns null when no row has the given id.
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
                _result = new EventDbo(_tmpId,_tmpTimestamp,_tmpName,_tmpPayloadText,_tmpIsImmediate,_tmpIsAdEvent);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            // Releases the query statement object after the cursor is closed.
            _statement.n();
        }
    }

    @Override
    public List<EventDbo> getBatch(int limit, boolean adEvents) {
        final String _sql = "SELECT * FROM events WHERE immediate_event = 0 AND ad_event = ? LIMIT ?";
        final i _statement = i.a(_sql, 2);
        int _argIndex = 1;
        _statement.c(_argIndex, adEvents ? 1L : 0L);
        _argIndex = 2;
        _statement.c(_argIndex, limit);
        database.b();
        final Cursor _cursor = s.w.m.b.c(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = s.v.a.r0(_cursor, "id");
            final int _cursorIndexOfTimestamp = s.v.a.r0(_cursor, "time");
            final int _cursorIndexOfName = s.v.a.r0(_cursor, "name");
            final int _cursorIndexOfPayloadText = s.v.a.r0(_cursor, "payload_text");
            final int _cursorIndexOfIsImmediate = s.v.a.r0(_cursor, "immediate_event");
            final int _cursorIndexOfIsAdEvent = s.v.a.r0(_cursor, "ad_event");
            // Sized from the cursor count to avoid regrowth; an empty result gives an empty list,
            // never null.
            final List<EventDbo> _result = new ArrayList<EventDbo>(_cursor.getCount());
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
            _statement.n();
        }
    }

    @Override
    public void deleteAllPending() {
        database.b();
        s.y.a.f.f _stmt = clearImmediateStatement.a();
        database.c();
        try {
            _stmt.d();
            database.l();
        } finally {
            database.g();
            clearImmediateStatement.c(_stmt);
        }
    }

    @Override
    public int deleteOlderThan(long timestamp) {
        database.b();
        s.y.a.f.f _stmt = deleteOlderStatement.a();
        int _argIndex = 1;
        // Bound before the transaction starts; the statement is released in finally.
        _stmt.a.bindLong(_argIndex, timestamp);
        database.c();
        try {
            final int _result = _stmt.d();
            database.l();
            return _result;
        } finally {
            database.g();
            deleteOlderStatement.c(_stmt);
        }
    }

    @Override
    public long countPending(boolean adEvents) {
        final String _sql = "SELECT COUNT(*) FROM events WHERE immediate_event = 0 AND ad_event = ?";
        final i _statement = i.a(_sql, 1);
        int _argIndex = 1;
        _statement.c(_argIndex, adEvents ? 1L : 0L);
        database.b();
        final Cursor _cursor = s.w.m.b.c(database, _statement, false, null);
        try {
            final long _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getLong(0);
            } else {
                // COUNT always yields a row, so this fallback only guards an empty cursor.
                _result = 0l;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.n();
        }
    }
}
