package ads.session

/**
 * Declares supported ad format and ad unit types.
 */
enum class AdType(val key: String) {
    BANNER("banner"),
    INTERSTITIAL("interstitial"),
    REWARDED("rewarded"),
    NATIVE("native");

    /**
     * Returns the lower-case key instead of the enum name.
     */
    override fun toString(): String = key


    companion object
}
