package app.util

import app.lanvitec.cache2.CacheStateProvider
import com.lorrafen.lanvitec.model.Campaign
import io.reactivex.Completable

/**
 * Callbacks from the promo screens back into tracking and event streams.
 */
interface CampaignTracking : CacheStateProvider {
    /**
     * Tracks that campaign was shown to user.
     * @param campaign Campaign that was shown to user
     */
    fun trackImpression(campaign: Campaign)

    /**
     * Tracks that campaign was clicked by user
     * @param campaign Campaign that was clicked by user
     */
    fun trackClick(campaign: Campaign): Completable

    /**
     * Tracks that campaign was closed.
     * @param campaign Campaign that was shown to user
     */
    fun onCampaignClosed(campaign: Campaign)

    /**
     * Tracks that reward was granted to the user (only rewarded campaigns are tracked).
     * @param campaign Campaign that was shown to user
     */
    fun onRewardGranted(campaign: Campaign)
}
