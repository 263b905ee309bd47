package identity

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.teldatec.identity.ui.location.CountryAndLanguageSelectorActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import session.AppSession
import start.StartRun
import start.StartTest
import testsupport.JobRun

/**
 * The country and language switch from the More menu (its region row): a returning shopper of the UAE store picks
 * Qatar and Arabic on the selector and confirms; the backend's Qatar configuration is applied and the app restarts
 * into the Qatar store (its More menu, then its home page), in Arabic.
 */
@RunWith(RobolectricTestRunner::class)
class SwitchCountryTest {

    @After
    fun freshProcess() = JobRun.finish()

    @Test
    fun theMoreMenuSwitchesToQatarInArabic() {
        val backend = JobRun.prepare()
        JobRun.countryChosen()
        val home = StartRun.startToHome(
            isHome = { it.javaClass.simpleName == "HomeActivityV2" },
            ready = { StartRun.texts(it).containsAll(StartTest.homeTexts("category-circle")) },
            timeoutMs = 120_000
        )
        home.findViewById<View>(com.jalladex.carrefouruae.R.id.more_action_item).performClick()
        val more = JobRun.runUntil(home, 30_000) { JobRun.texts(it).contains("United Arab Emirates (English)") }
        assertTrue(StartRun.tapText(more.window.decorView, "United Arab Emirates (English)"))
        val selector = JobRun.runUntil(more) { it is CountryAndLanguageSelectorActivity && JobRun.texts(it).contains("Qatar") }
        assertTrue(JobRun.texts(selector).toString(), StartRun.tapText(selector.window.decorView, "Qatar"))
        JobRun.runUntil(selector) { JobRun.texts(it).contains("Arabic") }
        assertTrue(JobRun.texts(selector).toString(), StartRun.tapText(selector.window.decorView, "Arabic"))
        JobRun.runUntil(selector, 500) { false }
        selector.findViewById<View>(com.teldatec.identity.R.id.btn_confirm).performClick()
        // a later switch asks first (ConfirmationDialog): the user agrees
        JobRun.runUntil(selector) { ShadowDialog.getLatestDialog() is AlertDialog }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // the app restarts on the new store's More menu (the screen the switch started from), then its home tab
        val restarted = JobRun.runUntil(selector, 60_000) { it.javaClass.simpleName == "MoreActivity" && it !== more && JobRun.texts(it).contains("قطر (Arabic)") }
        assertTrue(JobRun.texts(restarted).toString(), JobRun.texts(restarted).contains("قطر (Arabic)"))
        assertTrue(home.isFinishing && more.isFinishing)
        restarted.findViewById<View>(com.jalladex.carrefouruae.R.id.home_action_item).performClick()
        val qatarHome = "أهلاً بكم في متجر الدوحة"
        val newHome = JobRun.runUntil(restarted, 60_000) { it.javaClass.simpleName == "HomeActivityV2" && JobRun.texts(it).contains(qatarHome) }
        assertTrue(JobRun.texts(newHome).toString(), JobRun.texts(newHome).contains(qatarHome))
        assertTrue(backend.requests().contains("GET users/qa01/ar/switchingOfCountry"))
        val prefs = AppSession.getInstance().baseSharedPreferences
        assertEquals("qa01", prefs.storeId)
        assertEquals("ar", prefs.currentLanguage)
    }
}
