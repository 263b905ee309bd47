/*
 * Starts fingerprint authentication through one of three prompt paths and hands the resulting
 * Cipher, along with a CryptoManager, to caller-supplied callbacks. The caller must call
 * setCallbacks first, since it fills every lateinit callback and creates the CryptoManager. Mode
 * and IV are optional and default to encryption. authenticate2 runs the availability checks and
 * then picks the platform BiometricPrompt or FingerprintDialogFragment.
 * authenticateWithFingerprintLegacy and authenticateWithAndroidXPrompt take their own success,
 * error and message hooks. All paths build their crypto object from initCipher and share one
 * cancellationSignal field, which is replaced at the start of authenticate2's prompt branch and of
 * both other paths and is also cancelled by cancelAuthentication.
 */
package app.auth.biometric

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.hardware.biometrics.BiometricPrompt
import android.os.Build
import android.os.Bundle
import android.os.CancellationSignal
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import androidx.fragment.app.FragmentActivity
import java.util.function.BiConsumer
import com.cysanex.base.R
import androidx.core.util.Consumer
import dialog.FingerprintDialogFragment
import localization.getLocalizedString
import javax.crypto.Cipher

/**
 * The context must be an AppCompatActivity for authenticate2's dialog branch and a
 * FragmentActivity for authenticateWithAndroidXPrompt, because both cast it.
 */
class FingerprintAuthenticator(private val context: Context) {

    private lateinit var biometricNotSupported: Consumer<Boolean>
    private lateinit var hardwareNotSupported: Consumer<Boolean>
    private lateinit var permissionNotGranted: Consumer<Boolean>
    private lateinit var fingerprintAvailable: Consumer<Boolean>
    private lateinit var authenticationSucceeded: BiConsumer<Cipher?, CryptoManager>
    private lateinit var authenticationFailed: Consumer<Boolean>
    private lateinit var authenticationError: Consumer<String>
    private lateinit var authenticationHelper: Consumer<String>
    private lateinit var authenticationCanceled: Consumer<Boolean>
    /**
     * Nullable and set separately, so lockout handling skips it when setTooManyAttemptsCallback
     * was never called.
     */
    private var onTooManyAttempts: Consumer<Boolean>? = null

    /**
     * Created only in setCallbacks, so initCipher and the success callbacks need that call first.
     */
    private lateinit var keyStoreUtil: CryptoManager
    /**
     * Compared against MODE_ENCRYPT and MODE_DECRYPT in initCipher; stays in encrypt mode unless
     * setModeAndIv changes it.
     */
    private var mode: String = MODE_ENCRYPT
    /**
     * Read only in decrypt mode. If it was never set, the access throws inside initCipher's try
     * and initCipher returns null.
     */
    private lateinit var iv: String
    private var cancellationSignal = androidx.core.os.CancellationSignal()
    private lateinit var cipher: Cipher
    /**
     * Only the legacy path compares against these two fields; the other paths use the literals 7
     * and 9.
     */
    val lockoutErrorCode = 7
    val lockoutPermanentErrorCode = 9

    @TargetApi(Build.VERSION_CODES.M)
    fun setCallbacks(
        biometricNotSupported: Consumer<Boolean>,
        hardwareNotSupported: Consumer<Boolean>,
        permissionNotGranted: Consumer<Boolean>,
        fingerprintAvailable: Consumer<Boolean>,
        authenticationSucceeded: BiConsumer<Cipher?, CryptoManager>,
        authenticationFailed: Consumer<Boolean>,
        authenticationError: Consumer<String>,
        authenticationHelper: Consumer<String>,
        authenticationCanceled: Consumer<Boolean>,
    ): FingerprintAuthenticator {
        // Every callback is stored before any authenticate method can run; calling authenticate2
        // or cancelAuthentication without this step throws on the uninitialized property.
        this.biometricNotSupported = biometricNotSupported
        this.hardwareNotSupported = hardwareNotSupported
        this.permissionNotGranted = permissionNotGranted
        this.fingerprintAvailable = fingerprintAvailable
        this.authenticationSucceeded = authenticationSucceeded
        this.authenticationFailed = authenticationFailed
        this.authenticationError = authenticationError
        this.authenticationHelper = authenticationHelper
        this.authenticationCanceled = authenticationCanceled

        this.keyStoreUtil = CryptoManager()
        return this
    }

