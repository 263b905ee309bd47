package identity

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.fingerprint.FingerprintManager
import android.hardware.biometrics.BiometricManager
import android.hardware.biometrics.BiometricPrompt
import android.util.Base64
import app.auth.biometric.CryptoManager
import app.auth.biometric.FingerprintAuthenticator
import app.common.image.IntentRouter
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.feature.login.view.LoginActivity
import com.teldatec.features.postorder.myorders.MyOrdersActivityV3
import com.teldatec.identity.usecase.login.BioMetricLoginHelper
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import dialog.ConfirmationDialog
import java.security.Security
import java.util.concurrent.Executor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowFingerprintManager
import org.robolectric.shadows.ShadowLooper
import session.AppSession
import stub.keystore.AndroidKeyStoreProvider
import testsupport.JobRun

/**
 * The fingerprint sign-in of the classic sign-in (LoginActivity.checkBiometricLogin), where a guest's My orders
 * opens it: the password an earlier sign-in saved for the fingerprint is opened with the key store's key once the
 * prompt succeeds, and the customer is signed in with it; kept for the fingerprint again, it is saved anew. A saved
 * password that the backend refuses is named wrong on the step the customer is on.
 */
@RunWith(RobolectricTestRunner::class)
class BiometricSignInTest {

    @After
    fun freshProcess() = JobRun.finish()

    @Test
    fun aCustomerWithSavedCredentialsSignsInWithTheFingerprint() {
        val backend = JobRun.prepare()
        val prefs = AppSession.getInstance().baseSharedPreferences
        val app = RuntimeEnvironment.getApplication()
        val screen = promptWithSaved("sara@example.com", "Secret123")
        val encrypted = prefs.encryptedPassword
        fingerprintAccepted(screen)
        // signed in, the app offers to keep the fingerprint sign-in: yes, and the fingerprint again to save it
        val offer = JobRun.runUntil(screen) { screen.supportFragmentManager.fragments.any { it is ConfirmationDialog } }
        assertTrue(backend.requests().contains("POST customers/login"))
        assertTrue(prefs.isLoggedIn)
        assertEquals("user:sara@example.com", backend.tokens()[prefs.accessToken.substringAfter(' ')])
        val dialog = screen.supportFragmentManager.fragments.first { it is ConfirmationDialog } as ConfirmationDialog
        (dialog.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        JobRun.runUntil(offer) { ShadowBiometricPrompt.getCurrentPrompt() != null }
        fingerprintAccepted(screen)
        val home = JobRun.runUntil(screen) { it !== screen }

        assertEquals(IntentRouter.getHomeIntent(app).component, home.componentName)
        assertEquals("sara@example.com", prefs.savedUsername)
        assertTrue(prefs.encryptedPassword != encrypted)
    }

    /** The password saved for the fingerprint has changed since: the backend refuses it, the first step says so. */
    @Test
    fun aRefusedSavedPasswordShowsTheWrongPasswordMessage() {
        val backend = JobRun.prepare()
        val before = backend.requests().size
        val screen = promptWithSaved("rami@example.com", "OldSecret1")
        fingerprintAccepted(screen)
        val wrong = screen.getString(R.string.login_wrong_password)
        JobRun.runUntil(screen) { JobRun.texts(it).contains(wrong) }
        assertTrue(wrong.isNotBlank())
        assertTrue(JobRun.texts(screen).toString(), JobRun.texts(screen).contains(wrong))
        assertTrue(backend.requests().drop(before).contains("POST customers/login"))
        assertFalse(AppSession.getInstance().baseSharedPreferences.isLoggedIn)
    }

    /** The system's fingerprint prompt, cancelled by the app while it shows, closes as the caller is told. */
    @Test
    fun aCancelledFingerprintPromptCloses() {
        val app = RuntimeEnvironment.getApplication()
        Security.addProvider(AndroidKeyStoreProvider())
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true)
        Shadow.extract<ShadowFingerprintManager>(app.getSystemService(FingerprintManager::class.java))
            .apply { setIsHardwareDetected(true); setDefaultFingerprints(1) }
        shadowOf(app).grantPermissions("android.permission.USE_FINGERPRINT")
        var cancelled = false
        val touchId = FingerprintAuthenticator(app).setCallbacks({}, {}, {}, {}, { _, _ -> }, {}, {}, {}, { cancelled = true })
        touchId.authenticate2()
        assertNotNull(ShadowBiometricPrompt.getCurrentPrompt())
        touchId.cancelAuthentication()
        assertTrue(cancelled)
        assertNull(ShadowBiometricPrompt.getCurrentPrompt())
    }

