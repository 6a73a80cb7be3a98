/*
 * Holds consent-framework data for a consent management platform: vendor and purpose consent
 * strings, a vendor list version, and a vendor list. Each list entry is either a single vendor id
 * or a start-end range. Creating a store records in the default shared preferences that such a
 * platform is present.
 */
package app.consent.iab;

import android.content.Context;
import android.preference.PreferenceManager;

import java.util.List;

public class CmpConsentStore {
    public String vendorConsents = "";
    public int vendorListVersion;
    public VendorList vendorList;
    public String purposeConsents = "";
    public final Context context;

    /**
     * This is an inner class, so each instance needs an enclosing store, and VendorRange is the
     * same.
     */
    public class VendorList {
        public List<VendorRange> entries;
        public char defaultConsent;
        public int numEntries;

        public VendorList() {
        }

        @Override
        public String toString() {
            return "\ndefaultConsent=" + this.defaultConsent + "\nnumEntries=" + this.numEntries + "\nentries=" + ((Object) this.entries);
        }
    }

    public class VendorRange {
        public char singleOrRange;
        public String singleVendorId;
        public String startVendorId;

        public VendorRange() {
        }

        @Override
        public String toString() {
            return "\nsingleOrRange=" + this.singleOrRange + "\nsingleVendorId=" + this.singleVendorId + "\nstartVendorId=" + this.startVendorId + "\nendVendorId=" + this.endVendorId;
        }

        public String endVendorId;
    }

    public CmpConsentStore(Context context2) {
        this.context = context2;
        // apply() writes asynchronously, so the flag may not yet be on disk when the constructor
        // returns.
        PreferenceManager.getDefaultSharedPreferences(context2).edit().putBoolean("IABConsent_CMPPresent", true).apply();
    }

    // Parses a string of binary digits.
    public final int parseBinary(String numerals) {
        // Example: "101" gives 5. Empty or non-binary input throws NumberFormatException.
        return Integer.parseInt(numerals, 2);
    }
}
