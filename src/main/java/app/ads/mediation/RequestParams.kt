/*
 * Builds ad-request keywords from comma-separated key:value text. It keeps both the joined keyword
 * string and a key-to-value map.
 */
package app.ads.mediation

import java.util.regex.Pattern

/**
 * Comma-separated `key:value` keywords and the key-value map parsed from them.
 */
internal class RequestParams private constructor(
    val keywords: String,
    val keyValues: Map<String, String>
) {

    class RequestParamsBuilder {

        /**
         * The whole token must contain a colon and no & or =. Extra colons stay in the value, so
         * "a:b:c" gives key "a" and value "b:c".
         */
        private val keywordPattern = Pattern.compile("[^&=]*:[^&=]*")
        private val keywordsBuilder = StringBuilder()
        private val keyValueMap = mutableMapOf<String, String>()

        init {
            // Runs first, so every keyword string begins with the modules entry.
            addKeywords("$KEY_MODULES:3.10.1")
        }

        fun addKeywords(keyValues: String): RequestParamsBuilder {
            // Only the whole input is trimmed, so in "a:1, b:2" the second key keeps its leading
            // space. A repeated key appears twice in keywords but keeps its last value in the map.
            keyValues.trim().split(',')
                .filter { it.isNotEmpty() && keywordPattern.matcher(it).matches() }
                .forEach {
                    if (keywordsBuilder.isNotEmpty()) {
                        keywordsBuilder.append(',')
                    }
                    keywordsBuilder.append(it)

                    val separator = it.indexOf(':')
                    val key = it.substring(0, separator)
                    val value = it.substring(separator + 1)
                    keyValueMap[key] = value
                }
            return this
        }

        fun build(): RequestParams {
            return RequestParams(keywordsBuilder.toString(), keyValueMap)
        }
    }
    companion object {
        private const val KEY_MODULES = "modules"
    }
}
