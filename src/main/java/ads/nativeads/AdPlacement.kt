/*
 * Contract for a destroyable placement reporting availability, impression state and its name.
 */
package ads.nativeads

import ad.impression.ImpressionData2

/**
 * Interface of the placement.
 */
internal interface AdPlacement : Destroyable {
    fun isAvailable(): Boolean
    fun getState(): ImpressionData2
    fun getPlacement(): String
}
