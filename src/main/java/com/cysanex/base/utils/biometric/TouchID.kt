package com.cysanex.base.utils.biometric

import android.content.pm.PackageManager
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.auth.biometric.CryptoManager
import com.cysanex.base.R
import localization.getLocalizedString
import javax.crypto.Cipher

/**
 * Biometric sign-in through the AndroidX BiometricPrompt, with a key store cipher: in encrypt mode
 * a new cipher is made to save credentials, in decrypt mode the cipher is opened with the saved IV
 * to read them back.
 *
 * Use: authenticate(mode, iv), then setCallbacks, optionally setOnUsePasswordClick, then start().
 */
class TouchID(private val activity: FragmentActivity) {

    private var mode: String = MODE_ENCRYPT
    private var iv: String = ""

    private var biometricNotSupported: () -> Unit = {}
    private var hardwareNotSupported: () -> Unit = {}
    private var permissionNotGranted: () -> Unit = {}
    private var fingerprintAvailable: (Boolean) -> Unit = {}
    private var authenticationSucceeded: (Cipher?, CryptoManager?) -> Unit = { _, _ -> }
    private var authenticationFailed: () -> Unit = {}
    private var authenticationError: (String) -> Unit = {}
    private var authenticationHelp: (String) -> Unit = {}
    private var authenticationCanceled: () -> Unit = {}

    /** When set, the prompt's negative button offers the password instead of a plain cancel. */
    private var onUsePasswordClick: (() -> Unit)? = null

    /** True when a strong biometric is enrolled and usable on this device. */
    fun isBiometricAvailable(): Boolean =
        BiometricManager.from(activity).canAuthenticate(AUTHENTICATORS) ==
            BiometricManager.BIOMETRIC_SUCCESS

    /**
     * Sets the cipher mode (the encrypt or decrypt mode string) and, for decrypting, the Base64 IV
     * the credentials were saved with.
     */
    fun authenticate(intent: String, iv: String): TouchID {
        this.mode = intent
        this.iv = iv
        return this
    }

    /**
     * The outcome callbacks. [authenticationSucceeded] gets the authenticated cipher and the
     * crypto manager that holds its key (both null when the result carries no crypto object).
     */
    fun setCallbacks(
        biometricNotSupported: () -> Unit,
        hardwareNotSupported: () -> Unit,
        permissionNotGranted: () -> Unit,
        fingerprintAvailable: (Boolean) -> Unit,
        authenticationSucceeded: (Cipher?, CryptoManager?) -> Unit,
        authenticationFailed: () -> Unit,
        authenticationError: (String) -> Unit,
        authenticationHelp: (String) -> Unit,
        authenticationCanceled: () -> Unit
    ): TouchID {
        this.biometricNotSupported = biometricNotSupported
        this.hardwareNotSupported = hardwareNotSupported
        this.permissionNotGranted = permissionNotGranted
        this.fingerprintAvailable = fingerprintAvailable
        this.authenticationSucceeded = authenticationSucceeded
        this.authenticationFailed = authenticationFailed
        this.authenticationError = authenticationError
        this.authenticationHelp = authenticationHelp
        this.authenticationCanceled = authenticationCanceled
        return this
    }

    fun setOnUsePasswordClick(listener: () -> Unit): TouchID {
        this.onUsePasswordClick = listener
        return this
    }

    /**
     * Checks run in order and only the first failing one reports: no usable biometric hardware,
     * nothing enrolled, permission missing. Then the cipher is opened and the prompt shown.
     */
    fun start() {
        when (BiometricManager.from(activity).canAuthenticate(AUTHENTICATORS)) {
            BiometricManager.BIOMETRIC_SUCCESS -> Unit
            BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> {
                hardwareNotSupported()
                return
            }
            else -> {
                biometricNotSupported()
                return
            }
        }
        if (!hasBiometricPermission()) {
            permissionNotGranted()
            return
        }
        fingerprintAvailable(true)

        val cryptoManager = CryptoManager()
        val cipher = try {
            if (mode == MODE_DECRYPT) cryptoManager.decryptWithIv(iv) else cryptoManager.getCipher()
        } catch (e: Exception) {
            null
        }
        if (cipher == null) {
            authenticationError(getLocalizedString(activity, R.string.authentication_failed))
            return
        }

        val usePassword = onUsePasswordClick
        val callback = object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                when (errorCode) {
                    BiometricPrompt.ERROR_NEGATIVE_BUTTON ->
                        if (usePassword != null) usePassword() else authenticationCanceled()
                    BiometricPrompt.ERROR_USER_CANCELED, BiometricPrompt.ERROR_CANCELED ->
                        authenticationCanceled()
                    else -> authenticationError(errString.toString())
                }
            }

            override fun onAuthenticationFailed() {
                authenticationFailed()
            }

            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                val crypto = result.cryptoObject
                authenticationSucceeded(crypto?.cipher, crypto?.let { cryptoManager })
            }
        }

        val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(getLocalizedString(activity, R.string.fingerprint_prompt_title))
            .setDescription(getLocalizedString(activity, R.string.fingerprint_description))
            .setNegativeButtonText(
                getLocalizedString(
                    activity,
                    if (usePassword != null) R.string.biometric_use_password else R.string.cancel
                )
            )
            .setAllowedAuthenticators(AUTHENTICATORS)
            .build()

        BiometricPrompt(activity, ContextCompat.getMainExecutor(activity), callback)
            .authenticate(promptInfo, BiometricPrompt.CryptoObject(cipher))
    }

    private fun hasBiometricPermission(): Boolean =
        BIOMETRIC_PERMISSIONS.any {
            ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED
        }

    private companion object {
        const val AUTHENTICATORS = BiometricManager.Authenticators.BIOMETRIC_STRONG

        /** The mode strings of the key store login, as the biometric authenticator names them. */
        const val MODE_ENCRYPT = "OPEN_FOR_ENCRYPTION"
        const val MODE_DECRYPT = "OPEN_FOR_DECRYPTION"

        val BIOMETRIC_PERMISSIONS = arrayOf(
            "android.permission.USE_BIOMETRIC",
            "android.permission.USE_FINGERPRINT"
        )
    }
}
