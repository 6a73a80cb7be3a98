/*
 * Holds the text, color and size settings of a web page header as an immutable, serializable value
 * compared by content. fromJson builds one from a JSON object or, when given null, from a fixed
 * set of defaults. Every field except the spinner tint is required in the JSON, and a missing key
 * makes the call throw. The constructor rejects null for every string field but spinnerTintColor.
 * equals, hashCode and toString all cover the same seventeen fields, so a new field has to be
 * added to each of them and to the constructor.
 */
package app.webview.header;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

import app.omid.util.OmidUtilsKt;

import kotlin.jvm.internal.Intrinsics;

public final class WebTrafficHeader implements Serializable {
    /**
     * Read from header_background_color; the presenter converts it with parseColor before setting
     * the view's background.
     */
    @NotNull
    public final String bgColor;
    @NotNull
    public final String chevronColor;
    /**
     * Converted with parseColor by the presenter and passed to showCloseButton, both at
     * construction and on reset.
     */
    @NotNull
    public final String closeButtonColor;
    /**
     * The default value carries one %s placeholder inside its markup.
     */
    @NotNull
    public final String countDownText;
    @NotNull
    public final String finishButtonColor;
    @NotNull
    public final String finishButtonText;
    /**
     * Read from minimum_header_height and passed unchanged to the view's setMinHeight by the
     * presenter.
     */
    public final int minimumHeaderHeight;
    @NotNull
    public final String nextButtonColor;
    @NotNull
    public final String nextButtonText;
    @NotNull
    public final String pageIndicatorColor;
    @NotNull
    public final String pageIndicatorSelectedColor;
    @NotNull
    public final String titleText;
    /**
     * These four sizes come from the width and height keys of the next_button_minimum_size and
     * finish_button_minimum_size objects in fromJson.
     */
    public final int nextButtonMinWidth;
    public final int nextButtonMinHeight;
    public final int finishButtonMinWidth;
    public final int finishButtonMinHeight;
    /**
     * The only nullable field, and the only one that fromJson reads as optional.
     */
    @Nullable
    public final String spinnerTintColor;

    /**
     * Parameters follow a fixed positional order that differs from the field order: texts first,
     * then finish width and height, then next width and height, then colors, header height, close
     * and chevron colors, and spinner tint. Both branches of fromJson depend on this order, so
     * swapping two arguments of the same type still compiles but stores values in the wrong
     * fields.
     */
    public WebTrafficHeader(@NotNull String bgColor, @NotNull String titleText, @NotNull String nextButtonText, @NotNull String finishButtonText, @NotNull String countDownText, int finishButtonMinWidth, int finishButtonMinHeight, int nextButtonMinWidth, int nextButtonMinHeight, @NotNull String nextButtonColor, @NotNull String finishButtonColor, @NotNull String pageIndicatorColor, @NotNull String pageIndicatorSelectedColor, int minimumHeaderHeight, @NotNull String closeButtonColor, @NotNull String chevronColor, @Nullable String spinnerTintColor) {
        // Each non-null string is checked before any field is assigned, so a null argument fails
        // here. spinnerTintColor is left unchecked because it may be null.
        Intrinsics.checkParameterIsNotNull(bgColor, "bgColor");
        Intrinsics.checkParameterIsNotNull(titleText, "titleText");
        Intrinsics.checkParameterIsNotNull(nextButtonText, "nextButtonText");
        Intrinsics.checkParameterIsNotNull(finishButtonText, "finishButtonText");
        Intrinsics.checkParameterIsNotNull(countDownText, "countDownText");
        Intrinsics.checkParameterIsNotNull(nextButtonColor, "nextButtonColor");
        Intrinsics.checkParameterIsNotNull(finishButtonColor, "finishButtonColor");
        Intrinsics.checkParameterIsNotNull(pageIndicatorColor, "pageIndicatorColor");
        Intrinsics.checkParameterIsNotNull(pageIndicatorSelectedColor, "pageIndicatorSelectedColor");
        Intrinsics.checkParameterIsNotNull(closeButtonColor, "closeButtonColor");
        Intrinsics.checkParameterIsNotNull(chevronColor, "chevronColor");
        this.bgColor = bgColor;
        this.titleText = titleText;
        this.nextButtonText = nextButtonText;
        this.finishButtonText = finishButtonText;
        this.countDownText = countDownText;
        this.finishButtonMinWidth = finishButtonMinWidth;
        this.finishButtonMinHeight = finishButtonMinHeight;
        this.nextButtonMinWidth = nextButtonMinWidth;
        this.nextButtonMinHeight = nextButtonMinHeight;
        this.nextButtonColor = nextButtonColor;
        this.finishButtonColor = finishButtonColor;
        this.pageIndicatorColor = pageIndicatorColor;
        this.pageIndicatorSelectedColor = pageIndicatorSelectedColor;
        this.minimumHeaderHeight = minimumHeaderHeight;
        this.closeButtonColor = closeButtonColor;
        this.chevronColor = chevronColor;
        this.spinnerTintColor = spinnerTintColor;
    }

