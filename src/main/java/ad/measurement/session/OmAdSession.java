/*
 * Wraps an Open Measurement ad session for a native video ad described by a VAST ad, using the
 * ad's verification script resources and the supplied measurement JavaScript content. A single
 * call to registerAdView runs the whole setup in order: it builds the session context, creates and
 * configures the session, registers the view, creates the ad and media event objects, starts the
 * session, signals load with skip properties and records an impression. The session and event
 * objects are kept in mutable fields that clearObstructions, getAdSession and createVideoEvents
 * read later. Until registerAdView succeeds they stay null, so those methods do nothing or fall
 * back. Each stage catches and logs its own failure, so a later stage is skipped whenever the
 * object it needs is still null.
 */
package ad.measurement.session;

import android.view.View;

import com.hyprmx.android.sdk.assert_.ThreadAssert;
import com.hyprmx.android.sdk.utility.HyprMXLog;
import com.iab.omid.library.hyprmx.adsession.AdEvents;
import com.iab.omid.library.hyprmx.adsession.AdSessionConfiguration;
import com.iab.omid.library.hyprmx.adsession.AdSessionContext;
import com.iab.omid.library.hyprmx.adsession.CreativeType;
import com.iab.omid.library.hyprmx.adsession.FriendlyObstructionPurpose;
import com.iab.omid.library.hyprmx.adsession.ImpressionType;
import com.iab.omid.library.hyprmx.adsession.Owner;
import com.iab.omid.library.hyprmx.adsession.Partner;
import com.iab.omid.library.hyprmx.adsession.VerificationScriptResource;
import com.iab.omid.library.hyprmx.adsession.media.MediaEvents;
import com.iab.omid.library.hyprmx.adsession.media.Position;
import com.iab.omid.library.hyprmx.adsession.media.VastProperties;

import app.events.TrackingListener;
import app.vast.model.AdVerification;
import app.vast.model.JavaScriptResource;
import app.vast.model.VastAd;

import app.omid.util.OmidUtilsKt;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Open Measurement ad session.
 */
public final class OmAdSession implements AdSession {
    /**
     * Partner associated with the Open Measurement SDK.
     */
    public final Partner omPartner;

    /**
     * The Open Measurement JavaScript content.
     */
    public final String omJSContent;

    /**
     * The VAST ad providing the verifications and the skip offset.
     */
    public final VastAd vastAd;

    /**
     * Custom reference data passed to the ad session context.
     */
    public final String customReferenceData;

    /**
     * Thread assertions utility.
     */
    public final ThreadAssert threadAssert;

    /**
     * Open Measurement video playback event authoring
     */
    @Nullable
    public MediaEvents mediaEvents;

    /**
     * Open Measurement ad events (impressions and more)
     */
    @Nullable
    public AdEvents adEvents;

    /**
     * Null until registerAdView creates it; stays null if the context can't be built or creation
     * throws, and every later step in registerAdView checks it before use.
     */
    @Nullable
    public com.iab.omid.library.hyprmx.adsession.AdSession adSession;

    /**
     * Only stores the arguments; no session exists until registerAdView is called.
     */
    public OmAdSession(@NotNull Partner omPartner, @NotNull String omJSContent, @NotNull VastAd vastAd,
            @NotNull String customReferenceData, @NotNull ThreadAssert threadAssert) {
        this.omPartner = omPartner;
        this.omJSContent = omJSContent;
        this.vastAd = vastAd;
        this.customReferenceData = customReferenceData;
        this.threadAssert = threadAssert;
    }

    @Override
    @Nullable
    public com.iab.omid.library.hyprmx.adsession.AdSession getAdSession() {
        return adSession;
    }

    @Override
    public void setAdSession(@Nullable com.iab.omid.library.hyprmx.adsession.AdSession session) {
        adSession = null;
    }

    /**
     * reasonDetail is not passed on; only the view and purpose reach OmidUtilsKt.
     */
    @Override
    public void addObstruction(@NotNull View friendlyObstruction, @NotNull FriendlyObstructionPurpose purpose,
            @Nullable String reasonDetail) {
        // Delegates with this instance, so the obstruction is attached to whatever session this
        // object currently holds.
        OmidUtilsKt.addFriendlyObstruction(this, friendlyObstruction, purpose);
    }

    @Override
    public void endSession() {
        // Delegates with this instance rather than the session field directly.
        OmidUtilsKt.finishAdSession(this);
    }

