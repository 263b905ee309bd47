package start

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A returning user's start: with the country and language kept from an earlier launch, the launcher
 * goes from the splash straight to the home page that the backend stand-in serves.
 */
@RunWith(RobolectricTestRunner::class)
class StartReturningTest {

    @Test
    fun returningUserGoesStraightToTheServedHomePage() {
        testsupport.JobRun.prepare()
        testsupport.JobRun.countryChosen()
        val launchedBefore = StartRun.launched.size
        val home = StartRun.startToHome(
            isHome = { it.javaClass.simpleName == "HomeActivityV2" },
            ready = { StartRun.texts(it).containsAll(StartTest.homeTexts("category-circle")) },
            timeoutMs = 120_000
        )
        assertEquals(listOf("SplashActivity", "HomeActivityV2"), StartRun.launched.drop(launchedBefore))
        assertTrue("shown: ${StartRun.texts(home)}", StartRun.texts(home).containsAll(StartTest.homeTexts("category-circle")))
    }
}
