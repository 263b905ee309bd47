package jobs

import android.content.Intent
import com.jalladex.carrefouruae.feature.braze.view.activity.ContentCardActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.JobRun

/**
 * The Braze content cards inbox (the More menu's notification centre row, ContentCardActivity): its
 * navigation graph starts on the cards list, titled as the notification centre.
 */
@RunWith(RobolectricTestRunner::class)
class ContentCardsTest {

    @After
    fun freshProcess() = JobRun.finish()

    @Test
    fun notificationCentreOpensOnTheCardsList() {
        JobRun.prepare()
        JobRun.countryChosen()
        val intent = Intent(RuntimeEnvironment.getApplication(), ContentCardActivity::class.java)
        val screen = JobRun.runUntil(JobRun.launch(intent)) { JobRun.texts(it).contains("Notification center") }
        println("content cards texts: " + JobRun.texts(screen))
        assertEquals("ContentCardActivity", screen.javaClass.simpleName)
        assertTrue(JobRun.texts(screen).contains("Notification center"))
    }
}
