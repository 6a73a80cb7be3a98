package app.pagecache

import android.app.Activity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit

/**
 * Counts a page's close timer down once the page has finished loading (page state 2): [ticks]
 * gives the seconds left each second, down to 0, then completes. [disposable] stops it.
 */
class PageTimer(activity: Activity, pageState: Observable<Int>, owner: Class<*>, seconds: Long) {

    /**
     * A BehaviorSubject, so a late subscriber first gets the latest tick.
     */
    val ticks: BehaviorSubject<Long> = BehaviorSubject.create()

    /**
     * take(1) makes only the first finished state start the count. intervalRange emits 1 to
     * seconds, one second apart, so with seconds = 3 the ticks are 2, 1, 0, and then it completes.
     * It runs on the main thread.
     */
    val disposable: Disposable = pageState
        .filter { it == PAGE_FINISHED }
        .take(1)
        .flatMap { Observable.intervalRange(1, seconds, 1, 1, TimeUnit.SECONDS, AndroidSchedulers.mainThread()) }
        .map { seconds - it }
        .subscribe({ ticks.onNext(it) }, { ticks.onError(it) }, { ticks.onComplete() })

    private companion object {
        const val PAGE_FINISHED = 2
    }
}
