package app.config.request

import app.remoteconfig.ConfigRepository
import app.remoteconfig.FetchParamsSingleMapper
import app.remoteconfig.IdentitySink
import app.remoteconfig.ValueSelector
import io.reactivex.Single
import io.reactivex.functions.Function

/**
 * Sends the config request and gives the config of its answer; the privacy policy and terms
 * versions of the answer go to consent on the way.
 */
internal class ConfigResponseMapper(private val repository: ConfigRepository) : Function<Map<String, String>, Single<String>> {
    override fun apply(params: Map<String, String>): Single<String> {
        // doOnSuccess runs before map, so IdentitySink sees the whole answer and only the selected
        // value goes on. A failed request skips both and fails the Single.
        return FetchParamsSingleMapper(repository).apply(params)
            .doOnSuccess(IdentitySink)
            .map(ValueSelector)
    }
}
