/*
 * Column names in CSV order, since parseConfig matches columns by position.
 */
package app.analytics.events

internal enum class EventColumn {

    EVENT_NAME,
    GDPR,
    ADJUST_TOKEN,
    ADJUST,
    FACEBOOK,
    FIREBASE,
    AGGREGATE,
    ETS,
    IMMEDIATE,
    AD_EVENT
}
