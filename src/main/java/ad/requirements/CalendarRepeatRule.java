package ad.requirements;

import com.hyprmx.android.sdk.utility.HyprMXLog;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.omid.util.OmidUtilsKt;
import image.cache.OperationResult;
import kotlin.jvm.internal.Intrinsics;

/**
 * Repeat rule of a calendar event.
 *
 * @property frequency the frequency at which to repeat
 * @property interval the interval at which to repeat
 * @property expires the expiration date of the event, or null
 * @property daysInWeek values of the daysInWeek JSON array
 * @property daysInMonth values of the daysInMonth JSON array
 * @property daysInYear values of the daysInYear JSON array
 * @property monthsInYear values of the monthsInYear JSON array
 */
public final class CalendarRepeatRule {

    @Nullable
    public final String frequency;
    public final short interval;
    @Nullable
    public final String expires;
    @NotNull
    public final short[] daysInWeek;
    @NotNull
    public final short[] daysInMonth;
    @NotNull
    public final short[] daysInYear;
    @NotNull
    public final short[] monthsInYear;

    /**
     * Parses a calendar repeat rule from its JSON string.
     *
     * @param jsonRaw string representation of calendar repeat rule JSON
     */
    @NotNull
    public static final OperationResult<CalendarRepeatRule> parse(@Nullable String jsonRaw) {
        // A null input or malformed JSON gives a Failure. Every field is optional, so "{}"
        // succeeds with null strings, interval 0 and empty arrays.
        OperationResult<CalendarRepeatRule> success;
        String frequency;
        if (jsonRaw == null) {
            return new OperationResult.Failure("Calendar repeat rule JSON is null", 0, null);
        }
        try {
            JSONObject json = new JSONObject(jsonRaw);
            frequency = OmidUtilsKt.optStringOrNull(json, "frequency");
            // The number is truncated, then narrowed to 16 bits. 2.9 becomes 2, a missing value
            // (NaN) becomes 0, and 70000 wraps to 4464.
            short interval = (short) ((int) json.optDouble("interval"));
            String expires = OmidUtilsKt.optStringOrNull(json, "expires");
            OmidUtilsKt.optStringOrNull(json, "exceptionDates");
            success = new OperationResult.Success<>(new CalendarRepeatRule(frequency, interval, expires, parseShortArray(json.optJSONArray("daysInWeek")), parseShortArray(json.optJSONArray("daysInMonth")), parseShortArray(json.optJSONArray("daysInYear")), parseShortArray(json.optJSONArray("weeksInMonth")), parseShortArray(json.optJSONArray("monthsInYear"))));
            return success;
        } catch (JSONException e) {
            success = new OperationResult.Failure("Exception parsing calendar repeat rule.", 0, e);
            return success;
        }

    }

    /**
     * Parses a JSON array of numbers to a shorts array; a missing or invalid array gives an empty one.
     *
     * @return the parsed JSON array
     */
    public static final short[] parseShortArray(JSONArray array) {
        // One non-numeric element discards the whole array rather than skipping that entry.
        // Elements narrow like interval: 3.7 becomes 3.
        short[] values;
        if (array == null) {
            return new short[0];
        }
        try {
            int length = array.length();
            values = new short[length];
            for (int i = 0; i < length; i++) {
                values[i] = (short) ((int) array.getDouble(i));
            }
            return values;
        } catch (JSONException e) {
            HyprMXLog.e("Exception parsing JSON array");
            return new short[0];
        }
    }

    /**
     * Array arguments must be non-null. The parser passes empty arrays where JSON values are
     * missing.
     */
    public CalendarRepeatRule(@Nullable String frequency, short interval, @Nullable String expires, @NotNull short[] daysInWeek, @NotNull short[] daysInMonth, @NotNull short[] daysInYear, @NotNull short[] weeksInMonth, @NotNull short[] monthsInYear) {
        Intrinsics.checkParameterIsNotNull(daysInWeek, "daysInWeek");
        Intrinsics.checkParameterIsNotNull(daysInMonth, "daysInMonth");
        Intrinsics.checkParameterIsNotNull(daysInYear, "daysInYear");
        Intrinsics.checkParameterIsNotNull(weeksInMonth, "weeksInMonth");
        Intrinsics.checkParameterIsNotNull(monthsInYear, "monthsInYear");
        this.frequency = frequency;
        this.interval = interval;
        this.expires = expires;
        this.daysInWeek = daysInWeek;
        this.daysInMonth = daysInMonth;
        this.daysInYear = daysInYear;
        this.monthsInYear = monthsInYear;
    }

}
