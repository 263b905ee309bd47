package start

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start with a backend that doesn't answer (every request gets 503): the feature toggles can't
 * be fetched, the refresh reports the failure (GrowthBookManager logs it and doesn't call the
 * splash back), so the splash stays up and doesn't go on to the home shell without them.
 */
@RunWith(RobolectricTestRunner::class)
class StartErrorTest {

    @After
    fun answerAgain() {
        StartBackend.shared().failWith(0)
    }

    @Test
    fun backendNotAnsweringKeepsTheSplash() {
        val backend = StartBackend.shared()
        backend.failWith(503)
        val before = backend.requests().size
        val screen = StartRun.startToHome(
            isHome = { backend.requests().size > before },
            ready = { true },
            timeoutMs = 120_000,
            user = {}
        )
        // the failed answer arrives; the splash must not go on
        val until = System.currentTimeMillis() + 5_000
        while (System.currentTimeMillis() < until) StartRun.idle()
        assertEquals("SplashActivity", screen.javaClass.simpleName)
        assertTrue(!screen.isFinishing)
        assertEquals(listOf("GET api/features/sdk-android-app"), backend.requests().drop(before).distinct())
    }
}
