/*
 * Gives the current impression identifier and replaces it on request.
 */
package ad.impression.id

import ad.impression.ImpressionId

interface ImpressionIdProvider {

    fun renewId()

    fun getId(): ImpressionId
}
