/*
 * Checks query ids drawn from the sequence supplier and DNS labels, which may hold at most 63
 * bytes and must not be empty.
 */
package e.s.a.config.loader.dns

import com.smaato.sdk.ub.config.dns.DiDns
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class DnsIdsAndLabelsTest {

    @Test
    fun queryIdsCountUpAndWrapToOneAfterTheLargest() {
        // After this set, the next ids run past 0xFFFFFF, the largest 24-bit value, and restart at
        // 1, never 0.
        DiDns.a.a.set(0xFFFFFE)
        assertEquals(listOf(0xFFFFFE, 0xFFFFFF, 1, 2), List(4) { SequenceSupplier.INSTANCE.get() })
    }

    @Test
    fun aLabelHoldsAtMost63BytesAndIsNeverEmpty() {
        assertEquals(63, DnsLabel.of("a".repeat(63)).bytes.size)
        // The exception keeps the rejected 64-character text.
        assertEquals("a".repeat(64), assertThrows(DnsLabel.LabelTooLongException::class.java) { DnsLabel.of("a".repeat(64)) }.label)
        assertThrows(IllegalArgumentException::class.java) { DnsLabel.of("") }
    }
}
