package app.auth.biometric

import android.util.Base64
import java.nio.charset.Charset
import javax.crypto.Cipher

// calls on the encryptor and the decryptor to encrypt and decrypt data
class CryptoManager {
    // DO NOT USE HARDCODING ALIAS
    private var alias = "MAFALIAS"
    /**
     * Created on first use, so the key is looked up or generated only when needed.
     */
    private val cipherLazy = lazy { createCipher() }
    private val encryptor = KeyStoreEncryptor()
    private val decryptor = KeyStoreDecryptor()

    private fun createCipher(): Cipher {
        return encryptor.createEncryptCipher(alias)
    }

    fun getCipher(): Cipher {
        return cipherLazy.value
    }

    // encrypts text; returns the Base64 ciphertext and IV
    fun encrypt(textToEncrypt: String): Pair<String,String> {
        val (textEncrypted,iv) = encryptor.encrypt(textToEncrypt, getCipher())
        // Both parts are Base64; the IV string is the form decryptWithIv takes.
        return Pair(encodeBase64(textEncrypted), encodeBase64(iv))
    }

    // decrypts Base64 text with the decryption cipher
    fun decrypt(textToDecrypt: String): String {
        return String(decodeBase64(decryptor.decrypt(decodeBase64(textToDecrypt))), Charset.forName("UTF-8"))
    }

    /**
     * Sets up the decryptor's cipher with this IV; this must run before decrypt.
     */
    fun decryptWithIv(iv: String): Cipher {
        return decryptor.initDecryptCipher(alias, decodeBase64(iv))
    }

    // decode an encoded string to byteArray
    fun decodeBase64(msg: String): ByteArray =  Base64.decode(msg, Base64.DEFAULT)
    // encode byte array to string
    fun encodeBase64(msg: ByteArray): String = Base64.encodeToString(msg, Base64.DEFAULT)
}
