/*
 * Completion action used when a download is skipped because its file already exists.
 */
package app.cache.impl

import io.reactivex.functions.Action

internal object CompletionLogAction : Action {

    override fun run() {}
}
