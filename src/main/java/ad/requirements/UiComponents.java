/*
 * Reads optional UI settings JSON into the no-ad message style and the user info form, falling
 * back to hard-coded defaults at several levels. A null string yields all defaults, and a known
 * section missing from the object keeps its default. A JSON error outside the form's inner try is
 * logged, everything parsed so far is discarded, and both defaults are returned.
 */
package ad.requirements;

import com.hyprmx.android.sdk.utility.HyprMXLog;

import footer.FooterModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

public final class UiComponents {
    @NotNull
    public final TitleStyle noAdMessage;
    @NotNull
    public final UserInfoForm userInfoForm;

    @NotNull
    public static final UiComponents fromJson(@Nullable String json) {
        TitleStyle defaultNoAd = new TitleStyle(
                "This ad is not available based on your response. Tap close or the back key to continue.",
                "#282828", 18);
        // The form's default color has no leading hash, unlike the no-ad default, and the same
        // string is used below when "title_color" is absent.
        UserInfoForm defaultUserInfoForm = new UserInfoForm("", "FFFFFF", 16, FooterModel.DEFAULT);

        if (json == null) {
            return new UiComponents(defaultNoAd, defaultUserInfoForm);
        }

        try {
            JSONObject jsonObject = new JSONObject(json);

            UserInfoForm userInfoFormContent;
            if (jsonObject.has("user_info_form")) {
                // getJSONObject sits outside the inner try, so a non-object "user_info_form" sends
                // a JSONException to the outer catch and both sections revert to defaults.
                JSONObject userInfoForm = jsonObject.getJSONObject("user_info_form");
                // Any failure while reading the form fields, including one from
                // FooterModel.fromJson, replaces only the form with its default; the no-ad section
                // is still parsed.
                try {
                    String title = userInfoForm.optString("title", "");
                    String titleColor = userInfoForm.optString("title_color", "FFFFFF");
                    int titleSize = userInfoForm.optInt("title_size", 16);
                    FooterModel footer = FooterModel.fromJson(userInfoForm.optJSONObject("footer"));
                    userInfoFormContent = new UserInfoForm(title, titleColor, titleSize, footer);
                } catch (Exception exception) {
                    userInfoFormContent = defaultUserInfoForm;
                }
            } else {
                userInfoFormContent = defaultUserInfoForm;
            }

            TitleStyle noAd;
            if (jsonObject.has("no_ad")) {
                // This section has no inner try, so a non-object "no_ad" also reaches the outer
                // catch and drops a custom form that was already parsed.
                JSONObject noAdJsonObject = jsonObject.getJSONObject("no_ad");
                String title = noAdJsonObject.optString("title",
                        "This ad is not available based on your response. Tap close or the back key to continue.");
                String titleColor = noAdJsonObject.optString("title_color", "#282828");
                int titleSize = noAdJsonObject.optInt("title_size", 18);
                noAd = new TitleStyle(title, titleColor, titleSize);
            } else {
                noAd = defaultNoAd;
            }

            return new UiComponents(noAd, userInfoFormContent);
        } catch (JSONException exception) {
            HyprMXLog.e("Exception parsing UI Components");
        }

        return new UiComponents(defaultNoAd, defaultUserInfoForm);
    }

    public UiComponents(@NotNull TitleStyle noAdMessage, @NotNull UserInfoForm userInfoForm) {
        this.noAdMessage = noAdMessage;
        this.userInfoForm = userInfoForm;
    }
}
