package app.consent.storage

import android.preference.PreferenceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ConsentStorageMigrationTest {

    @Test
    fun anOldConsentStateIsSplitIntoEasyAndAdsConsentAndOldGdprStatesAreSwapped() {
        val app = RuntimeEnvironment.getApplication()
        // the single state of the old module (102: accepted where GDPR applied), its IAB string, and a
        // GDPR state stored before the -1/0 swap
        app.getSharedPreferences("com.lorrafen.consent.CONSENT_SETTINGS", 0).edit().clear()
            .putInt("consent_state", 102).putLong("consent_date", 1234L).putBoolean("consent_sent", true)
            .putInt("gdpr_state", 0).commit()
        // The IAB string sits in the default preferences and must end up in consentIabString.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("IABConsent_ConsentString", "BOold").commit()

        // the stored preferences are read again as the consent manager reads them on the next start
        val consent = object : ConsentPreferences(app) {}

        // 102 becomes accepted for both consents: easy 1 and ads 1.
        assertEquals(1, consent.consentEasyState.get())
        assertEquals(1, consent.consentAdsState.get())
        // The old consent_date carries over as the ads consent date.
        assertEquals(1234L, consent.consentAdsDate.get())
        assertEquals(1, consent.gdprStateFixed.get())
        assertEquals(false, consent.limitAdTrackingFixed.get())
        // The old sent flag is not carried over.
        assertEquals(false, consent.consentSent.get())
        assertEquals(true, consent.gdprPassed.get())
        assertEquals("BOold", consent.consentIabString.get())
        // The old single key is removed once it has been split.
        assertFalse(consent.storage.prefs.contains("consent_state"))
        // The stored old 0 reads as -1 after the swap.
        assertEquals(-1, consent.gdprState.get())
    }
}
