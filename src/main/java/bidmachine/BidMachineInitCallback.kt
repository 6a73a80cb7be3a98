/*
 * Receives BidMachine's initialization callback on behalf of one controller.
 */
package bidmachine

import io.bidmachine.InitializationCallback

class BidMachineInitCallback(private val controller: BidMachineControllerImpl) : InitializationCallback {

    override fun onInitialized() {
    }
}
