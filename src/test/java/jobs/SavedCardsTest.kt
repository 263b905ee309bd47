package jobs

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import session.AppSession
import testsupport.JobRun

/**
 * Saved cards (the More menu's row in the wallet section, the payment options): the signed-in customer's
 * cards from the backend show, each with its type and masked number, the default one marked.
 */
@RunWith(RobolectricTestRunner::class)
class SavedCardsTest {

    @Test
    fun savedCardsShowTheCustomersCards() {
        val backend = JobRun.prepare()
        JobRun.countryChosen()
        JobRun.signIn("sara@example.com", "Secret123")
        // the device id that the seed's rule for the saved cards (maf_retail_pay) targets
        AppSession.getInstance().baseSharedPreferences.setUniqueIdForFeatureToggle("saved-cards-preview-device")
        val screen = JobRun.runUntil(JobRun.openMoreRow("Saved cards")) { JobRun.texts(it).any { t -> t.endsWith("1111") } }
        assertTrue(backend.requests().any { it.startsWith("GET v3/customers/ae01/en/cards") })
        val shown = JobRun.texts(screen)
        assertTrue(shown.toString(), shown.containsAll(listOf("VISA 4111 11** **** 1111", "MASTERCARD 5500 00** **** 0004")))
    }
}
