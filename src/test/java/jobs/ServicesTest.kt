package jobs

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.StartRun
import testsupport.JobRun

/**
 * Store services (the More menu's "Services" entry): the store's services that the backend serves
 * are listed (its visible ones); a tapped service opens with its description.
 */
@RunWith(RobolectricTestRunner::class)
class ServicesTest {

    @Test
    fun listTheStoresServicesAndOpenOne() {
        val backend = JobRun.prepare()
        JobRun.countryChosen()
        val screen = JobRun.runUntil(JobRun.openMoreRow("Service")) {
            JobRun.texts(it).contains("Pharmacy")
        }
        assertTrue(backend.requests().contains("GET stores/ae01/en/homepage"))
        assertTrue(JobRun.texts(screen).containsAll(listOf("Pharmacy", "Key cutting")))
        assertTrue(JobRun.texts(screen).none { it == "Photo printing" }) // the seed's hidden service
        assertTrue(StartRun.tapText(screen.window.decorView, "Pharmacy"))
        val detail = JobRun.runUntil(screen) { JobRun.texts(it).contains("Licensed pharmacists are on hand in the store every day.") }
        assertTrue(JobRun.texts(detail).contains("Licensed pharmacists are on hand in the store every day."))
    }
}
