/*
 * Click handler for links in the consent dialog. It reads the URL from the view's tag and reports
 * it as a ConsentPageRequest with code 300 and a link extra. It then shows the URL in a
 * WebViewConsentDialog, which is stored on the fragment.
 */
package app.consent2;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.consent.browser.WebViewConsentDialog;
import app.consent.model.ConsentPageRequest;
import app.util.AppUtilsKt;
import com.lorrafen.consent.model.ConsentPage;

import java.util.Objects;

public final class ConsentLinkClickListener implements View.OnClickListener {
   public final ConsentDialogFragment host;

   public ConsentLinkClickListener(ConsentDialogFragment host) {
      this.host = host;
   }

   // Opens the link stored in the clicked view's tag.
   @Override
   public final void onClick(View view) {
      ConsentDialogFragment fragment = this.host;
      Objects.requireNonNull(fragment);
      String link = (String)view.getTag();
      // A tag that is null or empty text does nothing, and a tag that is not a String fails at the
      // cast above.
      if (AppUtilsKt.isNotNullOrEmptyText(link)) {
         Fragment linkDialog = fragment.webViewDialog;
         // Dismisses a link dialog that is still added before a new one replaces it.
         if (linkDialog != null && linkDialog.isAdded()) {
            fragment.webViewDialog.dismiss();
         }

         // The request is published only when a page is set, but the web dialog below opens either
         // way.
         ConsentPage page = fragment.consentPage;
         if (page != null) {
            io.reactivex.subjects.PublishSubject<ConsentPageRequest> subject = fragment.eventSubject;
            ConsentPageRequest request = new ConsentPageRequest(page, 300);
            if (request.extras == null) {
               request.extras = new Bundle();
            }

            request.extras.putString("link", link);
            subject.onNext(request);
         }

         // getFragmentManager returns null while the fragment is not attached; in that case no
         // dialog is shown and webViewDialog keeps its earlier value.
         FragmentManager fragmentManager = fragment.getFragmentManager();
         if (fragmentManager != null) {
            fragment.webViewDialog = WebViewConsentDialog.show(fragmentManager, link);
         }
      }
   }
}
