/*
 * Turns the connectivity result into the base "ab_apply" POST params; the Boolean itself is
 * ignored.
 */
package abtest

import io.reactivex.Single
import io.reactivex.functions.Function

internal class ApplyActionMapper(private val client: AbTestNetworkClient) :
        Function<Boolean, Single<MutableMap<String, String>>> {

    override fun apply(connected: Boolean): Single<MutableMap<String, String>> =
            client.providePostParams("ab_apply")
}
