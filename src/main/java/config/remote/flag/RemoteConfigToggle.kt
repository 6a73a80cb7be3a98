/*
 * Contract for anything that exposes a single read-only enabled flag.
 */
package config.remote.flag

interface RemoteConfigToggle {

    val isEnabled: Boolean

}
