package e.a.f.settings

import io.reactivex.functions.Function

/**
 * Maps groups json string to [String] -> [String] map.
 */
internal class GroupsJsonMapper(private val settings: AbTestSettings) :
    Function<String, Map<String, String>> {

    /**
     * Shares the settings' helper so parsing matches observeAllGroups and loadGroups.
     */
    override fun apply(it: String): Map<String, String> {
        return settings.gsonHelper.jsonToMap(it)
    }
}
