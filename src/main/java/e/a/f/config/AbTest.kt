package e.a.f.config

/**
 * Represents AB test unit
 */
interface AbTest {

    /**
     * AB test group
     */
    val group: String

    /**
     * AB test analytics events
     */
    val events: List<ServerEvent>
}
