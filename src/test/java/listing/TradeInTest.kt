package listing

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.jalladex.carrefouruae.feature.productdetails.ProductDetailActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.StartRun
import testsupport.ComposeInput
import testsupport.JobRun

/**
 * The trade-in offer on a product page (PdpTradeInView in the title section): with the trade-in
 * experiment on, a product of a category that the trade-in configuration lists (Audio) shows the
 * configured label; a tap opens the thank-you sheet with the configured texts, and continuing
 * shopping closes it. The trade-in sends nothing to the backend: the cart stays as it was.
 */
@RunWith(RobolectricTestRunner::class)
class TradeInTest {

    @After
    fun freshProcess() = JobRun.finish()

    @Test
    fun anAudioProductOffersTheTradeIn() {
        JobRun.prepare()
        // the program's start fetches the feature toggles (the trade-in experiment and its configuration)
        StartRun.startToHome(
            isHome = { it.javaClass.simpleName == "HomeActivityV2" },
            ready = { FeatureToggleHelperImp.getExperimentValue("pdp.tradein.experiment") },
            timeoutMs = 60_000
        )
        val cart = JobRun.get("carts/ae01/en")
        val label = "Trade in your old headphones"
        val page = JobRun.runUntil(JobRun.launch(ProductDetailActivity.newIntent(RuntimeEnvironment.getApplication(), "100203"))) {
            ComposeInput.texts(it).any { text -> text.endsWith(label) }
        }
        assertTrue(ComposeInput.texts(page).contains("229.00"))

        val entry = ComposeInput.nodes(page).last { node ->
            node.config.getOrNull(SemanticsActions.OnClick) != null &&
                node.children.any { it.config.getOrNull(SemanticsProperties.TestTag) == "pdp_trade_in" }
        }
        entry.config[SemanticsActions.OnClick].action!!.invoke()
        val title = "Thanks for your interest in trading in"
        JobRun.runUntil(page) { ComposeInput.texts(it).contains(title) }
        assertTrue(ComposeInput.texts(page).containsAll(listOf(title, "Bring your old device to the store when your order arrives")))

        assertTrue(ComposeInput.tap(page, "Continue shopping"))
        JobRun.runUntil(page) { !ComposeInput.texts(it).contains(title) }
        assertFalse(ComposeInput.texts(page).contains(title))
        assertEquals(cart, JobRun.get("carts/ae01/en"))
    }
}
