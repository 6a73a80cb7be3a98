package com.lorrafen.analytics.ets.db;

import android.annotation.SuppressLint;
import android.content.Context;

import e.a.e.a.f.dao.EventDao;
import e.a.e.a.f.dao.EventDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import s.w.f;
import s.w.g;
import s.w.h;

@SuppressLint({"RestrictedApi"})
public final class EtsDatabase_Impl extends EtsDatabase {
    public volatile EventDao _eventDao;

    @Override
    public s.y.a.c f(s.w.a configuration) {
        // The callbacks below create, drop, open and validate the single "events" table of schema
        // version 1.
        h openHelper = new h(configuration, new h.a(1) {

            @Override // s.w.h.a
            public void a(s.y.a.b db) {
                ((s.y.a.f.a) db).a.execSQL("CREATE TABLE IF NOT EXISTS `events` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time` INTEGER NOT NULL, `name` TEXT NOT NULL, `payload_text` TEXT NOT NULL, `immediate_event` INTEGER NOT NULL, `ad_event` INTEGER NOT NULL)");
                s.y.a.f.a database = (s.y.a.f.a) db;
                database.a.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The stored identity hash must equal the one passed to the helper below, or
                // opening the database is rejected as a mismatched schema.
                database.a.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8e4d789a083cf5cf5e74d25079a732b9')");
            }

            // Drops all data; runs when the stored schema cannot be migrated.
            @Override // s.w.h.a
            public void b(s.y.a.b db) {
                ((s.y.a.f.a) db).a.execSQL("DROP TABLE IF EXISTS `events`");
                List<g.b> list = EtsDatabase_Impl.this.g_3;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        g.b callback = (g.b) EtsDatabase_Impl.this.g_3.get(i);
                        Objects.requireNonNull(callback);
                    }
                }
            }

            @Override // s.w.h.a
            public void c(s.y.a.b db) {
                List<g.b> list = EtsDatabase_Impl.this.g_3;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        g.b callback = (g.b) EtsDatabase_Impl.this.g_3.get(i);
                        Objects.requireNonNull(callback);
                    }
                }
            }

            @Override // s.w.h.a
            public void d(s.y.a.b db) {
                // The opened handle is stored before open callbacks run so they see a ready
                // database.
                EtsDatabase_Impl.this.a_4 = db;
                EtsDatabase_Impl.this.i(db);
                List<g.b> list = EtsDatabase_Impl.this.g_3;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        ((g.b) EtsDatabase_Impl.this.g_3.get(i)).a(db);
                    }
                }
            }

            @Override // s.w.h.a
            public void e(s.y.a.b db) {
            }

            // Runs before migration and always calls the library's pre-migration step.
            @Override // s.w.h.a
            public void f(s.y.a.b db) {
                s.w.m.b.a(db);
            }

            // Compares the live "events" table to the expected columns; any difference in name,
            // type, nullability or primary key fails validation with both layouts in the message.
            @Override // s.w.h.a
            public h.b g(s.y.a.b db) {
                HashMap hashMap = new HashMap(6);
                // Only "id" has primary-key position 1; all other columns use 0 and are non-null.
                hashMap.put("id", new s.w.m.c.a("id", "INTEGER", true, 1, null, 1));
                hashMap.put("time", new s.w.m.c.a("time", "INTEGER", true, 0, null, 1));
                hashMap.put("name", new s.w.m.c.a("name", "TEXT", true, 0, null, 1));
                hashMap.put("payload_text", new s.w.m.c.a("payload_text", "TEXT", true, 0, null, 1));
                hashMap.put("immediate_event", new s.w.m.c.a("immediate_event", "INTEGER", true, 0, null, 1));
                hashMap.put("ad_event", new s.w.m.c.a("ad_event", "INTEGER", true, 0, null, 1));
                s.w.m.c expected = new s.w.m.c("events", hashMap, new HashSet(0), new HashSet(0));
                s.w.m.c existing = s.w.m.c.a(db, "events");
                if (expected.equals(existing)) {
                    return new h.b(true, null);
                }
                return new h.b(false, "events(com.lorrafen.analytics.ets.db.entity.EventDbo).\n Expected:\n" + expected + "\n Found:\n" + existing);
            }
        }, "8e4d789a083cf5cf5e74d25079a732b9", "afb650108e4ddff833589c39dc1c91d4");
        Context context = configuration.b;
        String name = configuration.c;
        // A null context is rejected here before the open helper is built.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        s.y.a.f.d factory = (s.y.a.f.d) configuration.a;
        return new s.y.a.f.c(context, name, openHelper);
    }

    @Override // s.w.g
    public f e() {
        // Invalidation tracking covers only the "events" table.
        return new f(this, new HashMap(0), new HashMap(0), "events") {
            @Override
            public void b() {
            }
        };
    }

    @Override // com.lorrafen.analytics.ets.db.EtsDatabase
    public EventDao eventDao() {
        EventDao eventDao;
        // Double-checked locking on the volatile field creates at most one DAO and reads it
        // without locking after the first call.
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
