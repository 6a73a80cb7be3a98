/*
 * Builds one shared set of lifecycle trackers from a Context: an activity tracker registered for
 * activity callbacks, and the state, foreground and session objects built on top of that same
 * tracker. The companion creates the instance through ParameterizedLazy with the Context-taking
 * constructor, and every accessor reads its value.
 */
package app.lifecycle

import android.app.Application
import android.content.Context
import app.lifecycle.activity.ActivityTracker
import app.lifecycle.activity.ActivityTrackerImpl
import app.lifecycle.appstate.ApplicationStateSource
import app.lifecycle.appstate.ApplicationStateTracker
import app.lifecycle.state.StateTracker
import app.lifecycle.state.StateTrackerImpl
import app.util.lazy.ParameterizedLazy
import io.reactivex.Observable
import session.SessionManagerImpl
import session.SessionTracker

class AppLifecycle private constructor(context: Context) {

    val activityTracker: ActivityTracker
    val stateTracker: StateTracker

    val appStateSource: ApplicationStateSource

    val identifier: SessionTracker

    init {
        // Registered on the application context so callbacks arrive for every activity of the app;
        // it is built first because each later tracker is handed this instance.
        activityTracker = ActivityTrackerImpl().also {
            (context.applicationContext as Application).registerActivityLifecycleCallbacks(it)
        }
        stateTracker = StateTrackerImpl(activityTracker)
        appStateSource =
            ApplicationStateTracker(context, activityTracker)
        identifier = SessionManagerImpl(context, activityTracker)
    }

    companion object : ParameterizedLazy<AppLifecycle, Context>(::AppLifecycle) {

        fun requireInstance(): AppLifecycle = value

        @JvmStatic
        fun getInstance(): AppLifecycle = value

        @JvmStatic
        fun activityTracker(): ActivityTracker = value.activityTracker

        val identifier: SessionTracker
            get() = value.identifier

        /**
         * Passes false, so the stream carries only later foreground changes, never the current
         * state.
         */
        @JvmStatic
        fun foregroundStream(): Observable<Int> = value.appStateSource
            .observeForeground(false)
    }
}
