package e.a.f.config

/**
 * Keys are test names; each value carries the group and its events.
 */
interface AbTestConfig {

    /**
     * Map with all of AB tests.
     *
     * key - AB test name
     * value - AB test object
     */
    val abTests: Map<String, AbTest>
}
