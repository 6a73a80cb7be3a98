package app.network

import app.network.log.WebModule
import io.reactivex.functions.Consumer

object ErrorLogConsumer : Consumer<Throwable> {

    /**
     * The throwable is ignored; only the web logger object is referenced.
     */
    override fun accept(throwable: Throwable) {
        // only the web logger is referenced here
        WebModule
    }
}
