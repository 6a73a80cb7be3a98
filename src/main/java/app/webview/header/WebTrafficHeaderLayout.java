/*
 * Builds a horizontal row of seven child views in code, all hidden at first except the title, and
 * lets a HeaderPresenter drive it through WebTrafficHeaderView methods that set text, colours and
 * visibility. Each show method makes its view visible, and each hide method sets it to GONE, so a
 * hidden view takes no space in the row. The presenter is only stored here; this class attaches no
 * click listeners.
 */
package app.webview.header;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.jetbrains.annotations.NotNull;

import app.omid.util.OmidUtilsKt;

/**
 * The web traffic header as one row: close button, title, page indicator (one dot per page), count down, next and
 * finish buttons, and a progress spinner.
 */
public final class WebTrafficHeaderLayout extends LinearLayout implements WebTrafficHeaderView {
    public HeaderPresenter presenter;
    public final Button closeButton;
    public final TextView titleView;
    public final LinearLayout pageCountView;
    public final TextView countDownView;
    public final Button nextButton;
    public final Button finishButton;
    public final ProgressBar progressSpinner;

    public WebTrafficHeaderLayout(@NotNull Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        closeButton = new Button(context);
        closeButton.setText("X");
        titleView = new TextView(context);
        pageCountView = new LinearLayout(context);
        countDownView = new TextView(context);
        nextButton = new Button(context);
        finishButton = new Button(context);
        progressSpinner = new ProgressBar(context);
        // The order of this array is the left-to-right order of the row. Each view starts as GONE,
        // so only the views the presenter shows take space.
        for (View view : new View[]{closeButton, titleView, pageCountView, countDownView, nextButton, finishButton, progressSpinner}) {
            view.setVisibility(GONE);
            addView(view);
        }
        // The title is the only view visible from construction, even before setTitleText is
        // called.
        titleView.setVisibility(VISIBLE);
    }

    @Override
    public void setPresenter(HeaderPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void disableCloseButton() {
        // Disabling leaves the button visible; showCloseButton controls its visibility separately.
        closeButton.setEnabled(false);
    }

    @Override
    public void enableCloseButton() {
        closeButton.setEnabled(true);
    }

    @Override
    public void hideCountDown() {
        countDownView.setVisibility(GONE);
    }

    @Override
    public void hideFinishButton() {
        finishButton.setVisibility(GONE);
    }

    @Override
    public void hideNextButton() {
        nextButton.setVisibility(GONE);
    }

    @Override
    public void hidePageCount() {
        pageCountView.setVisibility(GONE);
    }

    @Override
    public void hideProgressSpinner() {
        progressSpinner.setVisibility(GONE);
    }

    @Override
    public void setMinHeight(int minHeight) {
        // minHeight is in dp and is converted to pixels for the current display before it is
        // applied.
        setMinimumHeight(OmidUtilsKt.dpToPx(minHeight, getContext()));
    }

    @Override
    public void setCountDown(@NotNull String text) {
        countDownView.setText(text);
        countDownView.setVisibility(VISIBLE);
    }

    /** One dot of the given colour per page. */
    @Override
    public void setPageCount(int count, int color) {
        // Removing the old dots first lets a later call reset the count without leftovers; a count
        // of 0 or less leaves the indicator empty but still visible.
        pageCountView.removeAllViews();
        // Each dot is an 8 dp square, so, for example, a count of 3 adds three such squares side
        // by side.
        int size = OmidUtilsKt.dpToPx(8, getContext());
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            dot.setBackgroundColor(color);
            pageCountView.addView(dot, new LayoutParams(size, size));
        }
        pageCountView.setVisibility(VISIBLE);
    }

    /** Colours the dot of the current page. */
    @Override
    public void setPageCountState(int page, int color) {
        // An out-of-range page is ignored, whether negative, too large, or any page before
        // setPageCount has run. Only the given dot is recoloured, and dots coloured earlier keep
        // their colour.
        if (page >= 0 && page < pageCountView.getChildCount()) {
            pageCountView.getChildAt(page).setBackgroundColor(color);
        }
    }

    @Override
    public void setTitleText(@NotNull String title) {
        titleView.setText(title);
    }

    @Override
    public void showCloseButton(int color) {
        // Only the text colour changes; the text stays the "X" set in the constructor.
        closeButton.setTextColor(color);
        closeButton.setVisibility(VISIBLE);
    }

    /** Shows the button's text; its colours and sizes are left as they are. */
    @Override
    public void showFinishButton(@NotNull String text, int i, int i2, int i3, int i4) {
        finishButton.setText(text);
        finishButton.setVisibility(VISIBLE);
    }

    @Override
    public void showNextButton(@NotNull String text, int i, int i2, int i3, int i4) {
        nextButton.setText(text);
        nextButton.setVisibility(VISIBLE);
    }

    @Override
    public void showProgressSpinner() {
        progressSpinner.setVisibility(VISIBLE);
    }

    @Override
    public void showProgressSpinner(int color) {
        // Tints the bar's own indeterminate drawable, so the colour is still there when the
        // colourless overload shows the spinner later.
        progressSpinner.getIndeterminateDrawable().setTint(color);
        progressSpinner.setVisibility(VISIBLE);
    }
}
