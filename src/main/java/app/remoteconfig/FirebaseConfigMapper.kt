package app.remoteconfig

import u.b.a0.Function

internal class FirebaseConfigMapper(
    private val owner: ConfigRepositoryImpl
) : Function<Boolean, Any?> {

    override fun apply(enabled: Boolean): Any? {
        // The enabled flag is ignored; the "firebase_config" action is always requested.
        return owner.actionSingle("firebase_config")
    }
}