    /**
     * Turns a JSON object into a header. A null object returns the defaults. Any other object must
     * supply every key, and reading stops at the first one that is missing.
     */
    @NotNull
    public static final WebTrafficHeader fromJson(@Nullable JSONObject header) {
        try {
            if (header == null) {
                // In the defaults, both the finish and the next minimum sizes are 60 by 20 and the
                // minimum header height is 55. The spinner tint is non-null here, unlike the
                // optional JSON key.
                return new WebTrafficHeader("D9D9D9", "<font color='#3a3a3a'>Some websites</font>", "<font color='#ffffff'>Next</font>", "<font color='#ffffff'>Finish</font>", "<font color='#5D5D5D'><b>%s</b></font>", 60, 20, 60, 20, "527FBD", "527FBD", "AAAAAA", "527FBD", 55, "5D5D5D", "ffffff", "737373");
            } else {
                // getString, getInt and getJSONObject throw JSONException when a key is missing or
                // its value cannot be converted. The catch below passes that exception on
                // unchanged.
                String string = header.getString("header_background_color");
                Intrinsics.checkExpressionValueIsNotNull(string, "headerJSON.getString(FIELD_BACKGROUND_COLOR)");
                String str = string;
                String string2 = header.getString("title_text");
                Intrinsics.checkExpressionValueIsNotNull(string2, "headerJSON.getString(FIELD_TITLE_TEXT)");
                String str2 = string2;
                string2 = header.getString("next_button_text");
                Intrinsics.checkExpressionValueIsNotNull(string2, "headerJSON.getString(FIELD_NEXT_BUTTON_TEXT)");
                String str3 = string2;
                string2 = header.getString("finish_button_text");
                Intrinsics.checkExpressionValueIsNotNull(string2, "headerJSON.getString(FIELD_FINISH_BUTTON_TEXT)");
                String str4 = string2;
                string2 = header.getString("countdown_text");
                Intrinsics.checkExpressionValueIsNotNull(string2, "headerJSON.getString(FIELD_COUNTDOWN_TEXT)");
                String str5 = string2;
                // Each size object is looked up again for every dimension. A missing
                // finish_button_minimum_size object therefore throws at the first lookup, before
                // the height is read.
                int i2 = header.getJSONObject("finish_button_minimum_size").getInt("width");
                int i3 = header.getJSONObject("finish_button_minimum_size").getInt("height");
                int i4 = header.getJSONObject("next_button_minimum_size").getInt("width");
                int i5 = header.getJSONObject("next_button_minimum_size").getInt("height");
                string2 = header.getString("next_button_color");
                Intrinsics.checkExpressionValueIsNotNull(string2, "headerJSON.getString(FIELD_NEXT_BUTTON_COLOR)");
                String str6 = string2;
                string2 = header.getString("finish_button_color");
                Intrinsics.checkExpressionValueIsNotNull(string2, "headerJSON.getString(FIELD_FINISH_BUTTON_COLOR)");
                String str7 = string2;
                string2 = header.getString("page_indicator_color");
                Intrinsics.checkExpressionValueIsNotNull(string2, "headerJSON.getString(FIELD_PAGE_INDICATOR_COLOR)");
                String str8 = string2;
                string2 = header.getString("page_indicator_color_selected");
                Intrinsics.checkExpressionValueIsNotNull(string2, "headerJSON.getString(FIE…INDICATOR_SELECTED_COLOR)");
                String str9 = string2;
                int i6 = header.getInt("minimum_header_height");
                string2 = header.getString("close_button_color");
                Intrinsics.checkExpressionValueIsNotNull(string2, "headerJSON.getString(FIELD_CLOSE_BUTTON_COLOR)");
                String str10 = string2;
                string2 = header.getString("chevron_color");
                Intrinsics.checkExpressionValueIsNotNull(string2, "headerJSON.getString(FIELD_CHEVRON_COLOR)");
                // The spinner tint is the one key read through optStringOrNull instead of a
                // throwing getter. The argument order here must match the constructor's positional
                // order.
                return new WebTrafficHeader(str, str2, str3, str4, str5, i2, i3, i4, i5, str6, str7, str8, str9, i6, str10, string2, OmidUtilsKt.optStringOrNull(header, "spinner_tint_color"));
            }
        } catch (Throwable thrown) {
            // Catching Throwable and rethrowing through sneakyThrow lets the checked JSONException
            // leave a method with no throws clause. The throw keyword is there only because the
            // method must end in a return or a throw; sneakyThrow itself never returns normally.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Two headers are equal only when all seventeen fields match. Strings are compared with
     * Intrinsics.areEqual, so a null spinnerTintColor equals another null one, and ints are
     * compared by value.
     */
    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        // The class is final, so this instanceof test accepts exactly WebTrafficHeader instances.
        if (other instanceof WebTrafficHeader) {
            WebTrafficHeader otherWebTrafficHeader = (WebTrafficHeader) other;
            if (Intrinsics.areEqual(this.bgColor, otherWebTrafficHeader.bgColor) && Intrinsics.areEqual(this.titleText, otherWebTrafficHeader.titleText) && Intrinsics.areEqual(this.nextButtonText, otherWebTrafficHeader.nextButtonText) && Intrinsics.areEqual(this.finishButtonText, otherWebTrafficHeader.finishButtonText) && Intrinsics.areEqual(this.countDownText, otherWebTrafficHeader.countDownText) && this.finishButtonMinWidth == otherWebTrafficHeader.finishButtonMinWidth && this.finishButtonMinHeight == otherWebTrafficHeader.finishButtonMinHeight && this.nextButtonMinWidth == otherWebTrafficHeader.nextButtonMinWidth && this.nextButtonMinHeight == otherWebTrafficHeader.nextButtonMinHeight && Intrinsics.areEqual(this.nextButtonColor, otherWebTrafficHeader.nextButtonColor) && Intrinsics.areEqual(this.finishButtonColor, otherWebTrafficHeader.finishButtonColor) && Intrinsics.areEqual(this.pageIndicatorColor, otherWebTrafficHeader.pageIndicatorColor) && Intrinsics.areEqual(this.pageIndicatorSelectedColor, otherWebTrafficHeader.pageIndicatorSelectedColor) && this.minimumHeaderHeight == otherWebTrafficHeader.minimumHeaderHeight && Intrinsics.areEqual(this.closeButtonColor, otherWebTrafficHeader.closeButtonColor) && Intrinsics.areEqual(this.chevronColor, otherWebTrafficHeader.chevronColor) && Intrinsics.areEqual(this.spinnerTintColor, otherWebTrafficHeader.spinnerTintColor)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Combines the fields in the same order as equals by multiplying by 31 and then adding the
     * next field. For example, with bgColor hash b and titleText hash t, i becomes b*31 + t, then
     * that total times 31 plus the next field's hash, and so on. The arithmetic wraps silently on
     * int overflow.
     */
    @Override
    public int hashCode() {
        int i;
        // i2 holds the spinner tint's hash and stays 0 when that field is null.
        int i2 = 0;
        String str = this.bgColor;
        // For instances built through the constructor, the null branches on these non-null fields
        // are not taken; each of them adds 0, which leaves i unchanged.
        if (str != null) {
            i = str.hashCode();
        } else {
            i = 0;
        }
        i *= 31;
        str = this.titleText;
        if (str != null) {
            i += str.hashCode();
        } else {
            i += 0;
        }
        i *= 31;
        str = this.nextButtonText;
        if (str != null) {
            i += str.hashCode();
        } else {
            i += 0;
        }
        i *= 31;
        str = this.finishButtonText;
        if (str != null) {
            i += str.hashCode();
        } else {
            i += 0;
        }
        i *= 31;
        str = this.countDownText;
        if (str != null) {
            i += str.hashCode();
        } else {
            i += 0;
        }
        i *= 31;
        // Int fields add their raw value; a finishButtonMinWidth of 60 adds exactly 60 after the
        // multiply.
        i += this.finishButtonMinWidth;
        i *= 31;
        i += this.finishButtonMinHeight;
        i *= 31;
        i += this.nextButtonMinWidth;
        i *= 31;
        i += this.nextButtonMinHeight;
        i *= 31;
        str = this.nextButtonColor;
        if (str != null) {
            i += str.hashCode();
        } else {
            i += 0;
        }
        i *= 31;
        str = this.finishButtonColor;
        if (str != null) {
            i += str.hashCode();
        } else {
            i += 0;
        }
        i *= 31;
        str = this.pageIndicatorColor;
        if (str != null) {
            i += str.hashCode();
        } else {
            i += 0;
        }
        i *= 31;
        str = this.pageIndicatorSelectedColor;
        if (str != null) {
            i += str.hashCode();
        } else {
            i += 0;
        }
        i *= 31;
        i += this.minimumHeaderHeight;
        i *= 31;
        str = this.closeButtonColor;
        if (str != null) {
            i += str.hashCode();
        } else {
            i += 0;
        }
        i *= 31;
        str = this.chevronColor;
        if (str != null) {
            i += str.hashCode();
        } else {
            i += 0;
        }
        i *= 31;
        str = this.spinnerTintColor;
        if (str != null) {
            i2 = str.hashCode();
        }
        // The last field is added without a further multiply, so the result is the running total
        // times 31 plus the spinner tint's hash.
        return i + i2;
    }

    /**
     * Lists every field in constructor order. The spinner tint appears under the label
     * spinnerColor, and a null tint prints as null.
     */
    @Override
    @NotNull
    public String toString() {
        StringBuilder sb = OmidUtilsKt.createLogBuilder("WebTrafficHeader(bgColor=");
        sb.append(this.bgColor);
        sb.append(", titleText=");
        sb.append(this.titleText);
        sb.append(", nextButtonText=");
        sb.append(this.nextButtonText);
        sb.append(", finishButtonText=");
        sb.append(this.finishButtonText);
        sb.append(", countDownText=");
        sb.append(this.countDownText);
        sb.append(", finishButtonMinWidth=");
        sb.append(this.finishButtonMinWidth);
        sb.append(", finishButtonMinHeight=");
        sb.append(this.finishButtonMinHeight);
        sb.append(", nextButtonMinWidth=");
        sb.append(this.nextButtonMinWidth);
        sb.append(", nextButtonMinHeight=");
        sb.append(this.nextButtonMinHeight);
        sb.append(", nextButtonColor=");
        sb.append(this.nextButtonColor);
        sb.append(", finishButtonColor=");
        sb.append(this.finishButtonColor);
        sb.append(", pageIndicatorColor=");
        sb.append(this.pageIndicatorColor);
        sb.append(", pageIndicatorSelectedColor=");
        sb.append(this.pageIndicatorSelectedColor);
        sb.append(", minimumHeaderHeight=");
        sb.append(this.minimumHeaderHeight);
        sb.append(", closeButtonColor=");
        sb.append(this.closeButtonColor);
        sb.append(", chevronColor=");
        sb.append(this.chevronColor);
        sb.append(", spinnerColor=");
        sb.append(this.spinnerTintColor);
        sb.append(")");
        return sb.toString();
    }

    // Rethrows the original throwable unwrapped, so JSON errors reach the caller as they are.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
