/*
 * Bundles the collaborators of the open-ad flow into one holder of read-only references, so they
 * can be built once and passed around as a unit. It adds no behavior of its own: every field is
 * set only through the constructor, and whoever constructs it decides which instances are shared
 * with other code.
 */
package app.openad.di

import ad.impression.id.ImpressionIdProvider
import app.ads.openad.OpenAdLoader
import app.ads.openad.OpenAdStateHolder
import app.openad.config.OpenAdConfig
import app.openad.logging.OpenAdStatistics
import app.ads.state.RetryStrategy
import app.ads.state.ToggleState
import app.lifecycle.activity.ActivityTracker
import app.lifecycle.appstate.ApplicationStateSource
import app.network.NetworkManager
import app.util.lazy.TimeProvider

internal class OpenAdDependencies(
    val toggle: ToggleState,
    val analytics: ImpressionIdProvider,
    val retryPolicy: RetryStrategy,
    val config: OpenAdConfig,
    val adLoader: OpenAdLoader,
    val statistics: OpenAdStatistics,
    val calendar: TimeProvider,
    val applicationTracker: ApplicationStateSource,
    val activityTracker: ActivityTracker,
    val connectionManager: NetworkManager,
    val stateHolder: OpenAdStateHolder,
)
