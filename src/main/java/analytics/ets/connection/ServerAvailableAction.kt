/*
 * Runs when DefaultConnectionManager's recovery timer completes: it logs and marks the server
 * available again, so sends resume.
 */
package analytics.ets.connection

import io.reactivex.functions.Action

internal class ServerAvailableAction(
    private val manager: DefaultConnectionManager
) : Action {
    override fun run() {
        with(manager) {
            logger.v("Server is declared as available")
            setServerAvailable(true)
        }
    }
}
