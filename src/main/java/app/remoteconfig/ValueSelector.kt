package app.remoteconfig

import u.b.a0.Function

internal object ValueSelector : Function<ConfigResponse, Any?> {

    /**
     * Unwraps the response so downstream steps see only its config payload.
     */
    override fun apply(response: ConfigResponse): Any? {
        return response.config
    }
}
