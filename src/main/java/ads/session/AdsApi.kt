/*
 * Joins six inherited interfaces into one API and adds initCompletable, which AdsFacade completes
 * once its initialization ends.
 */
package ads.session

import io.reactivex.Completable

interface AdsApi : e.a.a.banner.BannerManager,
    ad.interstitial.controller.InterstitialEvents,
    app.ads.rewarded.RewardedEvents,
    app.ads.openad.OpenAdController,
    ads.screen.ScreenChangeListener,
    app.ad.loader.AdLoadHandler
{
    val initCompletable: Completable
}
