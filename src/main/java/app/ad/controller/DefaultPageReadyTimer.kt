package app.ad.controller

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Notifies a listener when a page has not become ready within a given time.
 * Timers run on the main dispatcher under their own job, which [cancelAll] cancels.
 */
class DefaultPageReadyTimer @JvmOverloads constructor(
    scope: CoroutineScope,
    parentJob: Job? = scope.coroutineContext[Job],
    job: CompletableJob = Job(parentJob),
) : Scheduler, CoroutineScope {

    /**
     * This holds the job that cancelAll cancels, which is a child of the caller's job when one
     * exists.
     */
    private val job: Job = job
    /**
     * Timers run on the main dispatcher, so listeners may touch views directly.
     */
    private val scope = CoroutineScope(job + Dispatchers.Main + CoroutineName("PageReadyTimer"))

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    override fun scheduleAfter(delayMillis: Long, pageReadyTimeoutListener: CompletionCallback) {
        launch {
            delay(delayMillis)
            // isActive drops a callback whose timer was cancelled right as the delay ended.
            if (isActive) pageReadyTimeoutListener.onComplete()
        }
    }

    override fun cancelAll() {
        // Cancelling the job stops every pending timer, and later launches on the cancelled job
        // never run.
        job.cancel()
    }
}
