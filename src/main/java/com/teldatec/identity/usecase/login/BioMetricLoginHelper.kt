package com.teldatec.identity.usecase.login

import android.os.Build
import android.util.Base64
import app.auth.biometric.CryptoManager
import app.auth.biometric.FingerprintAuthenticator
import com.cysanex.base.utils.BaseSharedPreferences
import com.teldatec.identity.domain.login.models.auth.UserAuth0
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.crypto.Cipher
import javax.inject.Inject
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

/**
 * Holds the mode the next biometric result runs in, either saving credentials or auto login, plus
 * the failure flag cleared by the lockout timer.
 */
class BioMetricLoginHelper @Inject constructor(private val baseSharedPreferences: BaseSharedPreferences) {

    interface BiometricDialogCallback {
        fun askPermission(pair: Pair<String, String>?)
        fun saveCredential()
        fun onCanceled()
        fun toManyAttempt()
        fun onSuccess(username: String, password: String)
    }

    companion object {
        /**
         * Counted in ticks of timerObserver, one per second.
         */
        const val biometricEnableTime = 30 // If Biometric is exceeded the number of attempts then the Biometric is Enabled after this time.
    }

    internal var hasReachedMaxFingerprintFailures = false
    private var loginByPhone = false
    private var startBiometricAuthForAutoLogin = false
    private var startBiometricAuthForSavingCredentials = false
    private var sourceOfSavingPassword = ""
    val disposable = CompositeDisposable()
    private var passwordBiometric: String = ""
    private var registerUsernameBiometric: String = ""
    private var loginByEmail = true

    /**
     * Start Biometric Authentication to Pass the password for Encryption and username to store in Local Pref.
     *
     * @param showAuthBiometric is Invoked for Show Biometric Authentication Dialog.
     * @param source is Screen source to get the password. Like we are getting password/pin from login screen and registration Screen from different attribute.
     *
     * */
    fun startSavingCredentials(source: String, showAuthBiometric: () -> Unit) {
        // The two mode flags are set as a pair so only one mode is active;
        // saveCredentialsOrAutoLogin checks saving first.
        this.sourceOfSavingPassword = source
        this.startBiometricAuthForAutoLogin = false
        this.startBiometricAuthForSavingCredentials = true
        showAuthBiometric.invoke()
    }

    fun setUsername(username: String) {
        registerUsernameBiometric = username
    }

    // Kept in the Base64 form that UserAuth0.password holds, which CryptoManager.decrypt decodes.
    fun setPassword(password: String) {
        passwordBiometric = Base64.encodeToString(password.toByteArray(), Base64.NO_WRAP)
    }

    /**
     * Start Auto Login the user if the password is Correct.
     *
     * @param showAuthBiometric is Invoked for Show Biometric Authentication Dialog.
     *
     * */
    fun startAutoLoginUser(showAuthBiometric: () -> Unit) {
        this.startBiometricAuthForAutoLogin = true
        this.startBiometricAuthForSavingCredentials = false
        showAuthBiometric.invoke()
    }

    // Counts down once per timer tick from BioMetricLoginHelper.biometricEnableTime; at zero the
    // failure flag is cleared and the subscriptions are disposed.
    fun startFingerPrintMaxAttemptsTimer(biometricEnableTime: Int, bioMetricTimer: Observable<Long>?) {
        var time = BioMetricLoginHelper.biometricEnableTime
        bioMetricTimer?.let {
            disposable.add(it.subscribe
                {
                    // The check runs before the decrement, so starting from 30 the flag clears on
                    // the 31st tick.
                    if(time == 0) {
                        hasReachedMaxFingerprintFailures = false
                        disposable.clear()
                    } else
                        time--
                })
        }
    }

    /**
     * Each read builds a new interval that emits once per second.
     */
    val timerObserver: Observable<Long>
        get() = Observable.interval(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())

    fun showBiometricAuthenticationDialog(
        pair: Pair<String, String>,
        touchID: FingerprintAuthenticator,
        auth: UserAuth0?,
        callback :BiometricDialogCallback
    ) {
        // Only the third, fifth and last callbacks act; the fifth passes its CryptoManager on to
        // save or to auto login.
        touchID.setModeAndIv(pair.first, pair.second).setCallbacks(
            { },
            { },
            { callback.askPermission(pair) },
            { },
            { _: Cipher?, cryptoManager: CryptoManager ->
                saveCredentialsOrAutoLogin(cryptoManager, auth , callback)
            },
            { },
            { },
            { },
            { callback.onCanceled() },
        )
            .setTooManyAttemptsCallback {
                callback.toManyAttempt()
            }
            .authenticate2()
    }

    /**
     * Saving the credential or auto reLogin the user based on the condition.
     *
     * Do not call this method directly call that only when Decide the process of auto login or save credential.
     * */
    private fun saveCredentialsOrAutoLogin(
        cryptoManager: CryptoManager,
        auth: UserAuth0?,
        callback: BiometricDialogCallback
    ) {
        // Below API 23 this throws, so neither saveCredential nor onSuccess is called.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            throw IllegalStateException("functionality not available for lower versions")
        } else {
            if (startBiometricAuthForSavingCredentials) {
                val isRegistration =
                    this.sourceOfSavingPassword == "registration"
                // The Elvis belongs to the else branch: registration always uses
                // passwordBiometric, and other sources use auth?.password, falling back to
                // passwordBiometric when it is null.
                val pwd = if (isRegistration) this.passwordBiometric else auth?.password
                    ?: this.passwordBiometric
                // The first element is stored as the encrypted password and the second as the IV.
                val encrypt = cryptoManager.encrypt(pwd)
                val encryptedPassword = encrypt.first
                val encodedIV = encrypt.second

                val username =
                    if (this.sourceOfSavingPassword == "registration") this.registerUsernameBiometric else auth?.username
                baseSharedPreferences.setBiometricUsername(username)
                baseSharedPreferences.setEncryptedPassword(encryptedPassword)
                baseSharedPreferences.setEncodedIv(encodedIV)

                callback.saveCredential()
            } else if (startBiometricAuthForAutoLogin) {
                // Auto login reads the stored encrypted password; if neither mode flag is set,
                // nothing runs and no callback fires.
                val encryptedPassword: String = baseSharedPreferences.getEncryptedPassword()
                val password = cryptoManager.decrypt(encryptedPassword)
                // onSuccess fires only while loginByEmail is true; otherwise the decrypted
                // password is not passed on.
                if (loginByEmail) {
                    val email: String = baseSharedPreferences.getBiometricUsername()
                    callback.onSuccess(email, password)
                }
            }
        }
    }
}
