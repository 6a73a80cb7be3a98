/*
 * Exposes impressions as an RxJava Observable that callers subscribe to.
 */
package ad.impression

import io.reactivex.Observable

interface ImpressionStream {

    val impressions: Observable<ImpressionData2>
}
