/*
 * Completion action for a caching run that is skipped while offline.
 */
package app.cache.impl

import io.reactivex.functions.Action

internal object CompletionNoOpAction : Action {

    override fun run() {}
}