    @Override
    public void clearObstructions() {
        com.iab.omid.library.hyprmx.adsession.AdSession session = adSession;
        if (session != null) {
            // obstructions are only cleared while the session is not finished
            session.removeAllFriendlyObstructions();
        }
    }

    @Override
    public void registerAdView(@NotNull View adView) {
        Position position = Position.STANDALONE;
        Owner impressionOwner = Owner.NATIVE;
        // Read once up front; createSessionContext turns each JavaScript resource inside these
        // into a verification script resource.
        List<AdVerification> vastAdOmidVerifications = vastAd.getOmidVerifications();

        try {
            // An empty omJSContent makes this return null, which is logged below. An over-long
            // customReferenceData makes it throw IllegalArgumentException, which the catch at the
            // end of this block logs; in both cases no session is created.
            AdSessionContext adSessionContext = createSessionContext(vastAdOmidVerifications);
            if (adSessionContext == null) {
                HyprMXLog.e("OM AdSessionContext is null.");
            } else {
                CreativeType creativeType = CreativeType.VIDEO;
                ImpressionType impressionType = ImpressionType.BEGIN_TO_RENDER;
                OmidUtilsKt.checkNotNull(creativeType, "CreativeType is null");
                OmidUtilsKt.checkNotNull(impressionType, "ImpressionType is null");
                OmidUtilsKt.checkNotNull(impressionOwner, "Impression owner is null");
                OmidUtilsKt.validateImpression(impressionOwner, creativeType, impressionType);
                // The native owner is passed for both owner arguments, and the false flag is the
                // library's verification-script isolation setting.
                adSession = com.iab.omid.library.hyprmx.adsession.AdSession.createAdSession(
                        AdSessionConfiguration.createAdSessionConfiguration(
                                creativeType,
                                impressionType,
                                impressionOwner,
                                impressionOwner,
                                false
                        ),
                        adSessionContext);
            }
        } catch (IllegalArgumentException e) {
            HyprMXLog.e("Error creating or configuring open measurement ad session: " + e.getLocalizedMessage());
        }

        // register the ad view, detaching it from any other session that still holds it
        com.iab.omid.library.hyprmx.adsession.AdSession registeredSession = adSession;
        // Registration only happens when creation above succeeded.
        if (registeredSession != null) {
            // Registering the same view again leaves the state timestamp and the other sessions
            // untouched; a finished session keeps no view.
            OmidUtilsKt.checkNotNull(adView, "AdView is null");
            registeredSession.registerAdView(adView);
        }

        // Event objects are created before the session is started and before load and
        // impression are signaled.
        com.iab.omid.library.hyprmx.adsession.AdSession createdSession = adSession;
        // If either factory throws, the failure is logged; media events stay null, so the load
        // signal below is skipped and createVideoEvents falls back.
        if (createdSession != null) {
            try {
                adEvents = AdEvents.createAdEvents(createdSession);
                mediaEvents = MediaEvents.createMediaEvents(adSession);
            } catch (IllegalArgumentException iae) {
                HyprMXLog.e("Error creating ad or video events with error msg - " + iae.getLocalizedMessage());
            } catch (IllegalStateException ise) {
                HyprMXLog.e("Error creating ad or video events with error msg - " + ise.getLocalizedMessage());
            }
        }

        // Starting after the event objects exist matches the order noted above; loaded and
        // impression are signaled only after the session has started.
        com.iab.omid.library.hyprmx.adsession.AdSession startedSession = adSession;
        if (startedSession != null) {
            startedSession.start();
        }

        try {
            MediaEvents events = mediaEvents;
            if (events != null) {
                VastProperties videoProps;
                // Example: a skip offset of 5000 ms becomes 5 seconds, reported as skippable media
                // with autoplay true at the standalone position; otherwise the media is reported
                // as non-skippable.
                if (vastAd.hasValidSkipOffset()) {
                    // skip offset milliseconds -> seconds
                    float skipOffsetSeconds = vastAd.linear.skipOffset / 1000;

                    // skip button shown at designated skipOffset video time
                    OmidUtilsKt.checkNotNull(position, "Position is null");
                    videoProps = VastProperties.createVastPropertiesForSkippableMedia(skipOffsetSeconds, true, position);
                } else {
                    // skip button not shown
                    OmidUtilsKt.checkNotNull(position, "Position is null");
                    videoProps = VastProperties.createVastPropertiesForNonSkippableMedia(true, position);
                }
                // Any exception here is caught broadly and logged, so the impression below is
                // still attempted even when the load signal fails.
                events.loaded(videoProps);
            }
        } catch (Exception e) {
            HyprMXLog.e("Error signaling ad load event with error msg - " + e.getLocalizedMessage());
        }

        // Records the impression right after load, matching the begin-to-render impression type
        // configured above.
        try {
            AdEvents events = adEvents;
            if (events != null) {
                events.impressionOccurred();
            }
        } catch (IllegalArgumentException iae) {
            HyprMXLog.e("Error signaling impression with error msg - " + iae.getLocalizedMessage());
        } catch (IllegalStateException ise) {
            HyprMXLog.e("Error signaling impression with error msg - " + ise.getLocalizedMessage());
        }
    }

