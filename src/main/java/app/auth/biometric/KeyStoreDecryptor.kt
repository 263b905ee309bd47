/*
 * Decrypts data with an AES key that is already stored in the Android Keystore under a given
 * alias. The key store is loaded once, at construction. initDecryptCipher must run before decrypt,
 * because decrypt uses the cipher that this call stores in a field.
 */
package app.auth.biometric

import java.nio.charset.Charset
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec

// decrypt data using keyStore
class KeyStoreDecryptor {
    private lateinit var keyStore: KeyStore
    private lateinit var cipher: Cipher
    private val transformation = "AES/CBC/PKCS7Padding"
    private val provider = "AndroidKeyStore"

    private fun getSecretKey2(alias: String): SecretKey? {
        val mEntry = keyStore.getEntry(alias, null)
        return (mEntry as KeyStore.SecretKeyEntry?)?.secretKey
    }

    init {
        initKeyStore()
    }

    private fun initKeyStore() {
        keyStore = KeyStore.getInstance(provider)
        keyStore.load(null)
    }

    // Decryption with the cipher initialized with the IV
    fun decrypt(encryptedData: ByteArray): String {
        // doFinal uses the mode, key and IV set by initDecryptCipher, so the IV given there must
        // be the one produced when the data was encrypted.
        val decryption = this.cipher.doFinal(encryptedData)
        return String(decryption, Charset.forName("UTF-8"))
    }


    // cipher initialized for decryption with the given IV
    fun initDecryptCipher(alias: String, encryptionIv: ByteArray): Cipher {
        cipher = Cipher.getInstance(transformation)
        val ivParams = IvParameterSpec(encryptionIv)
        val secretKey = getSecretKey2(alias) ?: throw NullPointerException("Secret key is null")
        cipher.init(Cipher.DECRYPT_MODE, secretKey, ivParams)
        return cipher
    }
}
