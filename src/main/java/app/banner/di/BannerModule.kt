package app.banner.di

import ads.session.AdType
import ad.factory.BaseAdFactory

/**
 * Banner-specific ad factory; all behaviour comes from BaseAdFactory configured with
 * AdType.BANNER.
 */
internal object BannerModule : BaseAdFactory(AdType.BANNER)
