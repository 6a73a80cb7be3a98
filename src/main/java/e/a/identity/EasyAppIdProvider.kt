/*
 * Contract for supplying the app id as a Single; AppIdentity implements it.
 */
package e.a.identity

import io.reactivex.Single

interface EasyAppIdProvider {
    fun getEasyAppId(): Single<String>
}
