// Stand-in for the Open Measurement SDK's ad session (the OM SDK is not rebuilt here): it keeps its view, its
// obstructions and the events it is sent, started and finished as it is told.
package com.iab.omid.library.hyprmx.adsession;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class AdSession {
    public final AdSessionConfiguration configuration;
    public final AdSessionContext context;
    public final List<View> obstructions = new ArrayList<>();
    /** The events signalled in this session, in order (impression, loaded, start, ...). */
    public final List<String> events = new ArrayList<>();
    private View adView;
    private boolean started;
    private boolean finished;

    private AdSession(AdSessionConfiguration configuration, AdSessionContext context) {
        this.configuration = configuration;
        this.context = context;
    }

    /**
     * Creates a session with no checks, whereas the OM SDK throws unless Omid has been activated
     * first.
     */
    public static AdSession createAdSession(AdSessionConfiguration configuration, AdSessionContext context) {
        return new AdSession(configuration, context);
    }

    public void start() {
        started = true;
    }

    public void finish() {
        if (!finished) {
            adView = null;
            obstructions.clear();
            finished = true;
        }
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isFinished() {
        return finished;
    }

    public View getAdView() {
        return adView;
    }

    public void registerAdView(View view) {
        if (!finished) {
            adView = view;
        }
    }

    public void addFriendlyObstruction(View view, FriendlyObstructionPurpose purpose, String detailedReason) {
        if (!finished) {
            obstructions.add(view);
        }
    }

    public void removeAllFriendlyObstructions() {
        if (!finished) {
            obstructions.clear();
        }
    }

    /** Records an event; one sent before the session started or after it finished is refused. */
    public void signal(String event) {
        if (!started) throw new IllegalStateException("AdSession is not started");
        if (finished) throw new IllegalStateException("AdSession is finished");
        events.add(event);
    }
}
