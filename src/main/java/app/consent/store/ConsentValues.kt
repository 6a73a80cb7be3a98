/*
 * One shared mutable string-to-string map, empty at start and editable from anywhere.
 */
package app.consent.store

object ConsentValues {

    val values: MutableMap<String, String> = mutableMapOf()

}
