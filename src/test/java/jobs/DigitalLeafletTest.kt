package jobs

import android.content.Intent
import com.jalladex.carrefouruae.feature.digitalleaflet.DigitalLeafletActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.JobRun

/**
 * The digital leaflet (opened from the services page's leaflet entry): the store's current leaflet
 * that the backend serves shows with its label and validity.
 */
@RunWith(RobolectricTestRunner::class)
class DigitalLeafletTest {

    @Test
    fun theStoresLeafletShows() {
        val backend = JobRun.prepare()
        JobRun.countryChosen()
        val screen = JobRun.runUntil(JobRun.launch(Intent(RuntimeEnvironment.getApplication(), DigitalLeafletActivity::class.java))) {
            JobRun.texts(it).contains("Weekly leaflet")
        }
        assertTrue(backend.requests().any { it.startsWith("GET stores/ae01/en/homepage") })
        assertTrue(JobRun.texts(screen).containsAll(listOf("Weekly leaflet", "Valid until Sunday")))
    }
}
