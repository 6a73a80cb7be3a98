package app.ads.loadcycle.di

import ads.mediator.NativeController
import app.lifecycle.appstate.ApplicationStateSource
import app.network.NetworkManager

/**
 * Defines dependencies for ads load cycle.
 */
internal interface AdsDependencies {

    /**
     * Returns application state tracker.
     */
    fun getApplicationTracker(): ApplicationStateSource

    /**
     * Returns native ad manager.
     */
    fun getMediatorNativeAdManager(): NativeController

    /**
     * Returns network connection manager.
     */
    fun getConnectionManager(): NetworkManager
}
