/*
 * Checks that stored ads consent is published under the IAB keys of the default preferences, and
 * that later changes publish it again. A TCF v1 string built by consentString is parsed into
 * purpose and vendor bit strings. A new string in range encoding, and then a refusal, must each be
 * written again: on refusal the string is emptied but the GDPR flag stays.
 */
package app.consent2

import android.preference.PreferenceManager
import gameserver.GameServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Base64
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
// ConsentHost.start() starts the program once the test has the server and the stored state in place
@Config(application = android.app.Application::class)
class IabConsentTest {

    private val server = GameServer.start()

    @After
    fun stop() = server.close()

    /** A TCF v1 consent string: 132 header bits, 24 purposes, 16 bits of max vendor id, then the vendors. */
    private fun consentString(purposes: String, maxVendorId: Int, vendors: String): String {
        // Example for the bit-field call below: 132 zeros, 24 purpose bits, 5 as
        // "0000000000000101", then "010101", giving 178 bits.
        var bits = "0".repeat(132) + purposes + Integer.toBinaryString(maxVendorId).padStart(16, '0') + vendors
        // Rounds up to whole bytes: 178 becomes (178 + 7) / 8 * 8 = 184, which is 23 bytes.
        bits = bits.padEnd((bits.length + 7) / 8 * 8, '0')
        // Each group of 8 bits is read as base 2; values above 127 wrap to negative bytes through
        // toByte(), which keeps the same bits.
        val bytes = ByteArray(bits.length / 8) { Integer.parseInt(bits.substring(it * 8, it * 8 + 8), 2).toByte() }
        // The URL-safe Base64 alphabet, with padding, as the stored string.
        return Base64.getUrlEncoder().encodeToString(bytes)
    }

    @Test
    fun theServersConsentStringIsParsedIntoTheIabKeysOfTheDefaultPreferences() {
        val app = RuntimeEnvironment.getApplication()
        // Consent to purposes 1 to 4 only.
        val purposes = "111100000000000000000000"
        // The leading "0" selects bit-field encoding; then one bit for each of vendors 1 to 5, so
        // vendors 1, 3 and 5 consent and the parsed result is "10101".
        val bitField = consentString(purposes, 5, "0" + "10101")
        // range encoding: consent by default, vendor 3 listed apart from it
        val range = consentString(purposes, 5, "1" + "1" + "000000000001" + "0" + "0000000000000011")
        // Region 1 and ads accepted, so the string must be published under the IAB keys.
        app.getSharedPreferences("com.lorrafen.consent.CONSENT_SETTINGS", 0).edit()
            .putInt("gdpr_state", 1).putInt("consent_ads_state", 1).putString("consent_iab_string", bitField)
            .putString("consent_ccpa_string", "1YNN").commit()
        val iab = PreferenceManager.getDefaultSharedPreferences(app)

        // Started after the preferences are in place, so the first publication uses the bit-field
        // string.
        val consent = ConsentHost.start()

        // The parsed vendors are waited for, and the other keys are read only after this.
        ConsentHost.until("the parsed vendors") { iab.getString("IABConsent_ParsedVendorConsents", null) != null }
        assertEquals("1", iab.getString("IABConsent_SubjectToGDPR", null))
        assertEquals(bitField, iab.getString("IABConsent_ConsentString", null))
        assertEquals(purposes, iab.getString("IABConsent_ParsedPurposeConsents", null))
        assertEquals("10101", iab.getString("IABConsent_ParsedVendorConsents", null))
        assertEquals("1YNN", iab.getString("IABUSPrivacy_String", null))
        assertEquals(true, iab.getBoolean("IABConsent_CMPPresent", false))

        // Changing the stored string while the program runs must publish it again.
        consent.consentIabString.set(range)
        ConsentHost.until("the range") { iab.getString("IABConsent_ConsentString", null) == range }
        // Range encoding: "1" for range, default consent "1", 12 bits giving one entry, "0" for a
        // single id, and vendor 3 in 16 bits. All five vendors take the default except vendor 3,
        // giving "11011".
        assertEquals("11011", iab.getString("IABConsent_ParsedVendorConsents", null))

        // ads refused: the string is kept from no one
        consent.consentAdsState.set(-1)
        // A refused ads state of -1 empties the published string, while the subject-to-GDPR flag
        // stays "1".
        ConsentHost.until("the refusal") { iab.getString("IABConsent_ConsentString", null) == "" }
        assertEquals("1", iab.getString("IABConsent_SubjectToGDPR", null))
    }
}
