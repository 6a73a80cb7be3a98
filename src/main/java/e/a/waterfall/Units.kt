/*
 * Shared BigDecimal constant that scales publisher revenue into a CPM value.
 */
package e.a.waterfall

import java.math.BigDecimal

internal object Units {
    val THOUSAND = BigDecimal(1000)
}
