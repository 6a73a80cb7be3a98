/*
 * Base InterstitialPostBidProviderDi that holds the activity, session and application-state
 * trackers, forwards every InterstitialDi member to loggerDi, and also exposes loggerDi directly.
 */
package ads.mopub.di.mediator

import ads.interstitial.di.InterstitialDi
import app.lifecycle.activity.ActivityTracker
import app.lifecycle.appstate.ApplicationStateSource
import app.network.NetworkManager
import session.SessionTracker

internal class TrackingMediatorDi(
    connectionManager: NetworkManager,
    val activityTracker: ActivityTracker,
    val sessionTracker: SessionTracker,
    val applicationTracker: ApplicationStateSource,
    override val loggerDi: InterstitialDi
) : InterstitialPostBidProviderDi, InterstitialDi by loggerDi {

}
