package content

import android.app.Activity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import app.common.image.IntentRouter
import com.cysanex.base.viewmodel.UiState
import com.jalladex.carrefouruae.app.CarrefourApplication
import com.jalladex.carrefouruae.feature.checkout.CheckoutActivity
import com.jalladex.persistence.data.reward.RewardResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import session.AppSession
import start.StartRun
import testsupport.ComposeInput
import testsupport.JobRun

/**
 * The marketing bin-promotion banners (ZallaFenViewModel) on the page the code shows them on, the
 * checkout opened from the cart; and the rewards widget's milestones (RewardWidgetViewModel on the
 * loyalty API), which no screen of the program shows.
 */
@RunWith(RobolectricTestRunner::class)
class BinBannersRewardsTest {

    @After
    fun freshProcess() = JobRun.finish()

    @Test
    fun theCheckoutShowsTheStoresRunningBinBanners() {
        val backend = JobRun.prepare()
        JobRun.countryChosen()
        JobRun.request("POST", "carts/ae01/en/products?productCode=100001&quantity=1", null)
        IntentRouter.launchScreen(3, RuntimeEnvironment.getApplication())
        val cart = JobRun.runUntil(JobRun.openStarted()) { ComposeInput.texts(it).contains("Fresh Milk Full Fat 1L") }
        assertTrue(ComposeInput.tap(cart, "Checkout"))
        val banner = "10% off with Emirates bank cards"
        val checkout: Activity = JobRun.runUntil(cart) { it is CheckoutActivity && ComposeInput.texts(it).any { t -> t.startsWith("Place order") } }
        assertTrue(backend.requests().any { it.startsWith("GET frame/stores/ae01/en/bin-promotion-banners") })
        // the banners stand below the shipments: the page's list is scrolled down to them
        repeat(20) {
            if (shown(checkout).contains(banner)) return@repeat
            ComposeInput.nodes(checkout).firstOrNull { it.config.getOrNull(SemanticsActions.ScrollBy) != null }
                ?.let { list -> list.config[SemanticsActions.ScrollBy].action?.invoke(0f, 150f) }
            JobRun.runUntil(checkout, 100) { false }
        }
        val shown = shown(checkout)
        assertTrue(shown.toString(), shown.containsAll(listOf(banner, "On orders over AED 200")))
        assertFalse(shown.contains("Summer card cashback")) // its last day has passed
        JobRun.request("PUT", "carts/ae01/en/products/0?quantity=0", null)
    }

    /** The page's texts, each banner line without the indent lines that the banner view adds below it. */
    private fun shown(activity: Activity) = ComposeInput.texts(activity).map { it.trim() }

    @Test
    fun theRewardWidgetGetsTheCardsMilestones() {
        JobRun.prepare()
        JobRun.countryChosen()
        AppSession.getInstance().baseSharedPreferences.setCardNumber("9710000012345")
        val viewModel = CarrefourApplication.getInstance().getBaseComponent().rewardWidgetViewModel()
        var state: UiState<RewardResponse>? = null
        viewModel.rewardState.observeForever { state = it }
        viewModel.requestReward()
        val deadline = System.currentTimeMillis() + 30_000
        while (state !is UiState.Success && System.currentTimeMillis() < deadline) { StartRun.idle(); Thread.sleep(20) }
        val data = (state as UiState.Success<RewardResponse>).data!!.data
        assertEquals("1250", data.points)
        assertEquals("1", data.milestoneReached) // 1000 reached, 2500 not
        assertEquals(listOf("AED 10 voucher", "AED 30 voucher", "AED 75 voucher"), data.milestone.map { it.reward })
    }
}
