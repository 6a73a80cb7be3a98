package e.a.f.groupsync

import io.reactivex.functions.Predicate

/**
 * Filters new A/B test groups event if they has any changes.
 */
object ChangedGroupsFilter : Predicate<Pair<Map<String, String>, Map<String, String>>> {
    override fun test(it: Pair<Map<String, String>, Map<String, String>>): Boolean {
        val (oldGroups, newGroups) = it
        // Map equality compares entries, not order; an unchanged set of groups stops the chain
        // here.
        return oldGroups != newGroups
    }
}
