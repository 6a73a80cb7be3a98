package app.remoteconfig

import u.b.a0.Function

internal class PromoConfigMapper(
    private val owner: ConfigRepositoryImpl
) : Function<Boolean, Any?> {

    override fun apply(enabled: Boolean): Any? {
        // The enabled flag is ignored; the "promo" action is always requested.
        return owner.actionSingle("promo")
    }
}
