/*
 * Immutable data holder for a segment string that may be null.
 */
package config.properties

internal data class PropertiesConfig(val segment: String?)
