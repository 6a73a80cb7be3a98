/*
 * Immutable snapshot of ad consent inputs that works out whether ads may be shown and compares
 * instances by all four fields.
 */
package app.consent.model;

import java.util.Objects;

public class ConsentAdsDto {
    public final boolean dnso;
    public final boolean lat;
    public final int applies;
    public final int consentAds;

    /**
     * Arguments come as applies then consentAds, the reverse of the order that equals and toString
     * use.
     */
    public ConsentAdsDto(int applies2, int consentAds2, boolean lat2, boolean dnso2) {
        this.consentAds = consentAds2;
        this.applies = applies2;
        this.lat = lat2;
        this.dnso = dnso2;
    }

    public boolean isApplies() {
        // Any nonzero code counts, not only 1 and 2.
        return this.applies != 0;
    }

    public boolean isAdsAllowed() {
        // Limited ad tracking always blocks. Otherwise, applies 0 allows, 1 needs consentAds 1, 2
        // needs dnso false, and other codes block. Example: applies 2 with dnso true gives false.
        return !this.lat && ((this.applies == 2 && !this.dnso) || (this.applies == 1 && this.consentAds == 1) || this.applies == 0);
    }

    @Override
    public boolean equals(Object o) {
        boolean z = true;
        if (this == o) {
            return true;
        }
        // The exact-class check means a ConsentAdsIabDto never equals a plain ConsentAdsDto.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ConsentAdsDto that = (ConsentAdsDto) o;
        if (!(this.consentAds == that.consentAds && this.applies == that.applies && this.lat == that.lat && this.dnso == that.dnso)) {
            z = false;
        }
        return z;
    }

    @Override
    public int hashCode() {
        return Objects.hash(new Object[]{Integer.valueOf(this.consentAds), Integer.valueOf(this.applies), Boolean.valueOf(this.lat), Boolean.valueOf(this.dnso)});
    }

    @Override
    public String toString() {
        return new StringBuilder("ConsentAdsDto{consentAds=").append(this.consentAds).append(", applies=").append(this.applies).append(", lat=").append(this.lat).append(", dnso=").append(this.dnso).append('}').toString();
    }
}