    /**
     * The intent argument becomes the mode; pass modeEncrypt or modeDecrypt, because initCipher
     * compares against those exact strings.
     */
    fun setModeAndIv(intent: String, iv: String): FingerprintAuthenticator {
        this.mode = intent
        this.iv = iv
        return this
    }

    fun setTooManyAttemptsCallback(tooManyAttempts: Consumer<Boolean>): FingerprintAuthenticator {
        this.onTooManyAttempts = tooManyAttempts
        return this
    }

    /**
     * Runs the same four checks as authenticate2 but folds them into one Boolean with
     * short-circuit &&, so the first false check stops the rest.
     */
    fun isBiometricAvailable(): Boolean {
        val biometricHelper = BiometricHelper
        return biometricHelper.isMarshmallowOrLater() &&
                biometricHelper.hasEnrolledFingerprints(context) &&
                biometricHelper.hasFingerprintPermission(context) &&
                biometricHelper.isHardwareDetected(context)
    }

    fun authenticate2() {
        val biometricHelper = BiometricHelper
        // Checks run in a fixed order and only the first failing one reports. A missing enrollment
        // reports through hardwareNotSupported, and missing hardware reports
        // fingerprintAvailable(false).
        if (!biometricHelper.isMarshmallowOrLater()) {
            biometricNotSupported.accept(true)
            return
        }

        if (!biometricHelper.hasEnrolledFingerprints(context)) {
            hardwareNotSupported.accept(true)
            return
        }

        if (!biometricHelper.hasFingerprintPermission(context)) {
            permissionNotGranted.accept(true)
            return
        }

        if (!biometricHelper.isHardwareDetected(context)) {
            fingerprintAvailable.accept(false)
            return
        }

        // Sent before initCipher, so a cipher failure on the prompt branch follows an availability
        // report of true.
        fingerprintAvailable.accept(true)

        if (biometricHelper.supportsBiometricPrompt()) {
            // On a null cipher the prompt is never shown, and only a localized
            // authentication_failed message reaches authenticationError.
            val cipher = initCipher() ?: run {
                authenticationError.accept(
                    getLocalizedString(context, R.string.authentication_failed)
                )
                return
            }
            val crypto = BiometricPrompt.CryptoObject(cipher)

            // A fresh field signal each time, as a cancelled one stays cancelled; the prompt listens
            // to its platform signal, so cancelAuthentication cancels the prompt.
            this.cancellationSignal = androidx.core.os.CancellationSignal()
            // This local platform signal shadows the field, so the callback below cancels the
            // signal handed to the prompt.
            val cancellationSignal = this.cancellationSignal.cancellationSignalObject as CancellationSignal
            val prompt = biometricHelper.createPrompt(
                { authenticationCanceled.accept(true) }, context
            )
            prompt.authenticate(crypto, cancellationSignal, context.mainExecutor,
                object : BiometricPrompt.AuthenticationCallback() {
                    override fun onAuthenticationError(errorCode: Int, errString: CharSequence?) {
                        // With a null errString the super call is skipped, and an empty string is
                        // reported instead.
                        errString?.let { super.onAuthenticationError(errorCode, it) }
                        // authenticationError is always told first, before any lockout or cancel
                        // handling below.
                        authenticationError.accept(errString?.toString() ?: "")
                        // lockout, permanent lockout, no space
                        if (listOf(7, 9, 4).contains(errorCode)) {
                            onTooManyAttempts?.accept(true)
                            cancellationSignal.cancel()
                        }
                        // Code 10 additionally reports through authenticationCanceled, after
                        // authenticationError has already received the message.
                        if (errorCode == 10) {
                            authenticationCanceled.accept(true)
                        }
                    }

                    override fun onAuthenticationFailed() {
                        super.onAuthenticationFailed()
                        authenticationFailed.accept(true)
                    }

                    override fun onAuthenticationHelp(helpCode: Int, helpString: CharSequence) {
                        super.onAuthenticationHelp(helpCode, helpString)
                        authenticationHelper.accept(helpString.toString())
                    }

                    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                        super.onAuthenticationSucceeded(result)
                        // Passes the cipher from the result's crypto object, which is the one
                        // built by initCipher, together with the shared CryptoManager.
                        authenticationSucceeded.accept(result.cryptoObject.cipher, keyStoreUtil)
                    }
                }
            )
        } else {
            // Without BiometricPrompt support, a dialog fragment titled from the bundle is shown.
            // It receives this authenticator, and the context must be an AppCompatActivity for the
            // fragment manager.
            val fingerprintDialogFragment = FingerprintDialogFragment()
            val bundle = Bundle()
            bundle.putString(
                FingerprintDialogFragment.titleKey,
                getLocalizedString(context, R.string.fingerprint_prompt_title)
            )
            fingerprintDialogFragment.arguments = bundle
            fingerprintDialogFragment.setAuthenticator(this)
            fingerprintDialogFragment.show(
                (context as AppCompatActivity).supportFragmentManager,
                FingerprintDialogFragment.tag
            )
        }
    }

    /**
     * Cancels whichever signal the latest authenticate call stored, then always reports
     * cancellation, even if nothing was running.
     */
    fun cancelAuthentication() {
        cancellationSignal.cancel()
        authenticationCanceled.accept(true)
    }

    @SuppressLint("RestrictedApi")
    @TargetApi(Build.VERSION_CODES.M)
    fun authenticateWithFingerprintLegacy(
        onSuccess: () -> Unit,
        onError: () -> Unit,
        showMsgAndClose: Consumer<Int>,
    ) {
        // Replaced before initCipher, so the cancel on failure marks only this attempt's signal.
        this.cancellationSignal = androidx.core.os.CancellationSignal()
        val cipher = this.initCipher() ?: run {
            cancellationSignal.cancel()
            showMsgAndClose.accept(R.string.authentication_failed)
            return
        }
        val crypto = FingerprintManagerCompat.CryptoObject(cipher)
        val fingerprintManager = FingerprintManagerCompat.from(context)

        fingerprintManager.authenticate(
            crypto,
            0,
            cancellationSignal,
            object : FingerprintManagerCompat.AuthenticationCallback() {
                override fun onAuthenticationError(errMsgId: Int, errString: CharSequence) {
                    super.onAuthenticationError(errMsgId, errString)
                    // Errors and help are reported only while the field signal is uncancelled, so
                    // after a lockout cancel later messages stay silent. The callbacks read the
                    // field each time, so a later authenticate call that replaces it changes what
                    // they check.
                    if (!cancellationSignal.isCanceled) {
                        authenticationError.accept(errString.toString())
                        onError.invoke()
                        // For a lockout, the order is: notify onTooManyAttempts, cancel the signal
                        // so further errors are ignored, then ask the caller to show the matching
                        // message and close.
                        if (errMsgId == lockoutErrorCode) {
                            onTooManyAttempts?.accept(true)
                            cancellationSignal.cancel()
                            showMsgAndClose.accept(R.string.too_many_attempts)
                        }
                        if (errMsgId == lockoutPermanentErrorCode) {
                            onTooManyAttempts?.accept(true)
                            cancellationSignal.cancel()
                            showMsgAndClose.accept(R.string.too_many_attempts_fingerprint_disabled)
                        }
                    }
                }

                // Failures are not gated by the signal, and each one calls both
                // authenticationFailed and onError.
                override fun onAuthenticationFailed() {
                    super.onAuthenticationFailed()
                    authenticationFailed.accept(true)
                    onError.invoke()
                }

                override fun onAuthenticationHelp(helpMsgId: Int, helpString: CharSequence) {
                    super.onAuthenticationHelp(helpMsgId, helpString)
                    if (!cancellationSignal.isCanceled) {
                        authenticationHelper.accept(helpString.toString())
                    }
                }

                override fun onAuthenticationSucceeded(
                    result: FingerprintManagerCompat.AuthenticationResult
                ) {
                    super.onAuthenticationSucceeded(result)
                    // onSuccess runs before authenticationSucceeded receives the cipher.
                    onSuccess.invoke()
                    authenticationSucceeded.accept(result.cryptoObject.cipher, keyStoreUtil)
                }
            },
            null
        )
    }

    fun authenticateWithAndroidXPrompt(
        onSuccess: () -> Unit,
        onError: () -> Unit,
        showMsgAndClose: Consumer<Int>,
    ) {
        // A fresh field signal each time, as one cancelled by an earlier attempt stays cancelled.
        this.cancellationSignal = androidx.core.os.CancellationSignal()
        // Both casts throw a ClassCastException unless the context is a FragmentActivity, and
        // results are delivered on the main thread.
        val activity = this.context as FragmentActivity
        val executor = ContextCompat.getMainExecutor(this.context)

        val callback = object : androidx.biometric.BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                super.onAuthenticationError(errorCode, errString)
                // This signal is never passed to the prompt. It is only read and cancelled here,
                // where it mutes error reports after a lockout.
                if (!cancellationSignal.isCanceled) {
                    authenticationError.accept(errString.toString())
                    onError.invoke()
                    if (errorCode == 7) {
                        onTooManyAttempts?.accept(true)
                        cancellationSignal.cancel()
                        showMsgAndClose.accept(R.string.too_many_attempts)
                    }
                    if (errorCode == 9) {
                        onTooManyAttempts?.accept(true)
                        cancellationSignal.cancel()
                        showMsgAndClose.accept(R.string.too_many_attempts_fingerprint_disabled)
                    }
                }
            }

            override fun onAuthenticationFailed() {
                super.onAuthenticationFailed()
                authenticationFailed.accept(true)
                onError.invoke()
            }

            override fun onAuthenticationSucceeded(
                result: androidx.biometric.BiometricPrompt.AuthenticationResult
            ) {
                super.onAuthenticationSucceeded(result)
                onSuccess.invoke()
                // cryptoObject is nullable in the AndroidX result, so authenticationSucceeded may
                // receive a null cipher.
                authenticationSucceeded.accept(result.cryptoObject?.cipher, keyStoreUtil)
            }
        }

        val biometricPrompt = androidx.biometric.BiometricPrompt(activity, executor, callback)

        val promptInfo = androidx.biometric.BiometricPrompt.PromptInfo.Builder()
            .setTitle(getLocalizedString(context, R.string.fingerprint_prompt_title))
            .setDescription(getLocalizedString(context, R.string.fingerprint_description))
            .setNegativeButtonText(getLocalizedString(context, R.string.cancel))
            .build()

        // The cipher is built after the prompt is set up. If it fails, the signal is cancelled, a
        // failure message is requested, and authenticate is never called.
        val cipher = initCipher() ?: run {
            cancellationSignal.cancel()
            showMsgAndClose.accept(R.string.authentication_failed)
            return
        }
        biometricPrompt.authenticate(
            promptInfo,
            androidx.biometric.BiometricPrompt.CryptoObject(cipher)
        )
    }

    /**
     * Builds the cipher for the current mode and stores it in the cipher field. Encrypt mode asks
     * CryptoManager for a fresh cipher, and any exception from that call propagates. Decrypt mode
     * turns any exception, including a null result hitting !!, into a null return.
     */
    @TargetApi(Build.VERSION_CODES.M)
    fun initCipher(): Cipher? {
        if (mode == MODE_ENCRYPT) {
            cipher = keyStoreUtil.getCipher()
        } else if (mode == MODE_DECRYPT) {
            try {
                cipher = keyStoreUtil.decryptWithIv(iv)!!
            } catch (e: Exception) {
                return null
            }
        }
        return cipher
    }

    companion object {
        private const val MODE_ENCRYPT = "OPEN_FOR_ENCRYPTION"
        private const val MODE_DECRYPT = "OPEN_FOR_DECRYPTION"

        /**
         * Public getters expose the private mode strings so callers can pass them to setModeAndIv.
         */
        val modeEncrypt: String
            get() = MODE_ENCRYPT

        val modeDecrypt: String
            get() = MODE_DECRYPT
    }
}
