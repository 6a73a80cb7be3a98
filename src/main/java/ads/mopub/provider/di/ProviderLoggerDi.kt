/*
 * Base ProviderDi that forwards every CalendarProvider member to loggerDi and also exposes
 * loggerDi directly.
 */
package ads.mopub.provider.di

import ads.nativeads.services.di.CalendarProvider
import app.network.NetworkManager

internal class ProviderLoggerDi(
    connectionManager: NetworkManager,
    override val loggerDi: CalendarProvider
) : ProviderDi, CalendarProvider by loggerDi
