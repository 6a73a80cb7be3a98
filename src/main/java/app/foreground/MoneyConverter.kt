/*
 * Multiplies or divides a Double by 1000 through a BigDecimal built from its decimal string, so
 * 1.5 becomes 1500.0 and back.
 */
package app.foreground

import java.math.BigDecimal

internal object MoneyConverter {
    
    private val SCALE = BigDecimal("1000")
    
    fun scaleUp(value: Double): Double {
        return (BigDecimal(value.toString()) * SCALE).toDouble()
    }

    fun scaleDown(value: Double): Double {
        return BigDecimal(value.toString()).divide(SCALE).toDouble()
    }

}
