/*
 * Contract for reading the ads config once or as a stream.
 */
package e.a.a.config

import io.reactivex.Observable

internal interface AdsConfigRepository {

    fun getConfig(): AdsConfig

    fun observeConfig(): Observable<AdsConfig>

}