    /**
     * The AndroidX prompt opened after an earlier attempt was cancelled: a lockout it reports still reaches the
     * caller, who is told to show the message and close.
     */
    @Test
    fun aLockoutAfterACancelledAttemptReachesTheAndroidXPromptsCaller() {
        val app = RuntimeEnvironment.getApplication()
        fingerprintDevice()
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(true)
        shadowOf(app).grantPermissions("android.permission.USE_BIOMETRIC")
        val screen = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val errors = mutableListOf<String>()
        var tooMany = false
        val touchId = FingerprintAuthenticator(screen).setCallbacks({}, {}, {}, {}, { _, _ -> }, {}, { errors.add(it) }, {}, {})
            .setTooManyAttemptsCallback { tooMany = it }
        touchId.cancelAuthentication()
        val closedWith = mutableListOf<Int>()
        touchId.authenticateWithAndroidXPrompt({}, {}, { closedWith.add(it) })
        ShadowLooper.idleMainLooper()
        assertNotNull(ShadowBiometricPrompt.getCurrentPrompt())
        promptAnswers { it.onAuthenticationError(BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT, "Too many attempts. Try again later.") }
        ShadowLooper.idleMainLooper()

        assertEquals(listOf("Too many attempts. Try again later."), errors)
        assertTrue(tooMany)
        assertEquals(listOf(com.cysanex.base.R.string.too_many_attempts), closedWith)
    }

