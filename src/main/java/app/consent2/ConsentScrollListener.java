/*
 * Scroll listener that keeps the consent dialog's up and down indicator views in step with how far
 * the scroll view can still move.
 */
package app.consent2;

import android.view.View;

import androidx.core.widget.NestedScrollView;

public final class ConsentScrollListener implements NestedScrollView.OnScrollChangeListener {
   public final ConsentDialogFragment host;

   public ConsentScrollListener(ConsentDialogFragment host) {
      this.host = host;
   }

   // Shows the up/down indicators only while the content can still scroll that way.
   @Override
   public final void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
      ConsentDialogFragment fragment = this.host;
      View upIndicator = fragment.scrollIndicatorUp;
      int visible = 0;
      if (upIndicator != null) {
         // -1 asks about scrolling up; visibility 0 is View.VISIBLE and 4 is INVISIBLE, which
         // hides the view but keeps its layout space.
         upIndicator.setVisibility(fragment.scrollView.canScrollVertically(-1) ? 0 : 4);
      }

      View downIndicator = fragment.scrollIndicatorDown;
      // A null indicator is skipped, so a layout without one still works.
      if (downIndicator != null) {
         downIndicator.setVisibility(!fragment.scrollView.canScrollVertically(1) ? 4 : visible);
      }
   }
}
