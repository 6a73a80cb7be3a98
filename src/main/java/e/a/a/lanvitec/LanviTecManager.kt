package e.a.a.lanvitec

/**
 * Checks and provides cross promo ads.
 */
internal interface LanviTecManager : LanviTecChecker, LanviTecAdSource
