/*
 * Mutable AB test record whose fields all default to empty values.
 */
package e.a.f.config

internal data class AbTestImpl(
    var name: String = "",

    override var group: String = "",

    override var events: List<ServerEvent> = emptyList()
) : AbTest
