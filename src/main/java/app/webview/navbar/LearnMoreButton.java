/*
 * Builds a layout that holds one single-line white label on a rounded, partly transparent black
 * background. The label has 15 dp text and 12 dp horizontal and 8 dp vertical padding. The layout
 * starts invisible and not clickable, so code that shows it must change both. The ThreadAssert
 * passed in checks that construction runs on the main thread and is returned by getAssert.
 */
package app.webview.navbar;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.omid.util.OmidUtilsKt;

import com.lorrafen.sort.puzzle.R;
import com.hyprmx.android.sdk.assert_.ThreadAssert;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class LearnMoreButton extends RelativeLayout {
    @NotNull
    public final ThreadAssert threadAssert;

    public LearnMoreButton(@NotNull Context context, @NotNull ThreadAssert threadAssert) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(threadAssert, "assert");
        this.threadAssert = threadAssert;
        setTag(LearnMoreButton.class.getSimpleName());
        setId(R.id.hyprmx_learn_more_button);
        // 4 is View.INVISIBLE, so the hidden button still takes up its layout space.
        setVisibility(4);
        setClickable(false);
        // The main-thread check runs before the label view is created and added.
        threadAssert.runningOnMainThread();
        TextView textView = new TextView(getContext());
        textView.setText(getContext().getString(R.string.hyprmx_learn_more));
        textView.setSingleLine();
        textView.setTextColor(-1);
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the size is the pixel value for 15 dp.
        textView.setTextSize(0, (float) OmidUtilsKt.dpToPx(15, getContext()));
        // 17 is Gravity.CENTER.
        textView.setGravity(17);
        textView.setPadding(OmidUtilsKt.dpToPx(12, getContext()), OmidUtilsKt.dpToPx(8, getContext()), OmidUtilsKt.dpToPx(12, getContext()), OmidUtilsKt.dpToPx(8, getContext()));
        GradientDrawable gradientDrawable = new GradientDrawable();
        // 12.0f is a radius in pixels, not dp.
        gradientDrawable.setCornerRadius(12.0f);
        gradientDrawable.setColor(-16777216);
        gradientDrawable.setAlpha(180);
        textView.setBackground(gradientDrawable);
        addView(textView);
    }

    @NotNull
    public final ThreadAssert getAssert() {
        return this.threadAssert;
    }
}
