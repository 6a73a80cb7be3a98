/*
 * Bar shown over a video on a rounded, partly transparent black background. It holds three
 * children: a close button, a logo and an mm:ss countdown of the remaining time. The constructor
 * puts them in left, middle and right slots. If closeButtonFirst is true the close button goes
 * left; otherwise the logo goes left and the close button sits hidden in the middle.
 * setCloseButtonShown later rearranges the row, updateDuration refreshes the countdown, and
 * createBottomCenterLayoutParams gives a parent the params that pin the bar at the bottom center.
 */
package app.webview.navbar;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.omid.util.OmidUtilsKt;

import com.lorrafen.sort.puzzle.R;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

@TargetApi(16)
public final class VideoController2 extends RelativeLayout {
    public final CloseButton closeButton;
    public final TextView countdownView;
    public final ImageView logoView;
    /**
     * mm:ss combined with GMT turns a millisecond count into minutes and seconds, e.g. 75000 ms
     * gives "01:15".
     */
    public final SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss", Locale.US);

    public VideoController2(@NotNull Context context, boolean closeButtonFirst) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
        // Without GMT, a zone offset that is not a whole number of hours would shift the minutes
        // shown.
        this.timeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        setId(R.id.hyprmx_video_controller_root_view);
        setTag(VideoController2.class.getSimpleName());
        // -2 is WRAP_CONTENT in both dimensions.
        setLayoutParams(new LayoutParams(-2, -2));
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(12.0f);
        gradientDrawable.setColor(-16777216);
        gradientDrawable.setAlpha(180);
        setBackground(gradientDrawable);
        // Mask bit 2 makes CloseButton ignore the false argument, so this button has no background
        // of its own.
        this.closeButton = new CloseButton(context, false, 2);
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(R.drawable.hyprmx_video_logo);
        imageView.setId(R.id.hyprmx_video_controller_logo_imageview);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setAdjustViewBounds(true);
        this.logoView = imageView;
        TextView textView = new TextView(getContext());
        textView.setId(R.id.hyprmx_video_controller_countdown_view);
        textView.setText(getContext().getString(R.string.hyprmx_count_down_default));
        textView.setSingleLine();
        textView.setTextColor(-1);
        textView.setTextSize(0, (float) OmidUtilsKt.dpToPx(15, getContext()));
        this.countdownView = textView;
        // Without closeButtonFirst, the logo takes the left slot and the close button waits in the
        // middle.
        if (!closeButtonFirst) {
            addView(this.logoView, getLayoutParamsForLeftHorizontal());
            addView(this.closeButton, getLayoutParamsForMiddleHorizontal());
            addView(this.countdownView, getLayoutParamsForRightHorizontal());
            // 4 is INVISIBLE, so the button keeps the middle slot's space until
            // setCloseButtonShown moves it.
            this.closeButton.setVisibility(4);
            return;
        }
        addView(this.closeButton, getLayoutParamsForLeftHorizontal());
        addView(this.logoView, getLayoutParamsForMiddleHorizontal());
        addView(this.countdownView, getLayoutParamsForRightHorizontal());
    }

    @NotNull
    public static final LayoutParams createBottomCenterLayoutParams(@NotNull Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        int startMargin = OmidUtilsKt.dpToPx(34, context);
        int endMargin = OmidUtilsKt.dpToPx(34, context);
        int bottomMargin = OmidUtilsKt.dpToPx(34, context);
        Resources resources = context.getResources();
        Intrinsics.checkExpressionValueIsNotNull(resources, "context.resources");
        int width;
        // Side margins m are in px. A screen wider than 2m + 270 px gets a bar 270 dp wide with no
        // side margins and a 35 dp bottom margin. Narrower screens get a full-width (-1) bar with
        // 34 dp margins on the sides and bottom.
        if (resources.getDisplayMetrics().widthPixels > startMargin + 270 + endMargin) {
            bottomMargin = OmidUtilsKt.dpToPx(35, context);
            width = OmidUtilsKt.dpToPx(270, context);
            startMargin = 0;
            endMargin = 0;
        } else {
            width = -1;
        }
        LayoutParams layoutParams = new LayoutParams(width, -2);
        // 14 is CENTER_HORIZONTAL and 12 is ALIGN_PARENT_BOTTOM.
        layoutParams.addRule(14);
        layoutParams.addRule(12);
        layoutParams.setMargins(startMargin, 0, endMargin, bottomMargin);
        return layoutParams;
    }

    private final ViewGroup.LayoutParams getLayoutParamsForLeftHorizontal() {
        LayoutParams layoutParams = new LayoutParams(-2, -2);
        // 15 is CENTER_VERTICAL and 9 is ALIGN_PARENT_LEFT, with a 12 dp start margin and 8 dp
        // above and below.
        layoutParams.addRule(15);
        layoutParams.addRule(9);
        layoutParams.setMargins(OmidUtilsKt.dpToPx(12, getContext()), OmidUtilsKt.dpToPx(8, getContext()), 0, OmidUtilsKt.dpToPx(8, getContext()));
        return layoutParams;
    }

    private final ViewGroup.LayoutParams getLayoutParamsForMiddleHorizontal() {
        LayoutParams layoutParams = new LayoutParams(-2, -2);
        layoutParams.addRule(15);
        // Centered both ways, with only 8 dp margins above and below.
        layoutParams.addRule(14);
        layoutParams.setMargins(0, OmidUtilsKt.dpToPx(8, getContext()), 0, OmidUtilsKt.dpToPx(8, getContext()));
        return layoutParams;
    }

    private final LayoutParams getLayoutParamsForRightHorizontal() {
        LayoutParams layoutParams = new LayoutParams(-2, -2);
        layoutParams.addRule(15);
        // 11 is ALIGN_PARENT_RIGHT, with a 12 dp end margin matching the left slot.
        layoutParams.addRule(11);
        layoutParams.setMargins(0, OmidUtilsKt.dpToPx(8, getContext()), OmidUtilsKt.dpToPx(12, getContext()), OmidUtilsKt.dpToPx(8, getContext()));
        return layoutParams;
    }

    /**
     * Shows the time left of the video, e.g. 18000 ms gives "00:18".
     */
    public final void updateDuration(int timeRemaining) {
        this.countdownView.setText(this.timeFormat.format(timeRemaining));
    }

    public final void setCloseButtonOnClickListener(@NotNull Function1<? super View, kotlin.Unit> listener) {
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        // Wraps the Kotlin function so it receives the clicked view.
        this.closeButton.setOnClickListener(new CloseButtonClickListener(listener));
    }

    public final void setCloseButtonShown(boolean shown) {
        if (shown) {
            // Shown: the logo moves to the middle, the countdown stays right, and the button is
            // made visible in the left slot.
            this.logoView.setLayoutParams(getLayoutParamsForMiddleHorizontal());
            this.countdownView.setLayoutParams(getLayoutParamsForRightHorizontal());
            this.closeButton.setVisibility(0);
            this.closeButton.setLayoutParams(getLayoutParamsForLeftHorizontal());
            return;
        }
        // Hidden: the logo takes the left slot, and the invisible button keeps its last params.
        this.closeButton.setVisibility(4);
        this.logoView.setLayoutParams(getLayoutParamsForLeftHorizontal());
        this.countdownView.setLayoutParams(getLayoutParamsForRightHorizontal());
    }
}
