/*
 * Hands back the network manager, application state tracker and native ad controller it was built
 * with, each getter returning the same instance on every call. The logger is exposed as a public
 * property but is not part of AdsDependencies, so callers typed by the interface cannot reach it.
 */
package app.ads.loadcycle.di

import app.logging.AbstractLogger
import ads.mediator.NativeController
import app.lifecycle.appstate.ApplicationStateSource
import app.network.NetworkManager

/**
 * Implementation for [AdsDependencies].
 */
internal class DefaultAdsDependencies(
        /**
         * Network manager.
         */
        private val connectionManager: NetworkManager,

        /**
         * Application state tracker.
         */
        private val applicationTracker: ApplicationStateSource,

        /**
         * Ad manager.
         */
        private val mediatorNativeAdManager: NativeController,

        /**
         * Class logger.
         */
        val logger: AbstractLogger
) : AdsDependencies {

    override fun getApplicationTracker(): ApplicationStateSource {
        return applicationTracker
    }

    override fun getMediatorNativeAdManager(): NativeController {
        return mediatorNativeAdManager
    }

    override fun getConnectionManager(): NetworkManager {
        return connectionManager
    }
}
