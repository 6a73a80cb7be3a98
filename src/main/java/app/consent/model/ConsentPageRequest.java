/*
 * Mutable holder pairing a ConsentPage with an integer page type and optional extras.
 */
package app.consent.model;

import android.os.Bundle;

import com.lorrafen.consent.model.ConsentPage;

public class ConsentPageRequest {
    public Bundle extras;
    public ConsentPage page;
    public int pageType;

    public ConsentPageRequest(ConsentPage page2, int pageType2) {
        this.page = page2;
        this.pageType = pageType2;
        // The two-argument form leaves extras null, so readers must allow for no Bundle.
        this.extras = null;
    }

    public ConsentPageRequest(ConsentPage page2, int pageType2, Bundle extras2) {
        this.page = page2;
        this.pageType = pageType2;
        this.extras = extras2;
    }
}
