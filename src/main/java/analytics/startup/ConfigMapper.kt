/*
 * Replaces each active-session signal with the first config held in the session's subject, waiting
 * until one is emitted; the boolean is ignored.
 */
package analytics.startup

import io.reactivex.Single
import io.reactivex.functions.Function
import serverevents.config.ServerEventsConfig

internal class ConfigMapper(private val session: AnalyticsSession) :
    Function<Boolean, Single<ServerEventsConfig>> {
    override fun apply(it: Boolean): Single<ServerEventsConfig> {
        return session.configSubject.firstOrError()
    }
}
