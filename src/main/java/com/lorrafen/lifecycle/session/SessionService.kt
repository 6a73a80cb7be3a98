/*
 * Runs as a service that cannot be bound and only reacts when the app's task is removed. At that
 * point it cancels the session tracker's pending message, forces the tracker's transition and then
 * stops itself. START_NOT_STICKY keeps the system from recreating the service after it is killed.
 */
package com.lorrafen.lifecycle.session

import android.app.Service
import android.content.Intent
import android.os.IBinder
import app.lifecycle.AppLifecycle
import session.SessionManagerImpl

class SessionService : Service() {

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return Service.START_NOT_STICKY
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        val sessionTracker = AppLifecycle.identifier
        if (sessionTracker is SessionManagerImpl) {
            // Drop the pending session message and force the session to stop
            sessionTracker.handler.removeMessages(100500)
            sessionTracker.transitionTo(104)
        }

        stopSelf()
    }
}
