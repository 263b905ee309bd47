package shell

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import app.ui.tooltip.TooltipManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import session.AppSession
import start.StartRun
import testsupport.ComposeInput
import testsupport.JobRun

/**
 * Coach marks: on a device that the backend's toggle gives the new journey's tips, the home shows the
 * tips that the backend holds (frame/coach-marks/main) one at a time until they are dismissed; the next
 * start shows them no more and doesn't ask for them again.
 */
@RunWith(RobolectricTestRunner::class)
class CoachMarkTest {

    @After
    fun freshProcess() = JobRun.finish()

    @Test
    fun theTipsShowOnceAndNotAfterTheyAreDismissed() {
        val backend = JobRun.prepare()
        JobRun.countryChosen()
        // the device id that the seed's rule for the tips targets
        AppSession.getInstance().baseSharedPreferences.setUniqueIdForFeatureToggle("coach-mark-preview-device")
        val home = StartRun.startToHome(
            isHome = { it.javaClass.simpleName == "HomeActivityV2" },
            ready = { StartRun.texts(it).contains("Groceries in minutes") },
            timeoutMs = 60_000
        )
        assertTrue(StartRun.texts(home).contains("The Groceries tab brings your daily shop to your door."))
        assertTrue(ComposeInput.tap(home, "Next"))
        StartRun.idle()
        assertTrue(StartRun.texts(home).contains("Deals every day"))
        assertTrue(ComposeInput.tap(home, "Done"))
        StartRun.idle()
        assertFalse(StartRun.texts(home).any { it == "Groceries in minutes" || it == "Deals every day" })
        assertEquals(1, backend.requests().count { it == "GET frame/coach-marks/main" })

        val again = StartRun.startToHome(
            isHome = { it !== home && it.javaClass.simpleName == "HomeActivityV2" },
            ready = { StartRun.texts(it).contains("Groceries") }
        )
        assertFalse(StartRun.texts(again).contains("Groceries in minutes"))
        assertEquals(1, backend.requests().count { it == "GET frame/coach-marks/main" })
    }

    @Test
    fun aTipShowsUnderATargetAtTheScreensStartEdge() {
        val screen = Robolectric.buildActivity(Activity::class.java).setup().get()
        val target = View(screen)
        screen.setContentView(FrameLayout(screen).apply { addView(target, FrameLayout.LayoutParams(100, 100).apply { topMargin = 200 }) })
        StartRun.idle()
        val tip = FrameLayout(screen)
        TooltipManager.showTooltip(target, tip, 220, 138, forcedDirection = 4)
        StartRun.idle()
        assertTrue(tip.isAttachedToWindow)
        TooltipManager.dismissPopup()
    }
}
