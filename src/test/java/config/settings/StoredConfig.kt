package config.settings

import android.util.Base64
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * The config as the game's API sends it: encrypted with the app's config key, as ConfigSettings
 * reads it.
 */
object StoredConfig {
    fun encrypt(json: String): String {
        // The private KEY is read by reflection, so the config is encrypted with the key
        // ConfigSettings decrypts with.
        val key = ConfigSettings::class.java.getDeclaredField("KEY").apply { isAccessible = true }.get(null) as String
        // A random 16-byte IV, one AES block, is put in front of the ciphertext so the reader can
        // split it off.
        val iv = ByteArray(16).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(Base64.decode(key, Base64.DEFAULT), "AES"), IvParameterSpec(iv))
        // NO_WRAP keeps the Base64 on one line with no line breaks.
        return Base64.encodeToString(iv + cipher.doFinal(json.toByteArray()), Base64.NO_WRAP)
    }
}
