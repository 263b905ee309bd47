package jobs

import app.common.image.IntentRouter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.JobRun
import testsupport.Toggles

/** The More menu (IntentRouter's screen 4) of a signed-in customer, with the start's feature toggles: its settings, orders and help entries. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h4000dp")
class MoreMenuTest {

    @After
    fun freshProcess() = JobRun.finish()

    @Test
    fun moreMenuOfASignedInCustomer() {
        JobRun.prepare()
        JobRun.countryChosen()
        JobRun.signIn("sara@example.com", "Secret123")
        Toggles.load()
        IntentRouter.launchScreen(4, RuntimeEnvironment.getApplication())
        val screen = JobRun.runUntil(JobRun.openStarted()) { JobRun.texts(it).contains("Customer service") }
        assertEquals("MoreActivity", screen.javaClass.simpleName)
        // the account section's profile, addresses and orders entries; the settings section shows the country and language chosen at the start; the help entries follow
        assertTrue(JobRun.texts(screen).toString(), JobRun.texts(screen).containsAll(listOf("My profile", "My addresses", "My orders", "United Arab Emirates (English)", "Customer service")))
    }

    /** The wallet section's wallet row (the country offers the Pay wallet) opens the customer's wallet. */
    @Test
    fun theWalletRowOpensTheWallet() {
        val backend = JobRun.prepare()
        JobRun.countryChosen()
        JobRun.signIn("sara@example.com", "Secret123")
        val requests = backend.requests().size
        val wallet = JobRun.runUntil(JobRun.openMoreRow("Shopmart wallet")) { JobRun.texts(it).contains("Your wallet") }
        assertEquals("LorleTixActivity", wallet.javaClass.simpleName)
        // the customer has no wallet yet: the backend is asked for hers and the wallet's onboarding shows
        assertTrue(backend.requests().drop(requests).containsAll(listOf("GET wallet/ae01/en/wallet", "GET wallet/ae01/en/onBoard")))
        assertTrue(JobRun.texts(wallet).toString(), JobRun.texts(wallet).contains("Your wallet"))
    }
}
