/*
 * Turns each FragmentManager lifecycle callback into a numeric code paired with the fragment, logs
 * it, and pushes it onto one PublishSubject. Codes 101 to 105 cover attach, create, view created,
 * started and resumed. Codes 201 to 205 cover paused, stopped, view destroyed, destroyed and
 * detached.
 */
package fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import module.LifecycleModule
import io.reactivex.subjects.PublishSubject

class FragmentCallbacks : FragmentManager.FragmentLifecycleCallbacks() {

    /**
     * A PublishSubject keeps no history, so subscribers see only events emitted after they
     * subscribe. It is completed from outside, by ActivityFragmentEvents or RemoveFragmentAction.
     */
    val events = PublishSubject.create<Pair<Int, Fragment>>()

    override fun onFragmentAttached(fm: FragmentManager, fragment: Fragment, context: Context) {
        emit(fragment, 101)
    }

    override fun onFragmentCreated(fm: FragmentManager, fragment: Fragment, savedInstanceState: Bundle?) {
        emit(fragment, 102)
    }

    override fun onFragmentPaused(fm: FragmentManager, fragment: Fragment) {
        emit(fragment, 201)
    }

    override fun onFragmentDestroyed(fm: FragmentManager, fragment: Fragment) {
        emit(fragment, 204)
    }

    override fun onFragmentDetached(fm: FragmentManager, fragment: Fragment) {
        emit(fragment, 205)
    }

    override fun onFragmentResumed(fm: FragmentManager, fragment: Fragment) {
        emit(fragment, 105)
    }

    override fun onFragmentStarted(fm: FragmentManager, fragment: Fragment) {
        emit(fragment, 104)
    }

    override fun onFragmentStopped(fm: FragmentManager, fragment: Fragment) {
        emit(fragment, 202)
    }

    override fun onFragmentViewCreated(fm: FragmentManager, fragment: Fragment, v: View, savedInstanceState: Bundle?) {
        emit(fragment, 103)
    }

    override fun onFragmentViewDestroyed(fm: FragmentManager, fragment: Fragment) {
        emit(fragment, 203)
    }

    /**
     * Publishes [event] for [fragment]: 1xx codes while it comes up, 2xx codes while it goes down.
     */
    private fun emit(fragment: Fragment, event: Int) {
        LifecycleModule.instance.logInfo {
            "[Fragment] $event - ${fragment.javaClass.simpleName}"
        }
        // The pair puts the code first and the fragment second, matching the Observable<Pair<Int,
        // Fragment>> type declared by FragmentEvents.
        events.onNext(event to fragment)
    }
}
