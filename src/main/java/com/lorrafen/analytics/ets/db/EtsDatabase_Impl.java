/*
 * Room database implementation for a single `events` table that stores each event's time, name,
 * text payload and two integer flags. createOpenHelper builds a RoomOpenHelper at schema version 1
 * whose delegate creates, drops, opens and validates that table, then passes it to the configured
 * SQLite helper factory. The invalidation tracker watches only `events`. clearAllTables deletes
 * its rows inside a transaction, off the main thread. eventDao lazily creates one shared
 * EventDaoImpl bound to this database.
 */
package com.lorrafen.analytics.ets.db;

import android.annotation.SuppressLint;
import android.content.Context;

import e.a.e.a.f.dao.EventDao;
import e.a.e.a.f.dao.EventDaoImpl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

@SuppressLint({"RestrictedApi"})
public final class EtsDatabase_Impl extends EtsDatabase {
    // Volatile so that the unlocked first read in eventDao sees a fully built instance; the field
    // is written only while holding the lock on this.
    public volatile EventDao _eventDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 1 is the schema version. The first hash passed after the delegate is also written
        // into room_master_table by createAllTables, so the two strings must stay identical.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {

            @Override // RoomOpenHelper.Delegate
            public void createAllTables(SupportSQLiteDatabase db) {
                // id is an autoincrement primary key, and every other column is NOT NULL, the two
                // flags being stored as INTEGER.
                db.execSQL("CREATE TABLE IF NOT EXISTS `events` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time` INTEGER NOT NULL, `name` TEXT NOT NULL, `payload_text` TEXT NOT NULL, `immediate_event` INTEGER NOT NULL, `ad_event` INTEGER NOT NULL)");
                SupportSQLiteDatabase database = db;
                database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // A schema change needs this stored hash and the one passed to RoomOpenHelper
                // updated together.
                database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8e4d789a083cf5cf5e74d25079a732b9')");
            }

            @Override // RoomOpenHelper.Delegate
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `events`");
                List<RoomDatabase.Callback> list = EtsDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        RoomDatabase.Callback callback = (RoomDatabase.Callback) EtsDatabase_Impl.this.mCallbacks.get(i);
                        // A null entry in the callback list throws NullPointerException here.
                        Objects.requireNonNull(callback);
                    }
                }
            }

            @Override // RoomOpenHelper.Delegate
            public void onCreate(SupportSQLiteDatabase db) {
                List<RoomDatabase.Callback> list = EtsDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        RoomDatabase.Callback callback = (RoomDatabase.Callback) EtsDatabase_Impl.this.mCallbacks.get(i);
                        Objects.requireNonNull(callback);
                    }
                }
            }

            @Override // RoomOpenHelper.Delegate
            public void onOpen(SupportSQLiteDatabase db) {
                // The database is stored and the invalidation tracker set up before the callbacks
                // run, so callbacks see a ready database.
                EtsDatabase_Impl.this.mDatabase = db;
                EtsDatabase_Impl.this.internalInitInvalidationTracker(db);
                List<RoomDatabase.Callback> list = EtsDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) EtsDatabase_Impl.this.mCallbacks.get(i)).onOpen(db);
                    }
                }
            }

            @Override // RoomOpenHelper.Delegate
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override // RoomOpenHelper.Delegate
            public void onPreMigrate(SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override // RoomOpenHelper.Delegate
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Expected layout of all six columns: each is NOT NULL, and only id has
                // primary-key position 1; it must match the CREATE statement above.
                HashMap hashMap = new HashMap(6);
                hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
                hashMap.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                hashMap.put("payload_text", new TableInfo.Column("payload_text", "TEXT", true, 0, null, 1));
                hashMap.put("immediate_event", new TableInfo.Column("immediate_event", "INTEGER", true, 0, null, 1));
                hashMap.put("ad_event", new TableInfo.Column("ad_event", "INTEGER", true, 0, null, 1));
                // The expected table has no foreign keys and no indices.
                TableInfo expected = new TableInfo("events", hashMap, new HashSet(0), new HashSet(0));
                TableInfo existing = TableInfo.read(db, "events");
                // Any difference in columns, types, nullability or key position fails validation
                // with a message showing both the expected and the found layout.
                if (expected.equals(existing)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                return new RoomOpenHelper.ValidationResult(false, "events(com.lorrafen.analytics.ets.db.entity.EventDbo).\n Expected:\n" + expected + "\n Found:\n" + existing);
            }
        }, "8e4d789a083cf5cf5e74d25079a732b9", "afb650108e4ddff833589c39dc1c91d4");
        Context context = configuration.context;
        String name = configuration.name;
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        SupportSQLiteOpenHelper.Factory factory = configuration.sqliteOpenHelperFactory;
        // openHelper is passed as the callback, so create, open and migrate events reach the
        // delegate above.
        return factory.create(SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(openHelper).build());
    }

    @Override // RoomDatabase
    public InvalidationTracker createInvalidationTracker() {
        // Both maps are empty and only `events` is tracked, so observers of that table are told
        // when it changes.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "events");
    }

    // Empties the one table, in a transaction.
    @Override // RoomDatabase
    public void clearAllTables() {
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // Deletes only the rows; the table and its schema stay.
            db.execSQL("DELETE FROM `events`");
            super.setTransactionSuccessful();
        } finally {
            // Runs even if the DELETE throws; without setTransactionSuccessful the delete is
            // rolled back.
            super.endTransaction();
        }
    }

    @Override // com.lorrafen.analytics.ets.db.EtsDatabase
    public EventDao eventDao() {
        EventDao eventDao;
        // Fast path with no lock once the DAO exists; the second check inside the lock makes
        // concurrent first calls share one EventDaoImpl.
        if (this._eventDao != null) {
            return this._eventDao;
        }
        synchronized (this) {
            if (this._eventDao == null) {
                this._eventDao = new EventDaoImpl(this);
            }
            eventDao = this._eventDao;
        }
        return eventDao;
    }
}
