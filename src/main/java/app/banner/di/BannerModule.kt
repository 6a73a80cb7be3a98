package app.banner.di

import ads.session.AdType as AdFormat
import ad.factory.BaseAdFactory

/**
 * Banner-specific ad factory; all behaviour comes from BaseAdFactory configured with
 * AdFormat.BANNER.
 */
internal object BannerModule : BaseAdFactory(AdFormat.BANNER)
