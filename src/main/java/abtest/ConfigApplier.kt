/*
 * Rebuilds current groups and the event queue from each non-empty A/B config, using the stored
 * applied groups to decide which group wins.
 */
package abtest

import e.a.f.config.AbTestConfig
import e.a.f.module.AbTestModule
import io.reactivex.functions.Consumer

internal class ConfigApplier(private val manager: AbTestManager) :
        Consumer<AbTestConfig> {

    override fun accept(config: AbTestConfig) {
        manager.apply {
            // Both are rebuilt from scratch, so groups and events missing from this config are
            // dropped.
            currentGroups.clear()
            pendingEvents.clear()

            AbTestModule.d("AbTest config loaded: $config")
            config.abTests.forEach {
                val dashboardGroup = it.value
                val abGroupId = it.key

                // Example: with applied {"t1":"A"} and a config giving t1 "B" and t2 "C", t1 stays
                // "A" and is marked divergent without events, while t2 becomes "C" and its events
                // are queued.
                if (!appliedGroups.containsKey(abGroupId)) {
                    currentGroups[abGroupId] = it.value.group
                    pendingEvents.addAll(dashboardGroup.events)
                } else {
                    val appliedGroup = appliedGroups[abGroupId]!!
                    currentGroups[abGroupId] = appliedGroup
                    if (appliedGroup == dashboardGroup.group) {
                        pendingEvents.addAll(dashboardGroup.events)
                    } else {
                        divergentGroups[abGroupId] = appliedGroup
                    }
                }
            }

            // Applied groups take effect only for the first config after they were stored; they
            // are then cleared in memory and in storage.
            if (appliedGroups.isNotEmpty()) {
                appliedGroups.clear()
                prefs.saveGroups("applied_ab_groups", appliedGroups, true)
            }

            // Divergent groups are not cleared here, so they build up across configs until a
            // server reply clears them.
            if (divergentGroups.isNotEmpty()) {
                prefs.saveGroups("divergent_ab_groups", divergentGroups, true)
                networkClient.sendGroups(divergentGroups, requestListener)
            }

            prefs.saveCurrentGroups(currentGroups)
            sendPendingEvents()
        }
    }
}
