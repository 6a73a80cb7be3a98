/*
 * Config parsed from the app config stream, with JSON keys set by the SerializedName annotations,
 * for example "ver" to version and "ok" to okText. Fields start with built-in values, and toString
 * feeds the update log line.
 */
package rate.config

import com.google.gson.annotations.SerializedName

internal class RateConfigData : RateConfig {

    @SerializedName("enabled")
    private var enabled: Int = 0

    @SerializedName("start")
    override val start: Int = 1

    @SerializedName("interval")
    override val interval: Int = 10

    @SerializedName("limit")
    override val limit: Int = 3

    @SerializedName("ver")
    override val version: Int = 1

    @SerializedName("title")
    override val title: String = "Hello"

    @SerializedName("message")
    override val message: String = "Do you like our app?"

    @SerializedName("ok")
    override val okText: String = "Yes, Rate it!"

    @SerializedName("cancel")
    override val cancelText: String = "Cancel"

    /**
     * Only the exact value 1 counts as enabled; 0, 2 or any other number gives false.
     */
    override val isEnabled: Boolean
        get() = enabled == 1

    override fun toString(): String {
        return "RateConfigImpl(enabled=$enabled, start=$start, interval=$interval, limit=$limit, version=$version, title='$title', message='$message', ok='$okText', cancel='$cancelText')"
    }

}
