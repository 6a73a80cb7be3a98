/*
 * Pulls the raw config string out of a ConfigResponse, fitting a map step in an Rx chain.
 */
package app.remoteconfig

import io.reactivex.functions.Function

internal object ValueSelector : Function<ConfigResponse, String> {

    override fun apply(response: ConfigResponse): String {
        return response.config
    }
}
