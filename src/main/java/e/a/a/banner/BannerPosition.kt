package e.a.a.banner

import android.view.Gravity

/**
 * Define position of banner ad on screen.
 */
enum class BannerPosition(val key: String, val gravity: Int) {
    TOP("top", Gravity.TOP or Gravity.CENTER_HORIZONTAL),
    BOTTOM("bottom", Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL);

    /**
     * Matching uses the enum name such as "TOP", not the lowercase key; unknown values fall back
     * to BOTTOM.
     */
    companion object {
        /**
         * Retrieve [BannerPosition] by its name. [BOTTOM] is default position.
         */
        @JvmStatic
        fun fromValue(value: String): BannerPosition =
            values().firstOrNull { it.name == value } ?: BOTTOM
    }
}
