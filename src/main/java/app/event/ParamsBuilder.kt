/*
 * Base for fluent builders that write values into one Bundle and return the concrete builder type
 * T so calls can chain. Subclasses supply self(). Some setters return self() and others cast this
 * to T; both yield the same object when T is the subclass's own type, as in the builders here.
 * putAll, putMap and putEnumValue all go through putString, so their values are stored as text.
 */
package app.event

import android.os.Bundle

/** @param params will be put onto the new [AnalyticsEvent]. */
@Suppress("UNCHECKED_CAST")
abstract class ParamsBuilder<T>(val params: Bundle) {
    abstract fun self(): T

    fun putAll(data: Bundle): T {
        data.keySet().forEach {
            // Each value is read whatever its type, and putString stores its text form.
            putString(it, data.get(it))
        }
        return this as T
    }

    /**
     * Uses the enum constant's name as the key; for example, a constant FOO stores the int under
     * "FOO".
     */
    fun putEnumInt(key: Enum<*>, value: Int): T = putInt(key.name, value)

    fun putEnumValue(key: Enum<*>, value: Any?): T = putString(key.name, value)

    fun putFloat(key: String, value: Float): T {
        params.putFloat(key, value)
        return this as T
    }

    fun putInt(key: String, value: Int): T {
        params.putInt(key, value)
        return self()
    }

    fun putLong(key: String, value: Long): T {
        params.putLong(key, value)
        return this as T
    }

    fun putString(key: String, value: Any?): T {
        // Kotlin's nullable toString turns a null value into the text "null" rather than leaving
        // the key empty.
        params.putString(key, value.toString())
        return self()
    }

    /**
     * Bundle puts replace any existing entry, so a map key already in params overwrites the
     * earlier value.
     */
    fun putMap(data: Map<String, Any?>): T {
        data.forEach {
            putString(it.key, it.value)
        }
        return this as T
    }
}
