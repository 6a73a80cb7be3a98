/*
 * Toggle whose enabled flag is fixed at construction; equality compares that flag.
 */
package config.remote.flag

data class FirebaseRemoteConfigImpl(
    override val isEnabled: Boolean
) : RemoteConfigToggle
