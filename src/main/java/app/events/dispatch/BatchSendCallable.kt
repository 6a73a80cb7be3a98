/*
 * Sends one batch of stored events for the sender's channel, using its configured threshold count,
 * and returns sendBatch's result code.
 */
package app.events.dispatch

import java.util.concurrent.Callable

internal class BatchSendCallable(val mapper: BatchSendFlatMapper) : Callable<Int> {
    override fun call(): Int {
        val sender = mapper.sender
        val config = sender.configManager.config
        return sender.batchSendEventRepository.sendBatch(config.batchThresholdCount, mapper.sender.isAd)
    }
}
