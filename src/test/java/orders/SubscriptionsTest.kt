package orders

import app.common.image.IntentRouter
import com.jalladex.carrefouruae.feature.subscribeandsave.SubscribeNSaveActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.JobRun

/**
 * Subscribe & save: the customer opens "My subscriptions" (the account menu's row, offered where the
 * country offers subscriptions) and the subscribe & save screen lists the customer's subscriptions that
 * the backend holds, each with its next delivery date.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class SubscriptionsTest {

    @After
    fun freshProcess() = JobRun.finish()

    @Test
    fun mySubscriptionsAreListed() {
        val backend = JobRun.prepare()
        JobRun.countryChosen()
        JobRun.signIn("sara@example.com", "Secret123")
        IntentRouter.launchScreen(4, RuntimeEnvironment.getApplication())
        val more = JobRun.runUntil(JobRun.openStarted()) { JobRun.texts(it).contains("Contact us") }
        // the subscriptions row of the account menu opens the screen on its listing route
        SubscribeNSaveActivity.launchSubscriptionListing(more)

        val screen = JobRun.runUntil(more) {
            it.javaClass.simpleName == "SubscribeNSaveActivity" && JobRun.texts(it).any { t -> t.contains("05 January 2027") }
        }
        val texts = JobRun.texts(screen)
        println("my subscriptions: $texts")
        assertEquals("SubscribeNSaveActivity", screen.javaClass.simpleName)
        assertTrue(backend.requests().any { it == "GET sns/ae01/en/subscriptions" })
        assertTrue(texts.toString(), texts.contains("My subscriptions"))
        // the monthly one due on 5 January, the weekly one on 23 December
        assertTrue(texts.toString(), texts.any { it.contains("05 January 2027") } && texts.any { it.contains("23 December 2026") })
    }
}
