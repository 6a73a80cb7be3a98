/*
 * Shared JSON setup for waterfall attempt lists: a Gson instance with the attempt adapter
 * registered, and the list type to serialize against.
 */
package ad.impression.waterfall

import e.a.waterfall.WaterfallAttemptData
import com.lorrafen.ads.analytics.waterfall.WaterfallAttemptSerializer
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

internal object WaterfallJson {

    /**
     * Lazy, so the Gson instance is built on first use and then reused by every caller.
     */
    val gson: Gson by lazy {
        GsonBuilder().registerTypeAdapter(
            WaterfallAttemptData::class.java,
            WaterfallAttemptSerializer()
        ).create()
    }

    /**
     * The TypeToken keeps the List element type that erasure would drop, so Gson serializes each
     * element with the registered adapter.
     */
    val attemptsType: Type = object : TypeToken<List<WaterfallAttemptData>>() {}.type
}
