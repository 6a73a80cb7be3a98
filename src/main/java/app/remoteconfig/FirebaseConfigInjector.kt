package app.remoteconfig

import u.b.a0.Function

internal class FirebaseConfigInjector(
    private val firebaseConfig: String
) : Function<MutableMap<String, Any?>, Any?> {

    override fun apply(config: MutableMap<String, Any?>): Any? {
        // Overwrites any existing "firebase_config" entry and mutates the passed map in place.
        config["firebase_config"] = firebaseConfig
        return config
    }
}
