/*
 * Contract for a running, observable count of pending stored events.
 */
package e.a.e.a.f.dao

import io.reactivex.Observable

internal interface BatchCountController {
    fun observe(): Observable<Long>
    fun sync()
    fun add(count: Int)
    fun reset()
}
