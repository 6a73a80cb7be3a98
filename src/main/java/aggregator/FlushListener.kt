/*
 * Callback that FlushTimer invokes on each tick to trigger a flush.
 */
package aggregator

interface FlushListener {

    fun flush()

}
