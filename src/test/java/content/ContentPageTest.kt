package content

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.StartRun
import start.StartTest
import testsupport.JobRun

/** A category landing page: a tap on the home's category circle item that links a CLP opens the page (IntentRouter's screen 17) with its components from the backend. */
@RunWith(RobolectricTestRunner::class)
class ContentPageTest {

    @After
    fun freshProcess() = JobRun.finish()

    @Test
    fun homeCircleOpensTheCategoryLandingPage() {
        JobRun.finish()
        val backend = JobRun.prepare()
        JobRun.countryChosen()
        val home = StartRun.startToHome(
            isHome = { it.javaClass.simpleName == "HomeActivityV2" },
            ready = { StartRun.texts(it).containsAll(StartTest.homeTexts("category-circle")) },
            timeoutMs = 120_000
        )
        val before = backend.requests().size
        assertTrue(StartRun.tapText(home.window.decorView, "Fresh food"))
        val page = JobRun.runUntil(home, 30_000) { JobRun.texts(it).contains("Local strawberries") }
        assertEquals("DorbeTorActivity", page.javaClass.simpleName)
        assertTrue(backend.requests().drop(before).contains("GET frame/content-pages/categories/fresh"))
        assertTrue(JobRun.texts(page).containsAll(listOf("Picked this morning", "Local strawberries")))
    }
}
