/*
 * Checks the More menu's currency switch against the stub backend. The test first waits until the
 * currency_toggle feature is on. It then opens the menu, opens the currency list and picks a
 * currency. The choice is checked in three places: the stored preference, CountryConfigHelper and
 * the text of the menu that comes back.
 */
package jobs

import android.widget.CheckedTextView
import android.view.View
import android.view.ViewGroup
import app.common.image.IntentRouter
import app.country.CountryConfigHelper
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.feature.featuretoggle.FeatureToggleViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import session.AppSession
import start.StartRun
import testsupport.JobRun

/**
 * The More menu's currency entry (feature currency_toggle) opens the store's currencies with the
 * current one checked; picking Qatari riyals and confirming keeps QAR as the shopper's currency and
 * brings the menu back showing it.
 */
@RunWith(RobolectricTestRunner::class)
class CurrencyTest {

    @After
    fun freshProcess() = JobRun.finish()

    @Test
    fun theShopperSwitchesTheCurrency() {
        val backend = JobRun.prepare()
        JobRun.countryChosen()
        // the feature toggles, as the start's splash loads them (SplashActivity: refreshGrowthBookWithCallBack)
        FeatureToggleViewModel().refreshGrowthBookWithCallBack()
        // The test polls for up to 30 seconds, idling the looper between 20 ms sleeps, because the
        // toggle refresh answers asynchronously. On timeout the loop simply ends without failing.
        val deadline = System.currentTimeMillis() + 30_000
        while (!FeatureToggleHelperImp.isFeatureSupported("currency_toggle") && System.currentTimeMillis() < deadline) {
            StartRun.idle()
            Thread.sleep(20)
        }
        IntentRouter.launchScreen(4, RuntimeEnvironment.getApplication())
        val more = JobRun.runUntil(JobRun.openStarted()) { JobRun.texts(it).contains("Currency") }
        // AED is the current currency the menu shows before any switch.
        assertTrue(JobRun.texts(more).contains("AED"))

        assertTrue(StartRun.tapText(more.window.decorView, "Currency"))
        // QAR appearing means the currency list has arrived from the backend.
        JobRun.runUntil(more) { JobRun.texts(it).contains("QAR") }
        // The stub backend records each request as "METHOD path".
        assertTrue(backend.requests().contains("GET currencies/ae01/en"))
        assertTrue(checked(more.window.decorView, "AED"))

        assertTrue(StartRun.tapText(more.window.decorView, "QAR"))
        // This predicate never holds, so the call only lets the screen settle for the bound given
        // before the check mark is read.
        JobRun.runUntil(more, 200) { false }
        assertTrue(checked(more.window.decorView, "QAR"))
        assertTrue(StartRun.tapText(more.window.decorView, "Done"))

        // it !== more asks for a new activity, because Done finishes the one the list was opened
        // from.
        val menu = JobRun.runUntil(more) { it !== more && JobRun.texts(it).contains("Currency") }
        assertTrue(more.isFinishing)
        assertEquals("QAR", AppSession.getInstance().baseSharedPreferences.selectedCurrency)
        // The stored preference and the config helper's code must both say QAR.
        assertEquals("QAR", CountryConfigHelper.getCurrencyCode2())
        assertTrue(JobRun.texts(menu).contains("QAR"))
    }

    /**
     * This is a depth-first walk that is true if any CheckedTextView whose text is exactly the
     * label is checked. A leaf that matches nothing gives false.
     */
    private fun checked(view: View, text: String): Boolean = when {
        view is CheckedTextView && view.text?.toString() == text -> view.isChecked
        view is ViewGroup -> (0 until view.childCount).any { checked(view.getChildAt(it), text) }
        else -> false
    }
}
