package ad.impression.abtest

/**
 * Receives the waterfall test group name whenever it is reported.
 */
interface WaterfallGroupListener {

    fun onGroupChanged(group: String)
}
