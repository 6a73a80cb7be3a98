/*
 * Parameter keys that ConsentTracker attaches to consent analytics events.
 */
package app.consent3;

public enum ConsentParam {

    consent_easy_state,
    consent_ads_state,
    consent_ccpa_state,
    lat,
    applies,
    region_detection,
    link,
    pages,
    option_state,
    screen

}
