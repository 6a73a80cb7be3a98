/*
 * Countdown badge that shows how long until a video can be skipped. trackProgress runs on the main
 * thread with the playback position and time remaining in milliseconds, and it updates the "skip
 * in" text and visibility. Once the position reaches skipOffset, it sets skipOffsetReached and
 * shows or hides the badge according to visibleWhenSkipOffsetReached. The overridden setVisibility
 * turns any request into visible when the position is between 1 s before and 3 s after the offset
 * and timeSinceClick is at least 1000, while setVisibilityBase bypasses that rule. Registering a
 * click listener does not make the badge clickable.
 */
package app.webview.navbar;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.omid.util.OmidUtilsKt;

import com.lorrafen.sort.puzzle.R;
import com.hyprmx.android.sdk.assert_.ThreadAssert;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class SkipController extends RelativeLayout {
    /**
     * Read and written only through its getter and setter.
     */
    public boolean alreadyHiddenAfterThreeSeconds;
    /**
     * Last playback position in ms given to trackProgress; setVisibility reads it.
     */
    public int currentTime;
    /**
     * Set to 0 by performClick and compared against 1000 in setVisibility.
     */
    public int timeSinceClick;
    public final TextView countdownView;
    /**
     * Formats a millisecond count as the seconds field only, giving the countdown number.
     */
    public final SimpleDateFormat dateFormat;
    public boolean skipOffsetReached;
    public SkipControllerListener skipListener;
    public boolean visibleWhenSkipOffsetReached;
    /**
     * Playback position in ms at which skipping becomes allowed.
     */
    public final int skipOffset;
    public final ThreadAssert threadAssert;

    /**
     * Listener type with no methods; setSkipControllerListener stores an instance.
     */
    public interface SkipControllerListener {
    }

    public SkipController(@NotNull Context context, int skipOffset, @NotNull ThreadAssert threadAssert) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(threadAssert, "assert");
        this.skipOffset = skipOffset;
        this.threadAssert = threadAssert;
        this.dateFormat = new SimpleDateFormat("ss", Locale.US);
        setTag(SkipController.class.getSimpleName());
        setId(R.id.hyprmx_skip_controller);
        // This call goes through the override. timeSinceClick is still 0, so the forcing rule does
        // not apply and 4 is passed on.
        setVisibility(4);
        setClickable(false);
        threadAssert.runningOnMainThread();
        TextView textView = new TextView(getContext());
        textView.setTag(SkipController.class.getSimpleName());
        // 30 is shown until trackProgress sets the real count.
        textView.setText(getContext().getString(R.string.hyprmx_skip_in, new Object[]{30}));
        textView.setSingleLine();
        textView.setTextColor(-1);
        textView.setTextSize(0, (float) OmidUtilsKt.dpToPx(15, getContext()));
        // A fixed 80 dp width keeps the badge the same size as the digits change.
        textView.setWidth(OmidUtilsKt.dpToPx(80, getContext()));
        textView.setGravity(17);
        textView.setPadding(0, OmidUtilsKt.dpToPx(8, getContext()), 0, OmidUtilsKt.dpToPx(8, getContext()));
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(12.0f);
        gradientDrawable.setColor(-16777216);
        gradientDrawable.setAlpha(180);
        textView.setBackground(gradientDrawable);
        this.countdownView = textView;
        addView(textView);
    }

    public final boolean getAlreadyHiddenAfterThreeSeconds() {
        return this.alreadyHiddenAfterThreeSeconds;
    }

    public final boolean getSkipOffsetReached() {
        return this.skipOffsetReached;
    }

    public final boolean getVisibleWhenSkipOffsetReached() {
        return this.visibleWhenSkipOffsetReached;
    }

    public final void setAlreadyHiddenAfterThreeSeconds(boolean alreadyHiddenAfterThreeSeconds) {
        this.alreadyHiddenAfterThreeSeconds = alreadyHiddenAfterThreeSeconds;
    }

    @Override
    public void setOnClickListener(@Nullable View.OnClickListener onClickListener) {
        super.setOnClickListener(onClickListener);
        // View.setOnClickListener makes the view clickable, so clickability is turned off again
        // right after.
        setClickable(false);
    }

    public final void setSkipControllerListener(@NotNull SkipControllerListener skipControllerListener) {
        Intrinsics.checkParameterIsNotNull(skipControllerListener, "skipControllerListener");
        this.skipListener = skipControllerListener;
    }

    public final void setSkipOffsetReached(boolean skipOffsetReached) {
        this.skipOffsetReached = skipOffsetReached;
    }

    @Override
    public void setVisibility(int visibility) {
        // For example, with skipOffset 5000 and currentTime 4500, delta is -500, which lies in
        // (-1000, 3000). If timeSinceClick is 1200, the view becomes visible (0) whatever was
        // asked.
        int offsetDelta = this.currentTime - this.skipOffset;
        // Forced visible near the skip offset once at least a second has passed since the last click
        super.setVisibility(offsetDelta > -1000 && offsetDelta < 3000 && this.timeSinceClick >= 1000 ? 0 : visibility);
    }

    /**
     * Applies the value directly, without the forcing rule in setVisibility.
     */
    public final void setVisibilityBase(int visibility) {
        super.setVisibility(visibility);
    }

    public final void setVisibleWhenSkipOffsetReached(boolean visibleWhenSkipOffsetReached) {
        this.visibleWhenSkipOffsetReached = visibleWhenSkipOffsetReached;
    }

    /**
     * Follows the video's position: counts the seconds down to the skip offset while the offset lies before the
     * video's end, then marks the offset reached. For example, skipOffset 5000 at 2000 ms shows "Skip in 3".
     */
    public final void trackProgress(int currentTime, int timeRemaining) {
        this.threadAssert.runningOnMainThread();
        this.currentTime = currentTime;
        int untilSkip = this.skipOffset - currentTime;
        // The countdown is shown only when the offset comes before the video's end. If untilSkip
        // >= timeRemaining and the offset is still ahead, nothing changes.
        if (untilSkip > 0 && untilSkip < timeRemaining) {
            // For example, untilSkip 2500 formats as "02", and parseInt gives 2, so part seconds
            // are dropped.
            this.countdownView.setText(getContext().getString(R.string.hyprmx_skip_in, Integer.parseInt(this.dateFormat.format(untilSkip))));
            setVisibility(0);
        } else if (untilSkip <= 0 && !this.skipOffsetReached) {
            this.skipOffsetReached = true;
            // Passes through the setVisibility override, so the forcing rule can still turn 4 into
            // 0.
            setVisibility(this.visibleWhenSkipOffsetReached ? 0 : 4);
        }
    }

    @Override
    public boolean performClick() {
        // With timeSinceClick at 0, the forcing rule in setVisibility does not apply.
        this.timeSinceClick = 0;
        return super.performClick();
    }
}
