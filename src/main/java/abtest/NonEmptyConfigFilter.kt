/*
 * Drops configs that have no A/B tests, so an empty config cannot wipe current groups or queued
 * events.
 */
package abtest

import e.a.f.config.AbTestConfig
import io.reactivex.functions.Predicate

internal object NonEmptyConfigFilter : Predicate<AbTestConfig> {

    override fun test(config: AbTestConfig): Boolean {
        return config.abTests.isNotEmpty()
    }
}
