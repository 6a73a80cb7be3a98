/*
 * Adds an IAB consent string and a US privacy string to the ad consent snapshot, and both take
 * part in equality, hashing and printing.
 */
package app.consent.model;

import java.util.Objects;

public class ConsentAdsIabDto extends ConsentAdsDto {
    public final String consentString;
    public final String usPrivacyString;

    public ConsentAdsIabDto(int applies, int consentAds, boolean lat, boolean dnso, String consentString2, String usPrivacyString2) {
        super(applies, consentAds, lat, dnso);
        this.consentString = consentString2;
        this.usPrivacyString = usPrivacyString2;
    }

    public boolean isConsentGranted() {
        // True when applies is 1, or when applies is not 2 and lat is set. consentAds and dnso
        // play no part. Example: applies 0 with lat true gives true.
        return this.applies == 1 || (this.applies != 2 && this.lat);
    }

    @Override
    public boolean equals(Object o) {
        boolean z = true;
        if (this == o) {
            return true;
        }
        // Exact class plus super.equals settles the four parent fields before the strings are
        // compared.
        if (o == null || ConsentAdsIabDto.class != o.getClass() || !super.equals(o)) {
            return false;
        }
        ConsentAdsIabDto that = (ConsentAdsIabDto) o;
        if (!this.consentString.equals(that.consentString) || !this.usPrivacyString.equals(that.usPrivacyString)) {
            z = false;
        }
        return z;
    }

    @Override
    public int hashCode() {
        // The parent hash counts as one element, keeping the hashes of equal objects equal.
        // Objects.hash accepts null strings.
        return Objects.hash(new Object[]{Integer.valueOf(super.hashCode()), this.consentString, this.usPrivacyString});
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("ConsentAdsIAB{consentString='");
        sb.append(this.consentString).append('\'').append(", usPrivacyString='");
        sb.append(this.usPrivacyString).append('\'').append(", consentAds=");
        sb.append(this.consentAds);
        sb.append(", applies=");
        sb.append(this.applies);
        sb.append(", lat=");
        return sb.append(this.lat).append('}').toString();
    }
}
