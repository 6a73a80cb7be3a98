package com.lorrafen.rate.unity

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import rate.RateManager
import rate.ShowRateConsumer
import rate.dialog2.RateDialogSender
import rate.dialog2.RateDialogStateMapper
import zendesk.bridge.JsonWrapper

/**
 * The Unity game's entry to the rate dialog. The dialog's states reach the game as
 * "ERDialogStateChanged" on [unityObjectName].
 */
object RateDialogPlugin {

    @JvmField
    var unityObjectName: String = "UnityRateDialogPlugin"

    @JvmStatic
    fun GetModuleVersion(): String = "3.10.1"

    @JvmStatic
    fun RateDialogInit(initParamsJson: String) {
        // Throws on malformed JSON, so the call fails before anything is subscribed.
        val params = JsonWrapper.fromStringOrThrow(initParamsJson, "couldn't parse init params")
        // Without a unityObject key, the name already set is kept; at first that is the default.
        if (params.hasValue("unityObject")) {
            unityObjectName = params.getString("unityObject")
        }
        // Each call subscribes again, so after repeated init calls every state is forwarded once
        // per call.
        RateManager.getInstance().callbackSubject
            .map(RateDialogStateMapper.INSTANCE)
            .doOnNext(RateDialogSender.INSTANCE)
            .subscribe()
    }

    /**
     * Counts one moment at which the game may ask for a rating; the dialog is shown, on the main
     * thread, when the config enables it and the show rule lets it through.
     */
    @JvmStatic
    fun ShowRateDialog() {
        val manager = RateManager.getInstance()
        val settings = manager.settings
        // Counted before any check, so calls made while the dialog is off or disabled still add to
        // the count.
        settings.rateCount = settings.rateCount + 1
        val config = manager.config
        if (config.isEnabled && !settings.rateDisabled && settings.shouldShowRate(config)) {
            // Emitting one value is what moves the show onto the main thread.
            Observable.just(0L)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ShowRateConsumer(manager))
        }
    }
}
