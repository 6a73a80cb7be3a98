/*
 * Combines five consent inputs into the consent string to return, and parses that string's bits
 * into the CmpConsentStore held by the manager. It first picks a CmpGdprState and decides whether
 * to keep the consent string or blank it, then writes the state code and the kept string to the
 * default shared preferences. Next it Base64-decodes the string, expands it to bits, and reads
 * purpose and vendor consents from fixed bit offsets. Finally it writes those results along with
 * the US privacy string, and returns the kept or blank consent string.
 */
package app.consent2;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Base64;

import app.consent.iab.CmpConsentStore;
import app.consent.iab.CmpGdprState;

import io.reactivex.functions.Function5;

import java.util.ArrayList;
import java.util.Objects;

public final class IabConsentParser implements Function5<Integer, Integer, Boolean, String, String, String> {
   public final ConsentManager consentManager;

   @Override
   public final String apply(Integer gdprValue, Integer consentValue, Boolean flagValue, String consentStringValue, String usPrivacyValue) {
      ConsentManager manager = this.consentManager;
      Integer gdprStatus = (Integer)gdprValue;
      Integer consentStatus = (Integer)consentValue;
      Boolean flag = (Boolean)flagValue;
      String consentString = (String)consentStringValue;
      String usPrivacyString = (String)usPrivacyValue;
      Objects.requireNonNull(manager);
      int status = gdprStatus;
      CmpGdprState gdprState;
      // The state is Disabled when gdprStatus is not 1 and it is either 2 or flag is false. For
      // example, status 0 with flag true gives Enabled, status 0 with flag false gives Disabled,
      // and status 1 is Enabled whatever the flag.
      if (status != 1 && (gdprStatus.intValue() == 2 || !flag)) {
         gdprState = CmpGdprState.CMPGDPRDisabled;
      } else {
         gdprState = CmpGdprState.CMPGDPREnabled;
      }

      androidx.core.util.Pair result;
      // The consent string is kept only for gdpr 1, consent 1 and flag false; every other
      // combination continues with an empty string.
      if (gdprStatus.intValue() == 1 && consentStatus.intValue() == 1 && !flag) {
         result = new androidx.core.util.Pair<>(consentString, gdprState);
      } else {
         result = new androidx.core.util.Pair<>("", gdprState);
      }

      CmpConsentStore store = manager.storage2;
      Context context = store.context;
      CmpGdprState storedState = (CmpGdprState)result.second;
      // The chosen state's code is stored under IABConsent_SubjectToGDPR before any parsing, so it
      // is written even when decoding fails.
      PreferenceManager.getDefaultSharedPreferences(context).edit().putString("IABConsent_SubjectToGDPR", storedState.code).apply();
      String resultConsent = (String)result.first;
      int rangeIndex;
      byte[] decoded;
      try {
         // Swaps '_' and '-' back to '/' and '+' so that Base64.decode with flag 0 accepts them.
         // The raw string is saved before decoding, so it is stored even if decoding then fails.
         String base64 = resultConsent.replaceAll("_", "/").replaceAll("-", "+");
         PreferenceManager.getDefaultSharedPreferences(store.context).edit().putString("IABConsent_ConsentString", resultConsent)
               .apply();
         rangeIndex = 0;
         decoded = Base64.decode(base64, 0);
      } catch (IllegalArgumentException e) {
         e.getLocalizedMessage();
         // Malformed Base64 makes decode throw IllegalArgumentException; then only the US privacy
         // string is written, and the parsed purpose and vendor preferences keep their previous
         // values.
         PreferenceManager.getDefaultSharedPreferences(manager.storage2.context).edit().putString("IABUSPrivacy_String", usPrivacyString).apply();
         return (String)result.first;
      }

      // Expand the decoded consent string into a string of '0'/'1' bits.
      StringBuilder bits = new StringBuilder();
      int length = decoded.length;
      for (int index = 0; index < length; index++) {
         int current = decoded[index];
         for (int bit = 0; bit < 8; bit++) {
            // Only bit 7 is tested before each left shift, so sign extension of the byte does not
            // matter; byte 0xA0 gives 10100000.
            bits.append((current & 0x80) == 0 ? 0 : 1);
            current <<= 1;
         }
      }

      // When the string yields 172 bits or fewer, parsing is skipped, and the store's
      // purposeConsents and vendorConsents keep their earlier values; those are what gets written
      // below.
      if (bits.length() > 172) {
         // Bits 156 to 171 give vendorListVersion, which serves as the highest vendor id. Bit 172
         // selects bit-field ('0') or range encoding, and bits 132 to 155 hold the 24 purpose
         // flags.
         store.vendorListVersion = store.parseBinary(bits.substring(156, 172));
         char encodingType = bits.charAt(172);
         store.purposeConsents = bits.substring(132, 156);
         if (encodingType == '0') {
            // In bit-field form each bit from 173 onward is one vendor's consent; too few bits
            // leave vendorConsents unchanged.
            if (bits.length() >= store.vendorListVersion + 173) {
               store.vendorConsents = bits.substring(173, store.vendorListVersion + 173);
            }
         } else {
            // Range encoding: a default consent followed by single ids or id ranges that differ from it.
            int bitCount = bits.length();
            // Bit 173 is the default consent and bits 174 to 185 hold the 12-bit entry count, so
            // entries start at bit 186; with fewer bits the range branch does nothing.
            int position = 186;
            if (bitCount >= 186) {
               // A fresh VendorList replaces any list from an earlier parse, so entries do not
               // pile up across calls.
               store.vendorList = store.new VendorList();
               char defaultConsent = bits.charAt(173);
               store.vendorList.defaultConsent = defaultConsent;
               int numEntries = store.parseBinary(bits.substring(174, 186));
               store.vendorList.numEntries = numEntries;
               // Reads up to numEntries entries. A single entry takes 17 bits (a flag plus one
               // 16-bit id) and a range takes 33 (a flag plus two ids), and position advances by
               // that amount.
               for (; rangeIndex < numEntries; rangeIndex++) {
                  // Stop at an entry that the remaining bits cannot hold in full.
                  if (position >= bitCount || position + (bits.charAt(position) == '0' ? 17 : 33) > bitCount) {
                     break;
                  }
                  CmpConsentStore.VendorRange range = store.new VendorRange();
                  CmpConsentStore.VendorList rangeList = store.vendorList;
                  if (rangeList.entries == null) {
                     rangeList.entries = new ArrayList<>();
                  }
                  rangeList.entries.add(range);
                  char singleOrRange = range.singleOrRange = bits.charAt(position);
                  int start = position + 1;
                  if (singleOrRange == '0') {
                     position = start + 16;
                     range.singleVendorId = bits.substring(start, position);
                  } else {
                     int end = start + 16;
                     range.startVendorId = bits.substring(start, end);
                     position = end + 16;
                     range.endVendorId = bits.substring(end, position);
                  }
               }
               // Expands the entries into a list of ids. A range adds every id from start to end
               // inclusive, so 5 to 7 adds 5, 6 and 7, while a range whose start exceeds its end
               // adds nothing.
               ArrayList vendorIds = new ArrayList<>();
               CmpConsentStore.VendorList vendorList = store.vendorList;
               if (vendorList.entries == null) {
                  vendorList.entries = new ArrayList<>();
               }
               for (CmpConsentStore.VendorRange range : vendorList.entries) {
                  if (range.singleOrRange == '0') {
                     vendorIds.add(Integer.valueOf(store.parseBinary(range.singleVendorId)));
                     continue;
                  }
                  int from = store.parseBinary(range.startVendorId);
                  int to = store.parseBinary(range.endVendorId);
                  if (from <= to) {
                     for (; from <= to; from++) {
                        vendorIds.add(Integer.valueOf(from));
                     }
                  }
               }
               // Listed vendors get the opposite of the default and the others get the default,
               // e.g. default '1' with vendor 3 listed gives "110" for maxVendorId 3.
               store.vendorConsents = "";
               // Ids run from 1 to vendorListVersion, so listed ids above that are ignored and the
               // result has exactly vendorListVersion characters.
               for (int vendorId = 1; vendorId <= store.vendorListVersion; vendorId++) {
                  boolean listed = vendorIds.contains(vendorId);
                  // 49 and 48 are the characters '1' and '0'.
                  int consentChar = 49;
                  if (listed) {
                     String consents = store.vendorConsents;
                     if (store.vendorList.defaultConsent != '0') {
                        consentChar = 48;
                     }
                     store.vendorConsents = consents.concat(String.valueOf((char)consentChar));
                  } else {
                     String consents = store.vendorConsents;
                     if (store.vendorList.defaultConsent == '0') {
                        consentChar = 48;
                     }
                     store.vendorConsents = consents.concat(String.valueOf((char)consentChar));
                  }
               }
            }
         }
      }

      // These writes run on every successful decode, including when parsing was skipped above.
      PreferenceManager.getDefaultSharedPreferences(store.context).edit().putString("IABConsent_ParsedPurposeConsents", store.purposeConsents).apply();
      PreferenceManager.getDefaultSharedPreferences(store.context).edit().putString("IABConsent_ParsedVendorConsents", store.vendorConsents).apply();
      PreferenceManager.getDefaultSharedPreferences(manager.storage2.context).edit().putString("IABUSPrivacy_String", usPrivacyString).apply();
      return (String)result.first;
   }

   public IabConsentParser(ConsentManager consentManager) {
      this.consentManager = consentManager;
   }
}
