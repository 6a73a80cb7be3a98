/*
 * Models an ad load outcome as either a loaded ad or an error message, both with value equality.
 */
package app.ads.openad

import java.util.Locale

/**
 * Defines possible [OpenAdLoader.load] results.
 */
internal sealed class LoadResult {

    class Success(val openAd: OpenAd) : LoadResult() {

        override fun toString(): String {
            // Locale.ROOT keeps the upper-casing of the info key independent of the device
            // language.
            return "Success: " + openAd.getInfo().key.uppercase(Locale.ROOT)
        }

        /**
         * Equality and hash both rest only on the wrapped ad, so two results holding the same ad
         * compare equal and hash alike in sets or maps.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other is Success) {
                if (openAd == other.openAd) {
                    return true
                }
            }
            return false
        }

        override fun hashCode(): Int {
            return openAd.hashCode()
        }
    }

    class Failure(val error: String) : LoadResult() {
        override fun toString(): String {
            return "Fail: $error"
        }

        /**
         * Two failures are equal when their error text matches, consistent with hashCode below.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other is Failure) {
                if (this.error == other.error) {
                    return true
                }
            }
            return false
        }

        override fun hashCode(): Int {
            return error.hashCode()
        }
    }
}