    /**
     * A new customer's credentials kept for the fingerprint sign-in right after registration (BioMetricLoginHelper,
     * source "registration"): the registration's user name and password are saved, and a later fingerprint sign-in
     * hands them back.
     */
    @Test
    fun aRegisteredCustomersCredentialsAreKeptForTheFingerprint() {
        val app = RuntimeEnvironment.getApplication()
        fingerprintDevice()
        val prefs = AppSession.getInstance().baseSharedPreferences
        val helper = BioMetricLoginHelper(prefs)
        helper.setUsername("nadia@example.com")
        helper.setPassword("Welcome123")
        val signedIn = mutableListOf<Pair<String, String>>()
        val callback = object : BioMetricLoginHelper.BiometricDialogCallback {
            override fun askPermission(pair: Pair<String, String>?) {}
            override fun saveCredential() {}
            override fun onCanceled() {}
            override fun toManyAttempt() {}
            override fun onSuccess(username: String, password: String) { signedIn.add(username to password) }
        }
        helper.startSavingCredentials("registration") {
            helper.showBiometricAuthenticationDialog(FingerprintAuthenticator.modeEncrypt to "", FingerprintAuthenticator(app), null, callback)
        }
        promptAnswers { it.onAuthenticationSucceeded(succeeded()) }
        ShadowLooper.idleMainLooper()
        assertEquals("nadia@example.com", prefs.biometricUsername)

        helper.startAutoLoginUser {
            helper.showBiometricAuthenticationDialog(FingerprintAuthenticator.modeDecrypt to prefs.encryptionIv, FingerprintAuthenticator(app), null, callback)
        }
        promptAnswers { it.onAuthenticationSucceeded(succeeded()) }
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("nadia@example.com" to "Welcome123"), signedIn)
    }

    /** A device with an enrolled fingerprint that the app may use (the system prompt's path of authenticate2). */
    private fun fingerprintDevice() {
        val app = RuntimeEnvironment.getApplication()
        Security.addProvider(AndroidKeyStoreProvider())
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true)
        Shadow.extract<ShadowFingerprintManager>(app.getSystemService(FingerprintManager::class.java))
            .apply { setIsHardwareDetected(true); setDefaultFingerprints(1) }
        shadowOf(app).grantPermissions("android.permission.USE_FINGERPRINT")
    }

    /** A success of the system prompt, with a crypto object as a device hands back. */
    private fun succeeded(): BiometricPrompt.AuthenticationResult =
        BiometricPrompt.AuthenticationResult::class.java
            .getDeclaredConstructor(BiometricPrompt.CryptoObject::class.java, Int::class.javaPrimitiveType)
            .apply { isAccessible = true }
            .newInstance(BiometricPrompt.CryptoObject(CryptoManager().getCipher()), BiometricPrompt.AUTHENTICATION_RESULT_TYPE_BIOMETRIC)

    /** The system prompt that shows answers through its callback, on its executor. */
    private fun promptAnswers(answer: (BiometricPrompt.AuthenticationCallback) -> Unit) {
        val session = ShadowBiometricPrompt::class.java.getDeclaredField("currentAuthenticateSession").apply { isAccessible = true }.get(null)
        assertNotNull(session)
        fun <T> field(name: String) = session.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(session) as T
        ShadowBiometricPrompt.reset()
        field<Executor>("executor").execute { answer(field("callback")) }
    }

    /**
     * The classic sign-in opened from a guest's My orders on a device with a key store, an enrolled fingerprint and
     * the app's permission to use it, where an earlier sign-in left [email] and [password] (as it was sent, Base64)
     * encrypted with the key store's key for the fingerprint (LoginViewModel.handleBiometricCredentials); returned
     * once the fingerprint prompt shows.
     */
    private fun promptWithSaved(email: String, password: String): FragmentActivity {
        JobRun.countryChosen()
        val prefs = AppSession.getInstance().baseSharedPreferences
        prefs.setUniqueIdForFeatureToggle("classic-login-preview-device")
        testsupport.Toggles.load()
        val app = RuntimeEnvironment.getApplication()
        Security.addProvider(AndroidKeyStoreProvider())
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(true)
        shadowOf(app).grantPermissions("android.permission.USE_BIOMETRIC")
        val (encrypted, iv) = CryptoManager().encrypt(Base64.encodeToString(password.toByteArray(), Base64.NO_WRAP))
        prefs.setEmail(email)
        prefs.setSavedUsername(email)
        prefs.setEncryptedPassword(encrypted)
        prefs.setEncryptionIv(iv)

        JobRun.launch(Intent(app, MyOrdersActivityV3::class.java))
        val asked = shadowOf(app).nextStartedActivity
        asked.component = asked.resolveActivity(app.packageManager)
        val screen = JobRun.launch(asked)
        assertTrue(screen is LoginActivity)
        JobRun.runUntil(screen) { ShadowBiometricPrompt.getCurrentPrompt() != null }
        return screen as FragmentActivity
    }

    /**
     * The device's answer to the prompt: success, with the crypto object that the prompt was opened with. Robolectric's
     * prompt answers with none, where a device hands back the one it was given; so the answer is handed to the
     * prompt's callback here, on its executor.
     */
    private fun fingerprintAccepted(screen: FragmentActivity) {
        val fragment = screen.supportFragmentManager.findFragmentByTag("androidx.biometric.BiometricFragment")!!
        val model = fragment.javaClass.getDeclaredField("mViewModel").apply { isAccessible = true }.get(fragment)
        val crypto = model.javaClass.getDeclaredMethod("getCryptoObject").apply { isAccessible = true }.invoke(model)
            as androidx.biometric.BiometricPrompt.CryptoObject
        val result = BiometricPrompt.AuthenticationResult::class.java
            .getDeclaredConstructor(BiometricPrompt.CryptoObject::class.java, Int::class.javaPrimitiveType)
            .apply { isAccessible = true }
            .newInstance(BiometricPrompt.CryptoObject(crypto.cipher!!), BiometricPrompt.AUTHENTICATION_RESULT_TYPE_BIOMETRIC)
        val session = ShadowBiometricPrompt::class.java.getDeclaredField("currentAuthenticateSession").apply { isAccessible = true }.get(null)
        fun <T> field(name: String) = session.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(session) as T
        ShadowBiometricPrompt.reset()
        field<Executor>("executor").execute { field<BiometricPrompt.AuthenticationCallback>("callback").onAuthenticationSucceeded(result) }
    }
}
