/*
 * GDPR states a consent platform can report, each holding its string code.
 */
package app.consent.iab;

public enum CmpGdprState {
    CMPGDPRUnknown("-1"),
    CMPGDPRDisabled("0"),
    CMPGDPREnabled("1");
    
    public final String code;

    private CmpGdprState(String code) {
        this.code = code;
    }
}
