/*
 * Function object that forwards each config it receives into a BehaviorSubject.
 */
package app.events.config

import io.reactivex.subjects.BehaviorSubject

internal class ConfigSubjectOnNext(private val subject: BehaviorSubject<EtsConfig>) : (EtsConfig) -> Unit {
    override fun invoke(p1: EtsConfig) = subject.onNext(p1)
}
