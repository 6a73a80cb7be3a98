/*
 * Stores the remote config as an encrypted string in shared preferences and exposes it as
 * decrypted text through an observable. Construction renames the legacy preferences file, then
 * opens the preferences, then drops any config stored before the stored_config_version marker
 * existed. saveConfig stores only strings that decrypt. Observers get the decrypted text, or an
 * empty string when nothing is stored or decryption fails.
 */
package config.settings

import android.content.Context
import android.util.Base64
import androidx.core.content.edit
import config.module.ConfigModule
import app.util.prefs
import com.f2prateek.rx.preferences2.RxSharedPreferences
import io.reactivex.Observable
import io.reactivex.functions.Function
import java.io.File
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

internal class ConfigSettings(context: Context) {

    companion object {
        private const val KEY = "NGM2YTlkYmEyM2NjMmQ5ZTUzZTUyNTM2ODliZjNlMDg="

        /**
         * Expects Base64 text whose decoded bytes are a 16-byte IV followed by AES-CBC ciphertext
         * with PKCS5 padding; the plain bytes become a String in the platform default charset. Bad
         * Base64, fewer than 16 decoded bytes, wrong padding or the wrong key all throw.
         */
        private fun String.decrypt(): String {
            val keySpec = SecretKeySpec(Base64.decode(KEY, Base64.DEFAULT), "AES")
            val decoded = Base64.decode(this, Base64.DEFAULT)
            // the first 16 bytes hold the IV
            val iv = decoded.copyOfRange(0, 16)
            // For example, 48 decoded bytes give a 16-byte IV and 32 bytes, or two AES blocks, of
            // ciphertext.
            val encData = decoded.copyOfRange(16, decoded.size)
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            cipher.init(Cipher.DECRYPT_MODE, keySpec, IvParameterSpec(iv))
            val decrypted = cipher.doFinal(encData)
            return String(decrypted)
        }
    }

    init {
        // settings stored under the former consent file name are moved to the config file name
        runCatching {
            // Both paths point into the app's shared_prefs directory next to filesDir and differ
            // only in the middle part of the file name.
            val oldPath = context.filesDir.parent + "/shared_prefs/com.lorrafen.consent.CONFIG_SETTINGS.xml"
            val newPath = context.filesDir.parent + "/shared_prefs/com.lorrafen.config.CONFIG_SETTINGS.xml"
            val oldFile = File(oldPath)
            if (oldFile.exists()) {
                oldFile.renameTo(File(newPath))
            }
        }
    }

    /**
     * Declared after the rename block; Kotlin runs initializers and init blocks from top to
     * bottom, so the rename has already run when these preferences are opened.
     */
    private val prefs = context.prefs(
        name = "com.lorrafen.config.CONFIG_SETTINGS"
    )
    private val rxPrefs = RxSharedPreferences.create(prefs)

    /**
     * One-time migration: if the version marker is missing, any stored config is removed and
     * version 2 is written, so later constructions skip this block.
     */
    init {
        if (!prefs.contains("stored_config_version")) {
            // The androidx edit extension applies all changes together when the block ends.
            prefs.edit {
                if (prefs.contains("config")) {
                    ConfigModule
                    remove("config")
                }
                putInt("stored_config_version", 2)
            }
        }
    }

    /**
     * Emits the stored string at subscription and again on each change, with "" when the key is
     * absent; ConfigDecryptor turns each value into plain text.
     */
    fun observeConfig(): Observable<String> = rxPrefs.getString("config", "").asObservable()
            .map(ConfigDecryptor)
            .onErrorReturn(ConfigErrorFallback)

    fun saveConfig(config: String) {
        // decrypting first rejects a config that cannot be read
        config.decrypt()
        // Stored in encrypted form; only observeConfig decrypts it.
        prefs.edit {
            putString("config", config)
        }
    }

    /**
     * The empty default passes through unchanged; decrypting it would throw, because no bytes
     * remain for the IV.
     */
    private object ConfigDecryptor : Function<String, String> {

        override fun apply(t: String): String {
            if (t.isEmpty()) {
                return ""
            }
            return t.decrypt()
        }

    }

    /**
     * Turns any error in the chain into an empty string, so observers cannot tell a failed
     * decryption from an absent config.
     */
    private object ConfigErrorFallback : Function<Throwable, String> {

        override fun apply(t: Throwable): String {
            ConfigModule
            t.message
            return ""
        }
    }

}
