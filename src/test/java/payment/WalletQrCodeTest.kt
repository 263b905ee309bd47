package payment

import app.common.image.IntentRouter
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.ComposeInput
import testsupport.JobRun

/**
 * The wallet (IntentRouter's screen 31) of a customer who has one: "Pay with wallet" opens the sheet
 * with the wallet's QR code for the till (the wallet's pay token and the customer's details).
 */
@RunWith(RobolectricTestRunner::class)
class WalletQrCodeTest {

    @Test
    fun payWithTheWalletShowsItsQrCode() {
        val backend = JobRun.prepare()
        JobRun.countryChosen()
        JobRun.signIn("sara@example.com", "Secret123")
        JobRun.request("POST", "wallet/ae01/en/create", "{}")
        IntentRouter.launchScreen(31, RuntimeEnvironment.getApplication())
        val screen = JobRun.runUntil(JobRun.openStarted()) {
            ComposeInput.texts(it).contains("Pay with wallet") && backend.requests().any { r -> r.startsWith("GET payments/wallet/carrefourwallet") }
        }
        assertTrue(ComposeInput.tap(screen, "Pay with wallet"))
        val sheet = JobRun.runUntil(screen) { ComposeInput.texts(it).contains("Close") }
        assertTrue(ComposeInput.texts(sheet).containsAll(listOf("Sara Ali", "971501234567", "Close")))
    }
}
