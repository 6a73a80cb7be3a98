/*
 * When run on a looper thread, registers an idle handler that sends the given handler an empty
 * message one second after every idle spell of that thread's queue.
 */
package e.a.idle

import android.os.Handler
import android.os.Looper
import android.os.MessageQueue

internal class IdleHandlerPoster(private val handler: Handler) : Runnable {
    override fun run() {
        // myQueue belongs to the thread calling run, which need not be the handler's thread.
        Looper.myQueue().addIdleHandler(object : MessageQueue.IdleHandler {
            override fun queueIdle(): Boolean {
                handler.sendMessageDelayed(handler.obtainMessage(), 1000L)
                // Returning true keeps this idle handler registered, so it fires on every idle
                // period.
                return true
            }
        })
    }
}
