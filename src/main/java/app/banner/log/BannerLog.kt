/*
 * Single shared banner logger, an AbstractLogger with two fixed strings.
 */
package app.banner.log

import app.logging.AbstractLogger

internal object BannerLog : AbstractLogger("EasyBanner", "com.lorrafen.ads.banner")
