package ad.requirements;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

/** Numeric input info with hint, min, max, and validation message if invalid.
 * @property requiredInfo The underlying info holding title and name.
 * @property hint Hint text of the input
 * @property min Minimum numeric value input can receive
 * @property max Maximum numeric value input can receive
 * @property invalidAnswerMsg Error message for an invalid input
 * */
public final class NumericInputInfo implements RequiredInfo {
    @NotNull
    public final String hint;
    public final RequiredInfo requiredInfo;
    public final int min;
    public final int max;
    @NotNull
    public final String invalidAnswerMsg;

    public NumericInputInfo(@NotNull RequiredInfo requiredInfo, @NotNull String hint, int min, int max, @NotNull String invalidAnswerMsg) {
        Intrinsics.checkParameterIsNotNull(requiredInfo, "requiredInfo");
        Intrinsics.checkParameterIsNotNull(hint, "hint");
        Intrinsics.checkParameterIsNotNull(invalidAnswerMsg, "invalidAnswerMsg");
        this.requiredInfo = requiredInfo;
        this.hint = hint;
        this.min = min;
        this.max = max;
        this.invalidAnswerMsg = invalidAnswerMsg;
    }

    @NotNull
    public static final NumericInputInfo parse(@NotNull JSONObject jsonObject) throws JSONException {
        Intrinsics.checkParameterIsNotNull(jsonObject, "jsonObject");
        String title = jsonObject.getString("Title");
        String name = jsonObject.getString("Name");
        String hint = jsonObject.optString("hint", "-");
        int min = jsonObject.optInt("min", 0);
        int max = jsonObject.optInt("max", 199);
        // The default message uses the resolved bounds. With neither given, it reads "Please enter
        // a number between 0 and 199."
        String invalidAnswerMessage = jsonObject.optString("invalid_answer_message", "Please enter a number between " + min + " and " + max + '.');
        Intrinsics.checkExpressionValueIsNotNull(title, "title");
        Intrinsics.checkExpressionValueIsNotNull(name, "name");
        InfoField infoField = new InfoField(title, name);
        Intrinsics.checkExpressionValueIsNotNull(hint, "hint");
        Intrinsics.checkExpressionValueIsNotNull(invalidAnswerMessage, "invalidAnswerMessage");
        return new NumericInputInfo(infoField, hint, min, max, invalidAnswerMessage);
    }

    @Override
    @NotNull
    public String getTitle() {
        return this.requiredInfo.getTitle();
    }

    @Override
    @NotNull
    public String getName() {
        return this.requiredInfo.getName();
    }
}
