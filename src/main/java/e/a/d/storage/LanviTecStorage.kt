/*
 * Persists cross-promo counters in one SharedPreferences store. It keeps per-campaign impression
 * and error counts under keys built by putting the campaign id into a template. It also keeps the
 * session numbers of the last shown and last requested promo, and a JSON map of rewarded
 * impressions per campaign. Every integer value reads as 0 until it is first written.
 */
package e.a.d.storage

import android.content.Context

import androidx.core.content.edit

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import app.util.prefs

import java.util.TreeMap

private const val CROSS_PROMO_STORE_NAME = "com.lorrafen.ads.CROSS_PROMO_SETTINGS"
/**
 * The <campaign_id> placeholder is replaced, so id "abc" gives the key
 * cross_promo_abc_impressions.
 */
private const val CAMPAIGN_IMPRESSION_KEY = "cross_promo_<campaign_id>_impressions"
private const val CAMPAIGN_REWARDED_IMPRESSION_KEY = "campaign_rewarded_impressions"
private const val LAST_PROMO_SESSION_NUMBER_KEY = "last_promo_session_number"
private const val LAST_PROMO_REQUEST_SESSION_NUMBER_KEY = "last_promo_request_session_number"
/**
 * Template for error counters; its distinct prefix and suffix keep an id's error count apart from
 * its impression count.
 */
private const val CAMPAIGN_ERROR_COUNT_KEY = "cross_promo_<campaign_id>_error_count"

/**
 * [LanviTecStorage] keeps campaign impressions in SharedPreferences
 */
internal class LanviTecStorage(
    context: Context,
    val gson: Gson = Gson()
) : PromoStorage {

    private val preferences = context.prefs(CROSS_PROMO_STORE_NAME)

    override fun incrementImpressions(campaignId: String) {
        // Read-then-write: a stored 4 becomes 5, and a missing key counts as 0, so the first call
        // stores 1.
        val impressionsKey = CAMPAIGN_IMPRESSION_KEY.replace("<campaign_id>", campaignId)
        val currentImpressions = preferences.getInt(impressionsKey, 0)
        preferences.edit {
            putInt(impressionsKey, currentImpressions + 1)
        }
    }

    override fun getImpressions(campaignId: String): Int {
        val impressionsKey = CAMPAIGN_IMPRESSION_KEY.replace("<campaign_id>", campaignId)
        return preferences.getInt(impressionsKey, 0)
    }

    /**
     * The getter deserializes a new map on each read, so changes to it are kept only after
     * assigning it back through the setter.
     */
    override var rewardedImpressions: MutableMap<String, Int>
        get() {
            // When nothing is stored, or the JSON parses to null, an empty TreeMap is returned
            // instead.
            return requireNotNull(preferences.getString(CAMPAIGN_REWARDED_IMPRESSION_KEY, "")).let { json ->
                //deserialize as TreeMap
                gson.fromJson<MutableMap<String, Int>>(json, RewardedImpressionsType().type)
            } ?: TreeMap()
        }
        set(value) {
            preferences.edit {
                // The whole map is written as one JSON string, replacing the previous value.
                putString(CAMPAIGN_REWARDED_IMPRESSION_KEY, gson.toJson(value))
            }
        }

    override var lastPromoSessionNumber: Int
        get() = preferences.getInt(LAST_PROMO_SESSION_NUMBER_KEY, 0)
        set(value) {
            preferences.edit {
                putInt(LAST_PROMO_SESSION_NUMBER_KEY, value)
            }
        }

    override var lastPromoRequestSessionNumber: Int
        get() = preferences.getInt(LAST_PROMO_REQUEST_SESSION_NUMBER_KEY, 0)
        set(value) {
            preferences.edit {
                putInt(LAST_PROMO_REQUEST_SESSION_NUMBER_KEY, value)
            }
        }

    override fun resetErrorCount(campaignId: String) {
        // Writes 0 explicitly instead of removing the key; getErrorCount reads both cases as 0.
        preferences.edit {
            putInt(getErrorCountKey(campaignId), 0)
        }
    }

    override fun incrementErrorCount(campaignId: String) {
        val errorCountKey = getErrorCountKey(campaignId)
        val currentErrorCount = preferences.getInt(errorCountKey, 0)
        preferences.edit {
            putInt(errorCountKey, currentErrorCount + 1)
        }
    }

    override fun getErrorCount(campaignId: String): Int {
        val errorCount = preferences.getInt(getErrorCountKey(campaignId), 0)
        return errorCount
    }

    private fun getErrorCountKey(campaignId: String) =
        CAMPAIGN_ERROR_COUNT_KEY.replace("<campaign_id>", campaignId)

    /**
     * This TypeToken makes Gson build a TreeMap, so the campaign ids in the map stay sorted.
     */
    internal class RewardedImpressionsType : TypeToken<TreeMap<String, Int>>()
}
