/*
 * Encrypts and decrypts payment strings with AES/CBC, using a key and IV derived per order from
 * HMAC-SHA256 digests. deriveKeys, or initialize, which only calls it, must run first; it stores
 * the guid, key and IV in this instance. encryptData and decryptData read those fields and
 * exchange ciphertext as hex through HexUtils. Both return an empty string on any failure,
 * including when no keys have been derived yet.
 */
package com.cysanex.base.utils

import android.util.Base64
import logging.Logger
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class PaymentEncryptionHelper {

    companion object

    /**
     * Set only by deriveKeys; its 32 ASCII characters become a 32-byte AES key.
     */
    private var encryptionKey: String? = null

    private var guid: String? = null

    /**
     * Its 16 ASCII characters form the 16-byte IV that CBC needs; aesEncrypt and aesDecrypt share
     * it, so decryption only works after the same derivation used for encryption.
     */
    private var iv: String? = null

    private fun aesDecrypt(key: ByteArray, encrypted: ByteArray): ByteArray {
        val keySpec = SecretKeySpec(key, "AES")
        val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
        cipher.init(Cipher.DECRYPT_MODE, keySpec, IvParameterSpec(iv!!.toByteArray()))

        return cipher.doFinal(encrypted)

    }

    private fun aesEncrypt(key: ByteArray, plain: ByteArray): ByteArray {
        val keySpec = SecretKeySpec(key, "AES")
        val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, IvParameterSpec(iv!!.toByteArray()))

        return cipher.doFinal(plain)
    }

    fun decryptData(encryptedData: String): String {
        return try {
            // Input must be hex text as produced by encryptData; bad hex, a wrong key or bad
            // padding all end up in the catch.
            val encdata = HexUtils.hexToByteArray(encryptedData)
            val keyBytes = encryptionKey!!.toByteArray()
            aesDecrypt(keyBytes, encdata).toString(Charsets.UTF_8)
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.error("EncryptionHelper: Error while decrypting payment data")
            ""
        }
    }

    fun encryptData(data: String): String {
        return try {
            val keyBytes = encryptionKey!!.toByteArray()
            val dataBytes = data.toByteArray(Charsets.UTF_8)
            val encrypted = HexUtils.byteArrayToHex(aesEncrypt(keyBytes, dataBytes))
            Logger.debug("EncryptionHelper: encrypted $encrypted")
            encrypted
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.error("EncryptionHelper: Error while encrypting payment data")
            ""
        }

    }

    fun deriveKeys(guid: String, orderNumber: String) {
        try {
            this.guid = guid
            // IV and key are Base64 HMAC-SHA256 digests keyed by the order number
            iv = hmacSha256(orderNumber, orderNumber).substring(0, 16)
            encryptionKey =
                hmacSha256(joinGuidAndOrder(guid, orderNumber), orderNumber).substring(0, 32)

            Logger.debug("EncryptionHelper: payment keys derived")

        } catch (e: Exception) {
            e.printStackTrace()
            Logger.error("EncryptionHelper: Error while hashing key of payment encryption")
        }

    }

    /**
     * Both strings are encoded as UTF-8, and the digest is returned as Base64 text without line
     * breaks.
     */
    fun hmacSha256(message: String, secret: String): String {
        val mac = Mac.getInstance("HmacSHA256")
        val secretKey = SecretKeySpec(secret.toByteArray(), "HmacSHA256")
        mac.init(secretKey)
        val hash = mac.doFinal(message.toByteArray())
        return Base64.encodeToString(hash, Base64.NO_WRAP)

    }

    fun joinGuidAndOrder(guid: String, orderNumber: String): String {
        return "$guid$orderNumber"
    }
    fun getGuid() = guid

    /**
     * Must be called before encryptData or decryptData.
     */
    fun initialize(guid: String, orderNumber: String) {
        deriveKeys(guid, orderNumber)
    }
}
