package adjust

import com.adjust.sdk.Adjust
import io.reactivex.functions.Consumer

/** Resumes and pauses Adjust with the app lifecycle state */
object AdjustLifecycleListener : Consumer<Any> {

    override fun accept(any: Any) {
        // Expects a Pair whose first element is a numeric state; any other shape throws a
        // ClassCastException.
        val state = ((any as Pair<*, *>).first as Number).toInt()
        when (state) {
            // State 102 resumes tracking and 200 pauses it; other states are ignored.
            102 -> {
                Adjust.onResume()
            }

            200 -> {
                Adjust.onPause()
            }
        }
    }
}
