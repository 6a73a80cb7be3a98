/*
 * Enumerates ad networks, each tied to a string key. Postbid variants reuse their base network's
 * key plus an underscore suffix. resolveBaseNetwork maps a variant back to its base network, and
 * toString exposes the key.
 */
package ads.session

/**
 * Captures registered ad network id.
 */
enum class AdNetwork(val key: String) {
    AMAZON("amazon"),

    APPLOVIN("applovin"),

    FACEBOOK("facebook"),

    ADMOB("admob"),
    ADMOB_POSTBID("admob_postbid"),

    INNERACTIVE("inneractive"),
    INNERACTIVE_POSTBID("inneractive_postbid"),

    IRONSOURCE("ironsource"),

    MOPUB("mopub"),

    SMAATO("smaato"),
    SMAATO_POSTBID("smaato_postbid"),

    UNITY("unity"),

    YANDEX("yandex"),

    MYTARGET("mytarget"),

    PUBNATIVE("pubnative"),

    VERIZON("verizon"),

    BIDMACHINE("bidmachine"),
    BIDMACHINE_POSTBID("bidmachine_postbid"),

    INMOBI("inmobi"),

    VUNGLE("vungle"),

    OGURY("ogury"),

    TIKTOK("tiktok"),

    LANVITEC("lanvitec"),

    HYPRMX("hyprmx"),

    DEBUG("debug"),

    UNKNOWN("unknown");

    /**
     * Example: ADMOB_POSTBID has key "admob_postbid", which is cut at the first '_' to "admob" and
     * resolves to ADMOB. A key without '_' returns this constant. A prefix with no matching key
     * gives UNKNOWN.
     */
    fun resolveBaseNetwork(): AdNetwork {
        return if ('_' in key) {
            values().firstOrNull { it.key == key.substringBefore('_') }
                ?: return UNKNOWN
        } else {
            this
        }
    }

    /**
     * String templates and logs therefore show the lowercase key, not the constant name.
     */
    override fun toString(): String = key


    companion object
}
