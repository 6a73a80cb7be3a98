package app.settings

/**
 * Contains information about ad statistics.
 */
interface AdStatsStore {

    /**
     * Number of interstitial impressions.
     */
    var interstitialImpressions: Int

    /**
     * Number of interstitial clicks.
     */
    var interstitialClicks: Int

    /**
     * Number of banner impressions.
     */
    var bannerImpressions: Int

    /**
     * Number of banner clicks.
     */
    var bannerClicks: Int

}
