/*
 * Constant names serve as the parameter keys on the analytics events AdEventLogger builds.
 */
package app.lanvitec.tracking

internal enum class EventParam {
    id,
    rewarded,
    app,
    count,
    statusCode,
    errorCode,
    errorCount
}
