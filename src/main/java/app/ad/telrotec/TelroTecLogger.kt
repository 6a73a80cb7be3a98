/*
 * Contract for reporting one detected broken render, taking no arguments.
 */
package app.ad.telrotec

internal interface TelroTecLogger {

    fun log()
}
