/*
 * Forwards each response string from the A/B request to the given listener.
 */
package abtest

import io.reactivex.functions.Consumer

internal class ListenerInvoker(private val listener: (String) -> Unit) :
        Consumer<String> {

    override fun accept(json: String) {
        listener(json)
    }
}
