package app.events.dispatch

internal class EventCountPredicate<T>(val sender: EtsEventSender) : u.b.a0.k<Long> {
    override fun test(t: Long): Boolean {
        val requiredCount = sender.configManager.getConfig().batchThresholdCount
        // A threshold of zero or less makes any count pass.
        return t >= requiredCount
    }
}
