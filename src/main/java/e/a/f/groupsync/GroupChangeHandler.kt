/*
 * Receives a pair of stored and newly received A/B groups, reports an analytics event for each
 * test whose group changed, then persists the merged map.
 */
package e.a.f.groupsync

import e.a.f.settings.AbTestSettings
import analytics.core.Analytics
import app.event.AnalyticsEvent
import io.reactivex.functions.Consumer

internal class GroupChangeHandler(
    private val holder: SettingsHolder
) : Consumer<Pair<Map<String, String>, Map<String, String>>> {

    override fun accept(it: Pair<Map<String, String>, Map<String, String>>) {
        val (oldGroups, newGroups) = it

        // Tracking ab_group events
        newGroups.forEach { (testId, groupId) ->
            val oldGroup = oldGroups[testId]
            // A test missing from the old map gives null here, so newly seen tests are reported
            // too.
            if (oldGroup != groupId) {
                AnalyticsEvent.AnalyticsEventBuilder(EventType.ab_group.toString())
                    .putEnumValue(EventParam.test, testId)
                    .putEnumValue(EventParam.group, groupId)
                    .build()
                    .dispatchTo(Analytics)
            }
        }

        // Save all AB test groups
        val groups = oldGroups + newGroups
        // With +, new groups override old ones for the same test and old-only tests stay, e.g.
        // {a=1,b=2} + {b=3} gives {a=1,b=3}.
        holder.settings.saveGroups(AbTestSettings.GROUPS_ALL, groups, true)
    }
}
