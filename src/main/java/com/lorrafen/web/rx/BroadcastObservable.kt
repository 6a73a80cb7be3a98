/*
 * Exposes broadcasts matching an IntentFilter as an Rx stream of intents. Each subscription
 * registers its own receiver and forwards every non-null intent. It unregisters that receiver when
 * the subscription is cancelled.
 */
package com.lorrafen.web.rx

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

internal class BroadcastObservable(
    private val context: Context,
    private val intentFilter: IntentFilter
) : ObservableOnSubscribe<Intent> {

    override fun subscribe(emitter: ObservableEmitter<Intent>) {
        val broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                intent?.let { emitter.onNext(it) }
            }
        }

        // Registration needs a looper on the subscribing thread; without one, the stream fails at
        // once and no receiver is registered.
        val looper = Looper.myLooper()
            ?: return emitter.onError(Exception("Check your thread looper"))

        if (looper == Looper.getMainLooper()) {
            context.registerReceiver(broadcastReceiver, intentFilter)

            emitter.setCancellable {
                context.unregisterReceiver(broadcastReceiver)
            }
        } else {
            // Passing a Handler for this looper delivers onReceive on the subscribing thread
            // instead of the main thread.
            context.registerReceiver(
                broadcastReceiver,
                intentFilter,
                null,
                Handler(looper)
            )

            emitter.setCancellable {
                context.unregisterReceiver(broadcastReceiver)
            }
        }
    }

}
