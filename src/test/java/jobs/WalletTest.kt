package jobs

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.common.image.IntentRouter
import com.teldatec.features.payment.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.JobRun

/**
 * The wallet (IntentRouter's screen 31): a signed-in customer without a wallet sees the backend's
 * onboarding pages; creating the wallet opens it at the backend, and the screen goes on to the wallet.
 */
@RunWith(RobolectricTestRunner::class)
class WalletTest {

    @Test
    fun createTheWalletFromTheOnboarding() {
        val backend = JobRun.prepare()
        JobRun.countryChosen()
        JobRun.signIn("sara@example.com", "Secret123")
        IntentRouter.launchScreen(31, RuntimeEnvironment.getApplication())
        val screen = JobRun.runUntil(JobRun.openStarted()) { JobRun.texts(it).contains("Your wallet") }
        assertTrue(JobRun.texts(screen).containsAll(listOf("Your wallet", "Pay in store and online with the balance of your wallet.")))

        // the user swipes to the last page, where the create button shows, and taps it
        screen.findViewById<ViewPager2>(R.id.vp_messages).currentItem = 1
        val create = JobRun.runUntil(screen) { it.findViewById<View>(R.id.right_icon).isShown }.findViewById<View>(R.id.right_icon)
        assertTrue(create.isShown)
        create.performClick()
        val wallet = JobRun.runUntil(screen) { backend.requests().contains("POST wallet/ae01/en/create") && JobRun.texts(it).none { t -> t == "Your wallet" } }
        assertTrue(JobRun.texts(wallet).containsAll(listOf("Current wallet balance", "AED 0.00")))
        assertTrue(JobRun.get("wallet/ae01/en/wallet").contains("\"doesWalletExist\":true"))
    }
}
