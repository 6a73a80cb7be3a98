package ad.measurement.session;

import android.view.View;

import com.hyprmx.android.sdk.assert_.ThreadAssert;
import com.hyprmx.android.sdk.utility.HyprMXLog;

import ad.tracking.TrackingListener;
import app.vast.model.AdVerification;
import app.vast.model.JavaScriptResource;
import app.vast.model.VastAd;

import common.util.Helpers;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import q.c.a.a.a.d.l;

/**
 * Open Measurement ad session.
 */
public final class OmAdSession implements AdSession {
    /**
     * Partner associated with the Open Measurement SDK.
     */
    public final q.c.a.a.a.d.j omPartner;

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
    public q.c.a.a.a.d.m.b mediaEvents;

    /**
     * Open Measurement ad events (impressions and more)
     */
    @Nullable
    public q.c.a.a.a.d.a adEvents;

    /**
     * Null until registerAdView builds it, and it stays null when the OM JS content is empty or
     * building the session throws IllegalArgumentException.
     */
    @Nullable
    public q.c.a.a.a.d.b adSession;

    /**
     * Only stores the fields; no session exists until registerAdView is called.
     */
    public OmAdSession(@NotNull q.c.a.a.a.d.j omPartner, @NotNull String omJSContent, @NotNull VastAd vastAd,
            @NotNull String customReferenceData, @NotNull ThreadAssert threadAssert) {
        this.omPartner = omPartner;
        this.omJSContent = omJSContent;
        this.vastAd = vastAd;
        this.customReferenceData = customReferenceData;
        this.threadAssert = threadAssert;
    }

    @Override
    @Nullable
    public q.c.a.a.a.d.b getAdSession() {
        return adSession;
    }

    /**
     * The argument is not stored; after this call getAdSession returns null.
     */
    @Override
    public void setAdSession(@Nullable q.c.a.a.a.d.b session) {
        adSession = null;
    }

    /**
     * reasonDetail is not passed on; only the view and purpose reach Helpers.
     */
    @Override
    public void addObstruction(@NotNull View friendlyObstruction, @NotNull q.c.a.a.a.d.g purpose,
            @Nullable String reasonDetail) {
        Helpers.addFriendlyObstruction(this, friendlyObstruction, purpose);
    }

    @Override
    public void endSession() {
        Helpers.finishAdSession(this);
    }

    @Override
    public void clearObstructions() {
        // Does nothing when no session has been created yet.
        q.c.a.a.a.d.b session = adSession;
        if (session != null) {
            l sessionImpl = (l) session;
            // obstructions are only cleared while the session is not finished
            if (!sessionImpl.g_3) {
                sessionImpl.c_3.clear();
            }
        }
    }

