package app.lanvitec.config

import io.reactivex.functions.Consumer

/**
 * Error handler for the config stream; errors reach it and go no further.
 */
internal object ErrorLogger : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        // The error is only observed here; nothing is reported.
    }
}
