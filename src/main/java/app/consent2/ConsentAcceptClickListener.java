/*
 * Click handler that publishes a ConsentPageRequest with code 101 for the dialog's current page on
 * the fragment's eventSubject.
 */
package app.consent2;

import android.view.View;

import app.consent.model.ConsentPageRequest;
import com.lorrafen.consent.model.ConsentPage;

public final class ConsentAcceptClickListener implements View.OnClickListener {
   public final ConsentDialogFragment host;

   public ConsentAcceptClickListener(ConsentDialogFragment host) {
      this.host = host;
   }

   @Override
   public final void onClick(View view) {
      ConsentDialogFragment fragment = this.host;
      ConsentPage page = fragment.consentPage;
      // While no page is set the click does nothing.
      if (page != null) {
         fragment.eventSubject.onNext(new ConsentPageRequest(page, 101));
      }
   }
}