    /**
     * Builds the session, binds adView, creates the event objects, then signals load and
     * impression. Each stage runs only when the one before left a non-null session or events
     * object. Most failures are logged rather than thrown.
     */
    @Override
    public void registerAdView(@NotNull View adView) {
        q.c.a.a.a.d.m.c position = q.c.a.a.a.d.m.c.STANDALONE;
        q.c.a.a.a.d.i impressionOwner = q.c.a.a.a.d.i.NATIVE;
        List<AdVerification> vastAdOmidVerifications = vastAd.getOmidVerifications();

        try {
            // An empty omJSContent yields a null context, so no session is created and every later
            // stage is skipped.
            q.c.a.a.a.d.d adSessionContext = createSessionContext(vastAdOmidVerifications);
            if (adSessionContext == null) {
                HyprMXLog.e("OM AdSessionContext is null.");
            } else {
                q.c.a.a.a.d.f creativeType = q.c.a.a.a.d.f.VIDEO;
                q.c.a.a.a.d.h impressionType = q.c.a.a.a.d.h.BEGIN_TO_RENDER;
                Helpers.checkNotNull(creativeType, "CreativeType is null");
                Helpers.checkNotNull(impressionType, "ImpressionType is null");
                Helpers.checkNotNull(impressionOwner, "Impression owner is null");
                Helpers.validateConfiguration(impressionOwner, creativeType, impressionType);
                // Reached only when all checks pass; on IllegalArgumentException adSession keeps
                // whatever value it had before.
                adSession = q.c.a.a.a.d.b.a(
                        new q.c.a.a.a.d.c(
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
        q.c.a.a.a.d.b registeredSession = adSession;
        if (registeredSession != null) {
            l sessionImpl = (l) registeredSession;
            if (!sessionImpl.g_3) {
                Helpers.checkNotNull(adView, "AdView is null");
                // Registering the same view again leaves the state timestamp and the other
                // sessions untouched.
                if (sessionImpl.d() != adView) {
                    sessionImpl.d = new q.c.a.a.a.i.a(adView);
                    q.c.a.a.a.j.a statePublisher = sessionImpl.e;
                    statePublisher.e = System.nanoTime();
                    statePublisher.d = q.c.a.a.a.j.a.a_2.AD_STATE_IDLE;
                    Collection sessions = Collections.unmodifiableCollection(q.c.a.a.a.e.a.c.a);
                    if (sessions != null && sessions.size() > 0) {
                        for (l otherSession : (Collection<l>) sessions) {
                            // The identity check keeps the binding just made from being cleared.
                            if (otherSession != sessionImpl && otherSession.d() == adView) {
                                otherSession.d.clear();
                            }
                        }
                    }
                }
            }
        }

        // Event objects are created before b() is called on the session and before load and
        // impression are signaled.
        q.c.a.a.a.d.b createdSession = adSession;
        if (createdSession != null) {
            try {
                adEvents = q.c.a.a.a.d.a.a(createdSession);
                // If creating adEvents throws, mediaEvents keeps its earlier value, so the load
                // signal below may be skipped.
                mediaEvents = q.c.a.a.a.d.m.b.a(adSession);
            } catch (IllegalArgumentException iae) {
                HyprMXLog.e("Error creating ad or video events with error msg - " + iae.getLocalizedMessage());
            } catch (IllegalStateException ise) {
                HyprMXLog.e("Error creating ad or video events with error msg - " + ise.getLocalizedMessage());
            }
        }

        q.c.a.a.a.d.b startedSession = adSession;
        if (startedSession != null) {
            startedSession.b();
        }

        try {
            q.c.a.a.a.d.m.b events = mediaEvents;
            if (events != null) {
                q.c.a.a.a.d.m.d videoProps;
                if (vastAd.hasValidSkipOffset()) {
                    // skip offset milliseconds -> seconds
                    float skipOffsetSeconds = vastAd.linear.skipOffset / 1000;

                    // skip button shown at designated skipOffset video time
                    Helpers.checkNotNull(position, "Position is null");
                    videoProps = new q.c.a.a.a.d.m.d(true, skipOffsetSeconds, true, position);
                } else {
                    // skip button not shown
                    Helpers.checkNotNull(position, "Position is null");
                    // No offset is passed when skipping is not offered; the other two arguments
                    // match the skippable branch.
                    videoProps = new q.c.a.a.a.d.m.d(false, null, true, position);
                }
                events.d(videoProps);
            }
        } catch (Exception e) {
            // Any failure while signaling load is logged, so the impression below is still
            // attempted.
            HyprMXLog.e("Error signaling ad load event with error msg - " + e.getLocalizedMessage());
        }

        try {
            q.c.a.a.a.d.a events = adEvents;
            if (events != null) {
                // Signaled after the load event, and only when adEvents was created above.
                events.b();
            }
        } catch (IllegalArgumentException iae) {
            HyprMXLog.e("Error signaling impression with error msg - " + iae.getLocalizedMessage());
        } catch (IllegalStateException ise) {
            HyprMXLog.e("Error signaling impression with error msg - " + ise.getLocalizedMessage());
        }
    }

    @Override
    @NotNull
    public TrackingListener createVideoEvents(float duration, float volume) {
        // Without mediaEvents, a JavascriptResponse is returned instead, so callers always get a
        // non-null listener.
        q.c.a.a.a.d.m.b events = mediaEvents;
        if (events == null) {
            return new JavascriptResponse();
        }
        return new VideoEventsReporter(events, duration, volume, threadAssert);
    }

    /**
     * Create Open Measurement related Ad Session context
     */
    public final q.c.a.a.a.d.d createSessionContext(List<AdVerification> verifications) {
        q.c.a.a.a.d.d adSessionContext = null;

        // Returns null when omJSContent is empty; the verifications are not examined then.
        if (omJSContent.length() != 0) {
            ArrayList<q.c.a.a.a.d.k> list = new ArrayList<>();

            // Each JavaScript resource of each verification becomes one entry. A resource whose
            // conversion throws, for example on a malformed URL, is logged and skipped, and the
            // rest are still added.
            for (AdVerification adVerification : verifications) {
                for (JavaScriptResource resource : adVerification.javascriptResources) {
                    try {
                        q.c.a.a.a.d.k verificationScriptResource;
                        // Parameters are passed only when present; otherwise the resource is built
                        // with null.
                        if (adVerification.adParameters != null) {
                            String vendor = adVerification.vendor;
                            URL url = new URL(resource.url);
                            String parameters = adVerification.adParameters;
                            Helpers.checkNotNullOrEmpty(vendor, "VendorKey is null or empty");
                            Helpers.checkNotNull(url, "ResourceURL is null");
                            Helpers.checkNotNullOrEmpty(parameters, "VerificationParameters is null or empty");
                            verificationScriptResource = new q.c.a.a.a.d.k(vendor, url, parameters);
                        } else {
                            String vendor = adVerification.vendor;
                            URL url = new URL(resource.url);
                            Helpers.checkNotNullOrEmpty(vendor, "VendorKey is null or empty");
                            Helpers.checkNotNull(url, "ResourceURL is null");
                            verificationScriptResource = new q.c.a.a.a.d.k(vendor, url, null);
                        }

                        list.add(verificationScriptResource);
                    } catch (Exception e) {
                        HyprMXLog.e("Error converting vast AdVerification to OM VerificationScriptResource - "
                                + e.getLocalizedMessage());
                    }
                }
            }

            q.c.a.a.a.d.j partner = omPartner;
            String jsContent = omJSContent;
            String referenceData = customReferenceData;
            Helpers.checkNotNull(partner, "Partner is null");
            Helpers.checkNotNull(jsContent, "OM SDK JS script content is null");
            Helpers.checkNotNull(list, "VerificationScriptResources is null");
            // More than 256 characters throws IllegalArgumentException, which registerAdView
            // catches and logs; exactly 256 is accepted.
            if (referenceData != null && referenceData.length() > 256) {
                throw new IllegalArgumentException("CustomReferenceData is greater than 256 characters");
            }
            // The list may be empty when every resource failed; the context is still created.
            adSessionContext = new q.c.a.a.a.d.d(partner, null, jsContent, list, null, referenceData,
                    q.c.a.a.a.d.e_2.NATIVE);
        }

        return adSessionContext;
    }
}
