package analytics.ets.migration

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import analytics.ets.module.EtsTrackerModule
import io.reactivex.Completable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

/**
 * Provides basic implementation of some simple DB version based migrations.
 * Helps to increase DB version seamlessly.
 */
internal class DatabaseMigrator(
    private val context: Context
) {

    /**
     * Runs off the calling thread; the stored version is written only after the action completes
     * without error.
     */
    fun migrate(prefs: SharedPreferences) {
        Completable.fromAction {
            //If no version information saved in prefs but DB created -> migrate 1 -> 2.
            val oldVersion = if (prefs.contains(KEY_VERSION_CODE)) {
                prefs.getInt(KEY_VERSION_CODE, 0)
            } else {
                val oldDb = context.getDatabasePath(DATABASE_NAME)
                val isOldDatabaseExists = oldDb.exists()
                if (isOldDatabaseExists) {
                    1
                } else {
                    // Fresh install: nothing to migrate, and completing still records the current
                    // version.
                    return@fromAction
                }
            }

            //already on the current version
            if (VERSION == oldVersion) {
                return@fromAction
            }

            //Drop the old database
            if (oldVersion <= 1) {
                context.deleteDatabase(DATABASE_NAME)
            }
        }
            .subscribeOn(Schedulers.io())
            .subscribeBy(
                onComplete = {
                    prefs.edit {
                        putInt(KEY_VERSION_CODE, VERSION)
                    }
                },
                onError = {
                    EtsTrackerModule.error(it.message)
                }
            )
    }

    companion object {
        private const val VERSION = 2
        private const val DATABASE_NAME = "easy_analytics_aws.db"
        private const val KEY_VERSION_CODE = "KEY_VERSION_CODE"
    }
}
