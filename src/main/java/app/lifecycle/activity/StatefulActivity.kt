/*
 * Wraps an activity in a weak reference with a mutable state code defaulting to 100; equality and
 * hashCode rest only on the activity hash captured at construction.
 */
package app.lifecycle.activity

import android.app.Activity
import java.lang.ref.WeakReference

internal class StatefulActivity(activity: Activity, var state: Int = 100) {

    val activityRef = WeakReference(activity)
    val activityHash = activity.hashCode()

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other?.javaClass != StatefulActivity::class.java -> false
            else -> activityHash == (other as StatefulActivity).activityHash
        }
    }

    override fun hashCode(): Int = activityHash
}
