/*
 * Pairs all stored groups with the new groups, in the order the change filter and handler read as
 * old and new.
 */
package e.a.f.groupsync

import io.reactivex.functions.BiFunction

object GroupsZipper :
    BiFunction<Map<String, String>, Map<String, String>, Pair<Map<String, String>, Map<String, String>>> {

    override fun apply(
        allGroups: Map<String, String>,
        newGroups: Map<String, String>
    ): Pair<Map<String, String>, Map<String, String>> {
        return allGroups to newGroups
    }
}
