/*
 * Parses ab_groups JSON through Gson with the V1 deserializer registered, checking one config that
 * parses and one that fails.
 */
package com.lorrafen.abtest.config

import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException
import e.a.f.config.AbTestConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class AbTestConfigDeserializerV1Test {

    private val gson = GsonBuilder().registerTypeAdapter(AbTestConfig::class.java, AbTestConfigDeserializerV1()).create()

    @Test
    fun testsAreKeyedByNameAndAnEventWithoutANameFailsThemAll() {
        // The speed group has neither group nor custom_events. It is expected with an empty group
        // string and no events.
        val config = gson.fromJson("{\"ab_groups\":[{\"name\":\"color\",\"group\":\"red\"," +
            "\"custom_events\":[{\"n\":\"tok1\",\"s\":\"adjust\",\"p\":{\"k\":1}}]},{\"name\":\"speed\"}]}", AbTestConfig::class.java)
        assertEquals("color=red [tok1 adjust {k=1}], speed= []", config.abTests.entries.joinToString {
            "${it.key}=${it.value.group} ${it.value.events.map { e -> "${e.name} ${e.service} ${e.params}" }}" })
        // A single custom event without its n name fails the whole parse rather than being
        // skipped.
        assertThrows(JsonParseException::class.java) {
            gson.fromJson("{\"ab_groups\":[{\"name\":\"color\",\"custom_events\":[{\"s\":\"adjust\"}]}]}", AbTestConfig::class.java)
        }
    }
}
