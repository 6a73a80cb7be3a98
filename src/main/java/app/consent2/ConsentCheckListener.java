/*
 * Copies a checkbox's checked state into the required flag of the dialog's current consent page.
 */
package app.consent2;

import android.widget.CompoundButton;

import com.lorrafen.consent.model.ConsentPage;

public final class ConsentCheckListener implements CompoundButton.OnCheckedChangeListener {
   public final ConsentDialogFragment host;

   public ConsentCheckListener(ConsentDialogFragment host) {
      this.host = host;
   }

   @Override
   public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
      ConsentPage page = this.host.consentPage;
      // With no page set, or a page whose iconId is zero or below, the required flag is left
      // unchanged.
      if (page != null && page.iconId > 0) {
         page.required = isChecked;
      }
   }
}
