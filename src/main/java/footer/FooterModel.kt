/*
 * Holds the footer's text, background colour, minimum height and up to two icons, and builds them
 * from a JSON object. fromJson reads only the first two entries of an optional "images" array and
 * keeps each icon only when its entry has an inner "image" object.
 */
package footer

import app.omid.util.optStringOrNull
import org.json.JSONObject
import java.io.Serializable

internal class FooterModel(
    val text: String? = null,
    @JvmField var backgroundColor: String? = null,
    val minHeight: Int = 0,
    val image1: FooterIcon? = null,
    val image2: FooterIcon? = null,
    @JvmField val iconsOnly: Boolean = false) : Serializable {
    companion object {
        @JvmStatic
        fun fromJson(obj: JSONObject?): FooterModel {
            // A null object yields the shared DEFAULT instance rather than a new model.
            if (obj == null) return DEFAULT

            var icon1: FooterIcon? = null
            var icon2: FooterIcon? = null
            if (obj.has("images")) {
                val imageJsonArray = obj.getJSONArray("images")
                if (imageJsonArray.length() > 0) {
                    // The entry must be a JSONObject or the cast throws; a missing portrait_url
                    // throws JSONException, while height and width fall back to 15.
                    val innerOjt = (imageJsonArray.get(0) as JSONObject).optJSONObject("image")
                    if (innerOjt != null) {
                        icon1 = FooterIcon(innerOjt.getString("portrait_url"), innerOjt.optInt("height", 15), innerOjt.optInt("width", 15), innerOjt.optStringOrNull("link"))
                    }
                }
                if (imageJsonArray.length() > 1) {
                    val innerOjt = (imageJsonArray.get(1) as JSONObject).optJSONObject("image")
                    if (innerOjt != null) {
                        icon2 = FooterIcon(innerOjt.getString("portrait_url"), innerOjt.optInt("height", 15), innerOjt.optInt("width", 15), innerOjt.optStringOrNull("link"))
                    }
                }
            }

            // Parsed models are never icons-only, min_height falls back to 51, and optString never
            // returns null, so text and colour are non-null here even when their keys are absent.
            return FooterModel(obj.optString("text"), obj.optString("background_color"), obj.optInt("min_height", 51), icon1, icon2, false)
        }

        /**
         * DEFAULT is icons-only with no first icon, so the presenter starts it hidden.
         */
        @JvmField
        val DEFAULT = FooterModel(null, null, 0, null, null, true)
    }
}