    /**
     * Before registerAdView has created media events, this returns a JavascriptResponse listener
     * instead of a reporter. Otherwise the reporter receives the media events, the given duration
     * and volume, and the thread-assertion helper.
     */
    @Override
    @NotNull
    public TrackingListener createVideoEvents(float duration, float volume) {
        MediaEvents events = mediaEvents;
        if (events == null) {
            return new JavascriptResponse();
        }
        return new VideoEventsReporter(events, duration, volume, threadAssert);
    }

    /**
     * Create Open Measurement related Ad Session context
     */
    public final AdSessionContext createSessionContext(List<AdVerification> verifications) {
        // Stays null when there is no measurement JavaScript content, and the caller treats null
        // as a failure.
        AdSessionContext adSessionContext = null;

        if (omJSContent.length() != 0) {
            ArrayList<VerificationScriptResource> list = new ArrayList<>();

            // Every JavaScript resource of every verification is converted on its own. Example:
            // two verifications with two resources each, one of them with a malformed URL, yield a
            // list of three.
            for (AdVerification adVerification : verifications) {
                for (JavaScriptResource resource : adVerification.javaScriptResources) {
                    try {
                        VerificationScriptResource verificationScriptResource;
                        // Resources with verification parameters are built with the vendor key,
                        // URL and parameters; without parameters, only the URL is passed, although
                        // the vendor key is still checked.
                        if (adVerification.verificationParameters != null) {
                            String vendor = adVerification.vendorKey;
                            URL url = new URL(resource.value);
                            String parameters = adVerification.verificationParameters;
                            OmidUtilsKt.requireNotEmpty(vendor, "VendorKey is null or empty");
                            OmidUtilsKt.checkNotNull(url, "ResourceURL is null");
                            OmidUtilsKt.requireNotEmpty(parameters, "VerificationParameters is null or empty");
                            verificationScriptResource = VerificationScriptResource.createVerificationScriptResourceWithParameters(vendor, url, parameters);
                        } else {
                            String vendor = adVerification.vendorKey;
                            URL url = new URL(resource.value);
                            OmidUtilsKt.requireNotEmpty(vendor, "VendorKey is null or empty");
                            OmidUtilsKt.checkNotNull(url, "ResourceURL is null");
                            verificationScriptResource = VerificationScriptResource.createVerificationScriptResourceWithoutParameters(url);
                        }

                        // Reached only if the URL parse and every check above succeeded for this
                        // resource.
                        list.add(verificationScriptResource);
                    } catch (Exception e) {
                        // A failed conversion drops only this resource; the loop goes on with the
                        // rest, and the context can still be built with a shorter or empty list.
                        HyprMXLog.e("Error converting vast AdVerification to OM VerificationScriptResource - "
                                + e.getLocalizedMessage());
                    }
                }
            }

            Partner partner = omPartner;
            String jsContent = omJSContent;
            String referenceData = customReferenceData;
            OmidUtilsKt.checkNotNull(partner, "Partner is null");
            OmidUtilsKt.checkNotNull(jsContent, "OM SDK JS script content is null");
            OmidUtilsKt.checkNotNull(list, "VerificationScriptResources is null");
            // Example: a 257-character reference string throws here, while 256 characters pass.
            if (referenceData != null && referenceData.length() > 256) {
                throw new IllegalArgumentException("CustomReferenceData is greater than 256 characters");
            }
            // No content URL is supplied; the context carries the partner, script content,
            // collected resources and reference data.
            adSessionContext = AdSessionContext.createNativeAdSessionContext(partner, jsContent, list, null,
                    referenceData);
        }

        return adSessionContext;
    }
}
