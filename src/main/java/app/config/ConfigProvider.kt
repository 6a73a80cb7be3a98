package app.config

import com.google.gson.JsonDeserializer
import io.reactivex.Observable

/**
 * Gives the stored config, read by the caller's deserializer, now and after each update.
 */
interface ConfigProvider {
    /**
     * The deserializer is registered for type, and each value emitted is read as type.
     */
    fun <T> observeConfig(type: Class<T>, deserializer: JsonDeserializer<*>): Observable<T>
}
