package shell

import android.content.Context
import android.content.DialogInterface
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.common.image.IntentRouter
import app.country.CountryConfigHelper
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import session.AppSession
import start.StartRun
import testsupport.JobRun

/**
 * App updates. On a phone with Google Play (the store's side played by Play Core's own FakeAppUpdateManager),
 * the home checks for an update as often as the backend's country configuration asks (inAppPopupFrequency):
 * the flexible update's dialog shows, the download runs, and the restart dialog installs it. When the
 * backend refuses this version of the app (HTTP 410), the forced update's dialog sends the user to the store.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    shadows = [AppUpdateTest.PlayServicesPresent::class, AppUpdateTest.PlayStore::class],
    instrumentedPackages = ["com.google.android.gms.common", "com.google.android.play.core.appupdate"]
)
class AppUpdateTest {

    @After
    fun freshProcess() {
        JobRun.backend.failWith(0)
        JobRun.finish()
    }

    @Test
    fun theHomeOffersTheUpdateThatPlayHasAndInstallsIt() {
        JobRun.prepare()
        JobRun.countryChosen()
        val store = FakeAppUpdateManager(RuntimeEnvironment.getApplication()).apply { setUpdateAvailable(500) }
        PlayStore.fake = store
        val home = StartRun.startToHome(isHome = { it.javaClass.simpleName == "HomeActivityV2" }, ready = { store.isConfirmationDialogVisible })
        assertEquals(3, CountryConfigHelper.getInAppPopupFrequency())
        assertTrue(store.isConfirmationDialogVisible)
        assertEquals(1, CountryConfigHelper.getInAppUpdateFrequency(home))

        store.userAcceptsUpdate()
        store.downloadStarts()
        StartRun.idle()
        store.downloadCompletes()
        val restart = JobRun.runUntil(home) { it.javaClass.simpleName == "InAppUpdateDialogActivity" }
        assertEquals("InAppUpdateDialogActivity", restart.javaClass.simpleName)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Update downloaded", dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        StartRun.idle()
        assertTrue(store.isInstallSplashScreenVisible)
        assertTrue(restart.isFinishing)
    }

    @Test
    fun aVersionTheBackendRefusesMustBeUpdatedFromTheStore() {
        val backend = JobRun.prepare()
        JobRun.countryChosen()
        val home = StartRun.startToHome(
            isHome = { it.javaClass.simpleName == "HomeActivityV2" },
            ready = { !AppSession.getInstance().baseSharedPreferences.guestToken.isNullOrEmpty() }
        )
        backend.failWith(410)
        IntentRouter.launchScreen(1, RuntimeEnvironment.getApplication())
        val screen = JobRun.runUntil(home) { it.javaClass.simpleName == "ForceUpdateDialogActivity" }
        assertEquals("ForceUpdateDialogActivity", screen.javaClass.simpleName)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Update required", dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        StartRun.idle()
        val store = shadowOf(screen).nextStartedActivity
        assertEquals("market://details?id=${screen.packageName}", store.dataString)
    }

    @Test
    fun theForcedUpdateStaysAfterTheStoreIsOpened() {
        val backend = JobRun.prepare()
        JobRun.countryChosen()
        val home = StartRun.startToHome(
            isHome = { it.javaClass.simpleName == "HomeActivityV2" },
            ready = { !AppSession.getInstance().baseSharedPreferences.guestToken.isNullOrEmpty() }
        )
        backend.failWith(410)
        IntentRouter.launchScreen(1, RuntimeEnvironment.getApplication())
        JobRun.runUntil(home) { it.javaClass.simpleName == "ForceUpdateDialogActivity" }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        StartRun.idle()
        // back from the store without updating, the app is still closed to this version
        assertTrue(dialog.isShowing)
    }

    /** A phone with Google Play services. */
    @Implements(GoogleApiAvailability::class)
    class PlayServicesPresent {
        @Implementation
        fun isGooglePlayServicesAvailable(context: Context): Int = ConnectionResult.SUCCESS
    }

    /** The Play Store's update service, as Play Core's FakeAppUpdateManager plays it. */
    @Implements(AppUpdateManagerFactory::class)
    class PlayStore {
        companion object {
            /** The store's state; with none set, a store with no update. */
            var fake: FakeAppUpdateManager? = null

            @JvmStatic
            @Implementation
            fun create(context: Context): AppUpdateManager = fake ?: FakeAppUpdateManager(context).also { fake = it }
        }
    }
}
