// Stand-in for the offer SDK's power-save mode listener (the outside offer SDK is not rebuilt here): a receiver
// that registers for power-save changes; b says whether it listens, e_4 is the context it registered with.
package com.hyprmx.android.sdk.powersavemode

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.PowerManager
import kotlinx.coroutines.CoroutineScope
import q.b.a.a.jsbridge.PowerSaveModeSource

class DefaultPowerSaveModeListener(
    @JvmField val e_4: Context,
    val powerManager: PowerManager,
    val scope: CoroutineScope,
) : BroadcastReceiver(), PowerSaveModeSource {

    @JvmField
    var b: Boolean = true

    init {
        e_4.registerReceiver(this, IntentFilter(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED))
    }

    override fun onReceive(context: Context, intent: Intent) {}
}
