package e.a.a.lanvitec

import ads.session.AdType

/**
 * Interface for checking supported ad types.
 */
internal interface LanviTecChecker {
    /**
     * Return true if ad of given type is loaded.
     */
    fun isLoaded(adType: AdType): Boolean
}
