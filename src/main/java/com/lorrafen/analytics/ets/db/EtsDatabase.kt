/*
 * Abstract Room database whose only declared accessor is the EventDao.
 */
package com.lorrafen.analytics.ets.db

import androidx.room.RoomDatabase
import e.a.e.a.f.dao.EventDao

internal abstract class EtsDatabase : RoomDatabase() {

    abstract fun eventDao(): EventDao

}
