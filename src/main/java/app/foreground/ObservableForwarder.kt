/*
 * Observable whose latest subscriber receives items and errors from every source given to
 * forwardFrom. The subscriber's Disposable is one shared CompositeDisposable, so disposing it
 * cancels all forwarded sources.
 */
package app.foreground

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

/**
 * Keeps observer subscription during subscribing/unsubscribing to the
 * possible observable sources.
 */
internal class ObservableForwarder<Type : Any> : Observable<Type>() {

    private var observer: Observer<in Type>? = null
    private val disposables = CompositeDisposable()

    override fun subscribeActual(observer: Observer<in Type>) {
        // A later subscriber replaces the earlier one, which then stops receiving items.
        this.observer = observer
        observer.onSubscribe(disposables)
    }

    /**
     * Allows to forward emissions from another observable
     */
    fun forwardFrom(source: Observable<Type>) {
        // Items that arrive before anyone subscribes are dropped, and a source's completion is not
        // passed on.
        val disposable = source.subscribe(
            Consumer<Type> { this.observer?.onNext(it) },
            Consumer<Throwable> { this.observer?.onError(it) }
        )
        disposables.add(disposable)
    }
}
