package ad.impression.abtest

/**
 * Stores the waterfall test group and the session counter values.
 */
interface WaterfallSettings {

    var abTestGroup: String

    val sessionLimit: Int

    fun setSessionCounter(value: Int)
}
