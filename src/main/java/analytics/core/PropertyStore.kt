package analytics.core

/**
 * Takes the analytics properties of the app and the device.
 */
interface PropertyStore {
    /**
     * In the hub, a later value for the same name replaces the earlier one.
     */
    fun setProperty(name: String, value: String)
}
