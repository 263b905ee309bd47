package club

import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.ComposeInput
import testsupport.JobRun

/**
 * The member's offers (the loyalty card's "View all"): activating one through its switch activates it at
 * the backend and it shows as activated, in the list and on its detail page.
 */
@RunWith(RobolectricTestRunner::class)
class OffersTest {

    @After
    fun tearDown() = JobRun.finish()

    @Test
    fun activatesAnOffer() {
        var screen = ClubRun.open("sara@example.com") { it.contains("View all") }
        assertTrue(ComposeInput.tap(screen, "View all"))
        // the list, once the dashboard has gone (its points)
        screen = JobRun.runUntil(screen) { JobRun.texts(it).contains("Card offers") && !JobRun.texts(it).contains("Total points") }
        assertEquals(JobRun.texts(screen).toString(), 1, JobRun.texts(screen).count { it == "Activated" })
        assertTrue(ClubRun.tapTag(screen, "activateToggle", 0))
        screen = JobRun.runUntil(screen) { JobRun.texts(it).count { t -> t == "Activated" } == 2 }
        assertEquals(2, JobRun.texts(screen).count { it == "Activated" })
        val held = JsonParser.parseString(JobRun.get("loyalty/ae01/en/coupons")).asJsonObject
            .getAsJsonObject("data").getAsJsonArray("coupons").map { it.asJsonObject }
        assertEquals("3", held.first { it.get("numvouchers").asString == "C-1001" }.get("availability").asString)
        assertTrue(ComposeInput.tap(screen, "AED 10 off fresh food"))
        screen = JobRun.runUntil(screen) { !JobRun.texts(it).contains("Card offers") }
        assertTrue(JobRun.texts(screen).toString(), JobRun.texts(screen).containsAll(listOf("AED 10 off fresh food", "Activated")))
    }
}
