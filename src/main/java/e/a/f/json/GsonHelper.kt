/*
 * Wraps one Gson instance and parses flat JSON objects into string maps.
 */
package e.a.f.json

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.JsonSyntaxException

internal class GsonHelper {

    val gson = Gson()

    /**
     * Converts String Json field into String:String Map
     */
    fun jsonToMap(jsonString: String): Map<String, String> {
        val map = mutableMapOf<String, String>()
        try {
            val jsonObject = JsonParser.parseString(jsonString).asJsonObject
            for (entry in jsonObject.entrySet()) {
                val key = entry.key
                // Values are read with asString, so a number becomes text, e.g. {"a":1} gives
                // a="1".
                map[key] = entry.value.asString
            }
        } catch (e: JsonSyntaxException) {
            // malformed json: the map stays empty
        }
        return map
    }
}
