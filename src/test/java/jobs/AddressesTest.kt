package jobs

import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.JobRun

/**
 * My addresses: the address book that the backend holds for the signed-in customer shows on the
 * More menu's address screen.
 */
@RunWith(RobolectricTestRunner::class)
class AddressesTest {

    @After
    fun freshProcess() = JobRun.finish()

    @Test
    fun myAddressesShowsTheBackendsAddressBook() {
        val backend = JobRun.prepare()
        JobRun.countryChosen()
        JobRun.signIn("sara@example.com", "Secret123")
        JobRun.request("POST", "addresses/ae01/en",
            """{"firstName": "Sara", "phone": "971501234567", "line1": "Villa 12", "streetName": "Al Wasl Road",
               "town": "DXB-01", "addressLabel": "Home", "defaultAddress": true}""")

        val screen = JobRun.runUntil(JobRun.openMoreRow("My addresses")) {
            JobRun.texts(it).any { t -> t.contains("Villa 12") }
        }
        println("A1 ${JobRun.texts(screen)}")
        assertTrue(backend.requests().contains("GET addresses/ae01/en"))
        assertTrue(JobRun.texts(screen).any { it.contains("Villa 12") })
        // the card names the address's area (the backend's name for its code)
        assertTrue(JobRun.texts(screen).toString(), JobRun.texts(screen).contains("Al Barsha"))
    }
}
