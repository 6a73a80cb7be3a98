/*
 * Writes the stored firebaseConfig string into the incoming map under "firebase_config" and
 * returns that same map.
 */
package app.remoteconfig

import io.reactivex.functions.Function

internal class FirebaseConfigInjector(
    private val firebaseConfig: String
) : Function<Map<String, String>, Map<String, String>> {

    override fun apply(config: Map<String, String>): Map<String, String> {
        // The caller's map is changed in place, so it must be mutable at runtime. A read-only map
        // throws on the put.
        config as MutableMap<String, String>
        config["firebase_config"] = firebaseConfig
        return config
    }
}
