/*
 * Holds the current impression identifier: it starts with a fresh UUID id and is replaced by a new
 * one on each renewId call.
 */
package ad.impression.id

import ad.impression.ImpressionId
import ad.impression.UuidImpressionId
import app.logging.AbstractLogger

class ImpressionIdManager(
    private val log: AbstractLogger
) : ImpressionIdProvider {

    private var id: ImpressionId = UuidImpressionId()

    override fun renewId() {
        // The new id is built before assignment so the log line shows the old and new values.
        UuidImpressionId().let {
            log.d("Update ImpressionId: $id->$it")
            id = it
        }
    }

    override fun getId(): ImpressionId = id
}
