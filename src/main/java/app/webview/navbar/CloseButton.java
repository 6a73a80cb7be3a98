/*
 * Image view that shows the close icon with 8 dp padding on every side, scaled to fit inside its
 * bounds. A filled dark-gray oval at alpha 180 is set as the background only when hasBackground is
 * true and bit 2 of defaultsMask is clear.
 */
package app.webview.navbar;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;

import app.omid.util.OmidUtilsKt;

import com.lorrafen.sort.puzzle.R;

import androidx.appcompat.widget.AppCompatImageView;

import kotlin.jvm.internal.Intrinsics;

/**
 * setBackground, used below, needs API level 16.
 */
@TargetApi(16)
public final class CloseButton extends AppCompatImageView {
    public CloseButton(Context context, boolean hasBackground, int defaultsMask) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
        // Bit 2 of the mask marks the background flag as left at its default (off)
        boolean withBackground = (defaultsMask & 2) != 0 ? false : hasBackground;
        // A fixed id and a tag equal to the class simple name let layouts and lookups find this
        // button.
        setId(R.id.hyprmx_video_controller_close_button);
        setTag(CloseButton.class.getSimpleName());
        setPadding(OmidUtilsKt.dpToPx(8, context), OmidUtilsKt.dpToPx(8, context), OmidUtilsKt.dpToPx(8, context), OmidUtilsKt.dpToPx(8, context));
        setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        setAdjustViewBounds(true);
        setImageResource(R.drawable.hyprmx_close_button);
        if (withBackground) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            // Shape 1 is GradientDrawable.OVAL.
            gradientDrawable.setShape(1);
            gradientDrawable.setColor(-12303292);
            // Alpha 180 of 255 leaves the background about 70% opaque over the video.
            gradientDrawable.setAlpha(180);
            setBackground(gradientDrawable);
        }
    }
}
