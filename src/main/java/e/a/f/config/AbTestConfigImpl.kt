/*
 * Holds the AB test map as a settable property, initially empty.
 */
package e.a.f.config

internal class AbTestConfigImpl : AbTestConfig {
    override var abTests: Map<String, AbTest> = emptyMap()

    override fun toString(): String = "AbTestConfigImpl(abTests=$abTests)"
}
