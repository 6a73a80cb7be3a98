package e.a.a.e0.d.prebid

import e.j.x.d.b
import io.reactivex.SingleEmitter

/**
 * Bridges bidder callbacks to the Single. Success uses onSuccess, while an error uses tryOnError
 * so a late failure after disposal is not thrown.
 */
internal class FacebookBidListener(
    private val emitter: SingleEmitter<b>
) : e.j.x.a.a {
  override fun a(response: b) {
    emitter.onSuccess(response)
  }

  override fun b(errorMessage: String?) {
    // The message may be null, which gives an Exception with no message.
    emitter.tryOnError(Exception(errorMessage))
  }
}
