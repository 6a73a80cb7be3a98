package ad.impression.abtest

/**
 * Persists the waterfall group and the session id at which it should be reported.
 */
interface WaterfallSettings {

    fun getAbTestGroup(): String

    fun setAbTestGroup(value: String)

    fun getSessionLimit(): Int

    fun setSessionCounter(value: Int)
}
