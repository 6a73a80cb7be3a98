/*
 * Reports consent pages to Unity instead of drawing them. Every show method funnels into
 * trackPageShown, which collects the page id and, when a current activity exists, the page's
 * resolved texts into a JSON object. That object is sent as EShowConsentPage under the sdkName
 * given at construction. dismiss sends ECloseConsentPage with no fields. Spanned texts are
 * flattened to HTML without paragraph tags and then HTML4-unescaped before sending, and any send
 * failure is swallowed.
 */
package e.a.i.consentanalytics;

import android.app.Activity;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;

import com.lorrafen.consent.model.ConsentPage;

import e.a.i.consentpresenter.ConsentPresenter;
import app.util.AppUtilsKt;

import org.json.JSONObject;

import java.io.IOException;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

// Reports consent page events to Unity
public class ConsentPageTracker extends ConsentPresenter {

    /**
     * Unity target for every message from this tracker, whereas the other loggers address the
     * consent plugin's name.
     */
    public final String sdkName;

    public ConsentPageTracker(String sdkName) {
        super();
        this.sdkName = sdkName;
    }

    @Override
    public void dismiss() {
        // Send close page event
        final Map<String, Object> data =
                new HashMap<>();

        // An empty map serializes to "{}", so the close event carries no fields.
        final String json = new JSONObject(data).toString();
        try {
            AppUtilsKt.sendUnityMessage(sdkName, "ECloseConsentPage", json);
        } catch (Error | Exception error) {
            // Failures to reach Unity are ignored
        }
    }

    @Override
    public void showGdprPage(ConsentPage consentPage) {
        trackPageShown(consentPage);
    }

    @Override
    public void showCcpaPage(ConsentPage consentPage) {
        trackPageShown(consentPage);
    }

    @Override
    public void showTermsPage(ConsentPage consentPage) {
        trackPageShown(consentPage);
    }

    @Override
    public void showPrivacyPage(ConsentPage consentPage) {
        trackPageShown(consentPage);
    }

    @Override
    public void showSettingsPage(ConsentPage consentPage) {
        trackPageShown(consentPage);
    }

    /**
     * Resource ids of zero or below map to an empty string without a lookup, so page fields left
     * at 0 send "" instead of failing with a resource-not-found error.
     */
    public final CharSequence getTextResource(
            Activity activity,
            int resId) {
        return resId > 0 ? activity.getText(resId) : "";
    }

    /**
     * Converts spanned text to html without paragraph tags and unescapes its html entities.
     * Returns text that is not spanned as a plain string.
     *
     * @param s widget text
     */
    public final String htmlToPlainText(
            CharSequence s) {
        // Plain strings are passed through as they are.
        if (!(s instanceof Spanned)) {
            // A null input yields an empty string.
            return s != null ? s.toString() : "";
        } else {
            // From Android N, consecutive lines are emitted as separate paragraphs, and older
            // versions use the single-argument form. The regex then strips both opening and
            // closing paragraph tags, turning "<p dir="ltr">Hi <b>you</b></p>" into "Hi
            // <b>you</b>", so inline markup stays.
            final String html =
                    (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.toHtml((Spanned) s, Html.TO_HTML_PARAGRAPH_LINES_CONSECUTIVE)
                            : Html.toHtml((Spanned) s))
                            // Remove paragraph opening and closing tags from string
                            .replaceAll("(<p[^>]*>)|(<\\/p>)", "")
                            .trim();

            try {
                // Twice the HTML length is only an initial buffer size; the writer grows as
                // needed.
                final StringWriter writer = new StringWriter(html.length() * 2);
                // Unescaping turns entities such as &amp; back into characters while tags are left
                // in place.
                org.apache.commons.text.StringEscapeUtils.UNESCAPE_HTML4.translate(html, writer);

                return writer.toString();
            } catch (IOException exception) {
                // translate declares IOException, so it is rethrown unchecked.
                throw new RuntimeException(exception);
            }
        }
    }

    public final void trackPageShown(
            ConsentPage consentPage) {
        final Activity activity = AppUtilsKt.getCurrentActivity();
        final Map<String, Object> data = new HashMap<>();

        data.put("consent_page_id", consentPage.pageId);

        // Without a current activity only consent_page_id is sent, because every text lookup needs
        // an activity.
        if (activity != null) {
            // Each of these page fields is passed to getTextResource as a resource id, so a 0
            // field gives an empty value.
            data.put("consent_page_title", getTextResource(activity, consentPage.kind));
            final CharSequence text =
                    consentPage.buildText(activity);
            data.put("consent_page_message", htmlToPlainText(text));
            // Only the built message and the notes are flattened through htmlToPlainText; the
            // button and switch labels are sent as resolved.
            data.put("consent_page_notes", htmlToPlainText(getTextResource(activity, consentPage.buttonCount)));
            data.put("consent_page_positive_btn", getTextResource(activity, consentPage.sortOrder));
            data.put("consent_page_negative_btn", getTextResource(activity, consentPage.layoutId));
            data.put("consent_page_options_btn", getTextResource(activity, consentPage.learnMoreId));
            data.put("consent_page_switch", getTextResource(activity, consentPage.iconId));
            data.put("consent_page_switch_checked", consentPage.required);
        }

        final String json = new JSONObject(data).toString();
        try {
            AppUtilsKt.sendUnityMessage(sdkName, "EShowConsentPage", json);
        } catch (Error | Exception error) {
            // Failures to reach Unity are ignored
        }
    }
}
