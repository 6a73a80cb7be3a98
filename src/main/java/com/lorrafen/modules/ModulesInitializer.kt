/*
 * Serves no data, because every query, insert, update, delete and type lookup returns null or
 * zero. Its only work happens in onCreate, which Android calls on the main thread during process
 * start and before Application.onCreate. There it hands the application context to AppInitializer,
 * and it skips that step if no context is attached. Returning true reports the provider as loaded.
 */
package com.lorrafen.modules

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import app.init.AppInitializer

/**
 * Dummy ContentProvider to get [android.content.Context] to send initialization event to modules
 */
class ModulesInitializer : ContentProvider() {

    override fun onCreate(): Boolean {
        context?.apply {
            AppInitializer.initialize(applicationContext)
        }

        return true
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? {
        return null
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun getType(uri: Uri): String? {
        return null
    }
}
