/*
 * Encrypts UTF-8 text with an AES/CBC/PKCS7 key held in the Android Keystore and creates the key
 * on first use. createEncryptCipher fetches or generates the key, initialises a cipher and records
 * the IV the cipher chose. encrypt then runs that cipher and returns the ciphertext together with
 * the recorded IV. The iv field is set only by createEncryptCipher, so encrypt must follow it.
 */
package app.auth.biometric

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey

// Encrypt  data using keyStore
class KeyStoreEncryptor {

    private val provider = "AndroidKeyStore"
    private val transformation = "AES/CBC/PKCS7Padding"
    lateinit var encryption: ByteArray
    lateinit var iv: ByteArray

    // Generate a cryptographic secret key
    private fun generateSecretKey(alias: String): SecretKey {
        val keyGen = KeyGenerator.getInstance(
            KeyProperties.KEY_ALGORITHM_AES,
            provider
        )
        keyGen.apply {
            // The key is limited to CBC with PKCS7 padding, which matches the transformation
            // string used here and in KeyStoreDecryptor.
            init(
                KeyGenParameterSpec.Builder(
                    alias, KeyProperties.PURPOSE_ENCRYPT or
                            KeyProperties.PURPOSE_DECRYPT
                )
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build()
            )
        }
        return keyGen.generateKey()
    }
    private fun getOrCreateSecretKey(alias: String): SecretKey {
        val mKeyStore = KeyStore.getInstance(provider)
        mKeyStore.load(null)
        // If Secret key (AES Key) has already been generated, retrieve
        if(mKeyStore.getEntry(alias,null)!=null){
            val mEntry = mKeyStore.getEntry(alias, null)
                    as KeyStore.SecretKeyEntry
            // An existing entry is reused; if it holds no secret key, a new one is generated under
            // the same alias.
            return mEntry.secretKey?: generateSecretKey(alias)
        }
        // KeyGenerator to generate the Secret Key
        return generateSecretKey(alias)
    }

    fun encrypt(textToEncrypt: String,cipher:Cipher): Pair<ByteArray,ByteArray> {
        val bytesToEncrypt = textToEncrypt.toByteArray(charset("UTF-8"))
        encryption = cipher.doFinal(bytesToEncrypt)
        return Pair(encryption,iv)
    }

    // cipher initialized for encryption; keeps its IV
    fun createEncryptCipher(alias: String): Cipher  {
        val cipher = Cipher.getInstance(transformation)
        val secretKey = getOrCreateSecretKey(alias)
        cipher.init(Cipher.ENCRYPT_MODE, secretKey)
        iv = cipher.iv
        return cipher
    }

}
