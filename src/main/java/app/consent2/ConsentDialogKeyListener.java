/*
 * Back-key handler for the consent dialog. A back release on any of three named pages becomes a
 * ConsentPageRequest on the fragment's eventSubject, and the key is then reported as handled.
 * Every other key, action or page returns false and is left to the dialog.
 */
package app.consent2;

import android.content.DialogInterface;
import android.view.KeyEvent;

import app.consent.model.ConsentPageRequest;
import com.lorrafen.consent.model.ConsentPage;

import java.util.Objects;

public final class ConsentDialogKeyListener implements DialogInterface.OnKeyListener {
   public final ConsentDialogFragment host;

   public ConsentDialogKeyListener(ConsentDialogFragment host) {
      this.host = host;
   }

   // Handles the back key on the consent pages.
   @Override
   public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
      ConsentDialogFragment fragment = this.host;
      Objects.requireNonNull(fragment);
      boolean handled = false;
      // 4 is KeyEvent.KEYCODE_BACK and action 1 is ACTION_UP, so only the release of the back key
      // is acted on; the press itself returns false.
      if (keyCode == 4 && event.getAction() == 1) {
         ConsentPage page = fragment.consentPage;
         if (page != null) {
            String pageId = page.pageId;
            pageId.hashCode();
            int pageType = -1;
            // The hash code only narrows the candidates and equals confirms the id; an id matching
            // none of the three leaves pageType at -1.
            switch(pageId.hashCode()) {
            case -1154627132:
               if (pageId.equals("CONSENT_PAGE_ADS_OPTIONS")) {
                  pageType = 0;
               }
               break;
            case -738538004:
               if (pageId.equals("CONSENT_PAGE_EASY_OPTIONS")) {
                  pageType = 1;
               }
               break;
            case 49354526:
               if (pageId.equals("CONSENT_PAGE_ADS_PREFERENCES")) {
                  pageType = 2;
               }
            }

            // ADS_OPTIONS sends code 200, while EASY_OPTIONS and ADS_PREFERENCES send 100;
            // pageType -1 matches no case and leaves handled false.
            switch(pageType) {
            case 0:
               fragment.eventSubject.onNext(new ConsentPageRequest(page, 200));
               handled = true;
               break;
            case 1:
               fragment.eventSubject.onNext(new ConsentPageRequest(page, 100));
               handled = true;
               break;
            case 2:
               fragment.eventSubject.onNext(new ConsentPageRequest(page, 100));
               handled = true;
            }
         }
      }

      return handled;
   }
}
