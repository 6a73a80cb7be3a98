/*
 * Sends one request and returns a status code; DefaultConnectionManager treats 0 as success.
 */
package analytics.ets.connection

internal interface RequestSender {

    fun send(request: Request): Int
}
