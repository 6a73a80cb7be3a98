/*
 * Persisted rate counters and flags, plus the check that decides from a config whether to show the
 * dialog.
 */
package rate.settings

import rate.config.RateConfig

internal interface RateSettings {

    var rateCount: Int

    var viewCount: Int

    var rateDisabled: Boolean

    fun setRated(value: Boolean)

    fun shouldShowRate(config: RateConfig): Boolean
}
