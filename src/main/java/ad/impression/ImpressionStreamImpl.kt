/*
 * Relays impressions from a swappable upstream stream through one PublishSubject, so subscribers
 * keep a single Observable while the upstream changes.
 */
package ad.impression

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

class ImpressionStreamImpl : ImpressionStream {
    /**
     * As a PublishSubject, it gives late subscribers nothing already emitted, only later
     * impressions.
     */
    private val subject = PublishSubject.create<ImpressionData2>()

    override val impressions: Observable<ImpressionData2>
        get() = subject

    var upstream: ImpressionStream? = null
        set(value) {
            // Ends forwarding from the previous upstream so that two sources never feed the
            // subject at once; setting null only detaches.
            disposable?.dispose()
            field = value
            // forwards the impressions of the new upstream into this stream
            disposable = value?.impressions?.subscribe(subject::onNext)
        }

    private var disposable: Disposable? = null
}
