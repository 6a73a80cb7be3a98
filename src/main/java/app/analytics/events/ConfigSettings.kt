/*
 * Holds the stored ETag, the last saved config CSV and the app version it matches.
 */
package app.analytics.events

internal interface ConfigSettings {

    var etag: String

    var configString: String

    var cachedAppVersion: String
}
