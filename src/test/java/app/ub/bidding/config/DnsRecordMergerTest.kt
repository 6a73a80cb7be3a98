package app.ub.bidding.config

import com.smaato.sdk.core.di.DiConstructor
import com.smaato.sdk.core.di.DiRegistry
import com.smaato.sdk.core.util.collections.Iterables
import com.smaato.sdk.ub.config.dns.TXT
import org.junit.Assert.assertEquals
import org.junit.Test

/** The TXT records of a configuration's domain are merged in answer order into one map of properties. */
class DnsRecordMergerTest {

    @Test
    fun recordsAreSplitIntoPairsAndALaterRecordWins() {
        // the resolver as ConfigModule registers it, with the DNS registry it adds
        val resolver = DiConstructor.create(DiRegistry.of(ConfigModule.INSTANCE)).get(DnsConfigResolver::class.java)
        // A pair with no "=" or with an empty value maps to null; "=x" is kept whole as a key; an
        // empty record adds nothing.
        val records = listOf(TXT("timestamp=2021-03-04T05:06:07Z&a=1&=x"), TXT(""), TXT("a=2&noconf&b="))
        // The reduce folds the records in list order, so "a" from the later record wins.
        val props = Iterables.reduce(records, HashMap(), DnsRecordMerger(resolver))
        assertEquals(mapOf("timestamp" to "2021-03-04T05:06:07Z", "a" to "2", "=x" to null, "noconf" to null, "b" to null), props)
    }
}
