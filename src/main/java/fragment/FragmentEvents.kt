package fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import io.reactivex.Observable

/**
 * Tracks current [Fragment]'s States.
 */
interface FragmentEvents {

    /**
     * Current [Fragment]'s states.
     */
    fun observeFragments(activity: FragmentActivity): Observable<Pair<Int, Fragment>>
}
