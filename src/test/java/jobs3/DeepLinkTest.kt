package jobs3

import android.content.Intent
import android.net.Uri
import app.common.image.IntentRouter
import com.jalladex.carrefouruae.feature.deeplink.view.LinkDispatcherActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Ignore
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.JobRun

/**
 * Open a deep link: a deals link arriving at LinkDispatcherActivity is parsed (DeepLinkParser), handed to the
 * running screen through DeepLinkNavigator's navigation object, and that screen opens the deals page.
 */
@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {

    @After
    fun freshProcess() = JobRun.finish()

    @Ignore("DealsActivity stops in PageComponentsFragment.initiView: its @Inject fields (sharedPreferences ...) are never injected")
    @Test
    fun dealsLinkOpensTheDealsPage() {
        JobRun.prepare()
        JobRun.countryChosen()
        IntentRouter.launchScreen(4, RuntimeEnvironment.getApplication())
        val running = JobRun.runUntil(JobRun.openStarted(), 15_000) { JobRun.texts(it).contains("Contact us title") }
        val link = Intent(RuntimeEnvironment.getApplication(), LinkDispatcherActivity::class.java)
            .setData(Uri.parse("shopmart://www.shopmart.example/uae/en/deals"))
        val dispatcher = JobRun.launch(link)
        val screen = JobRun.runUntil(running, 15_000) { it.javaClass.simpleName == "DealsActivity" }
        assertEquals(true, dispatcher.isFinishing)
        assertEquals("DealsActivity", screen.javaClass.simpleName)
    }
}
