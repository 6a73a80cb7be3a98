/*
 * Runnable that forces one scroll-indicator refresh by calling the fragment's scrollListener with
 * the scroll view and all offsets at zero.
 */
package app.consent2;

public final class ConsentLayoutRunnable implements Runnable {
   public final ConsentDialogFragment host;

   public ConsentLayoutRunnable(ConsentDialogFragment host) {
      this.host = host;
   }

   @Override
   public final void run() {
      ConsentDialogFragment fragment = this.host;
      fragment.scrollListener.onScrollChange(fragment.scrollView, 0, 0, 0, 0);
   }
}
