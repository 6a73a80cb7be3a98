package app.ad.controller

import app.tracking.ViewabilityEntry
import com.hyprmx.android.sdk.activity.HyprMXWebTrafficViewController
import com.hyprmx.android.sdk.analytics.AdClosedAction
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/** The web-traffic viewer's helpers: trampoline events reach the viewer in order, and an unknown close marks the page closed first. */
class WebTrafficCoroutinesTest {

    @Test
    fun trampolineEventsInOrderAndAnUnknownCloseAfterThePageIsMarkedClosed() = runBlocking {
        val channel = Channel<ViewabilityEntry>(Channel.BUFFERED)
        val seen = mutableListOf<Any>()
        val viewer = object : HyprMXWebTrafficViewController(channel) {
            override fun handleTrampoline(entry: ViewabilityEntry) { seen.add(entry) }
            override suspend fun closeAd(action: AdClosedAction) { seen.add("$action closed=$isPageClosed") }
        }
        val first = ViewabilityEntry.TrackingError("first")
        val second = ViewabilityEntry.TrackingError("second")
        channel.send(first); channel.send(second); channel.close()

        TrafficTrampolineCoroutine(viewer).invoke()
        unknownCloseCoroutine(viewer)

        assertEquals(listOf(first, second, "UNKNOWN closed=true"), seen)
    }
}
