package content

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.pagecomponent.adapter.NestedPageChildAdapter
import com.jalladex.carrefouruae.R
import com.jalladex.persistence.data.cms.basecms.PageChildComponent
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.jalladex.carrefouruae.feature.productdetails.ProductDetailActivity
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.ComposeInput
import ads.monetization.GoogleAdListingViewHolder
import ads.monetization.GoogleAdsItemViewHolder
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.jalladex.persistence.data.cms.basecms.Tracking
import com.jalladex.persistence.data.criteo.Criteo
import com.jalladex.persistence.data.product.CommonTrackingUrlImpl
import org.robolectric.Robolectric
import cms.CmsRecyclerViewHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import session.AppSession
import start.StartRun
import start.StartTest
import testsupport.JobRun

/**
 * A sponsored (retail media) banner: with the Criteo toggle on (the seed's rule for this device), the
 * category landing page asks the ad service (the backend stand-in's adtech/rmp) for its ads; the one
 * booked for the hero banner's placement fills that slot, its view and its tap are reported through
 * the ad's tracking links, and the tap opens the ad's link. The sponsored list: a product page's view
 * brings the sponsored products booked for its placement.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class SponsoredAdTest {

    @After
    fun freshProcess() = JobRun.finish()

    /** Criteo's hero slot, the monetisation banner (Google Ads) and Citrus's row on the category landing page. */
    @Test
    fun theLandingPagesAdSlotsShowTheirAdsAndReportTheirTaps() {
        JobRun.finish()
        val backend = JobRun.prepare()
        JobRun.countryChosen()
        AppSession.getInstance().baseSharedPreferences.setUniqueIdForFeatureToggle("adtech-preview-device")
        testsupport.Toggles.load()
        val home = StartRun.startToHome(
            isHome = { it.javaClass.simpleName == "HomeActivityV2" },
            ready = { StartRun.texts(it).containsAll(StartTest.homeTexts("category-circle")) },
            timeoutMs = 120_000
        )
        assertTrue(StartRun.tapText(home.window.decorView, "Fresh food"))
        val page = JobRun.runUntil(home, 30_000) { it.javaClass.simpleName == "DorbeTorActivity" && slot(it)?.first?.bannerType == 2 }
        assertTrue(backend.requests().toString(), backend.requests().any { it.startsWith("GET adtech/rmp/banners/clp") })
        val (ad, view) = slot(page)!!
        assertEquals(2, ad.bannerType)
        assertEquals("http://127.0.0.1/media/ad-501.png", ad.criteo?.imageUrl)

        // Citrus (clp_sponsored_bannerx): the citrus-bannerx row shows the ad service's banner; its view and tap are reported
        val rows0 = page.findViewById<RecyclerView>(R.id.clp_main_recycler_view)
        fun citrus() = (0 until rows0.childCount).map { rows0.getChildViewHolder(rows0.getChildAt(it)) }.filterIsInstance<CmsRecyclerViewHolder>().firstOrNull()
        JobRun.runUntil(page) { citrus()?.itemView?.findViewById<RecyclerView>(R.id.cms_recycler_view)?.getChildAt(0) != null }
        val holder = citrus()!!
        val banner = holder.itemView.findViewById<RecyclerView>(R.id.cms_recycler_view).getChildAt(0)
        assertEquals("Organic bananas from Ecuador", banner.contentDescription)
        banner.performClick()
        JobRun.runUntil(page) { backend.requests().contains("GET adtech/rmp/beacon/citrus-601/click") }
        assertTrue(backend.requests().containsAll(listOf("GET adtech/rmp/beacon/citrus-601/view", "GET adtech/rmp/beacon/citrus-601/click")))

        // Google Ads (monetisation-banner, GoogleAdsItemViewHolder): the ad booked for its placement shows; its view and tap are reported
        val rows = page.findViewById<RecyclerView>(R.id.clp_main_recycler_view)
        val monetisation = (0 until rows.childCount).map { rows.getChildAt(it) }.first { rows.getChildViewHolder(it) is GoogleAdsItemViewHolder }
            .findViewById<View>(com.jalladex.components.R.id.ad_image)
        assertTrue(monetisation.isShown)
        monetisation.performClick()
        JobRun.runUntil(page) { backend.requests().contains("GET adtech/rmp/beacon/ad-502/click") }
        assertTrue(backend.requests().containsAll(listOf("GET adtech/rmp/beacon/ad-502/view", "GET adtech/rmp/beacon/ad-502/click")))

        view.findViewById<View>(R.id.banner_container).performClick()
        val opened = JobRun.runUntil(page) { it !== page }
        assertTrue(backend.requests().contains("GET adtech/rmp/beacon/ad-501/click"))
        assertEquals("CategoryProductListingActivity", opened.javaClass.simpleName)
    }

    /** A listing's ad row (GoogleAdListingViewHolder) bound again, as scrolling and a reloaded listing (a fresh copy of the ad) bind it, reports its view once. */
    @Test
    fun aListingAdRowBoundAgainReportsItsViewOnce() {
        val backend = JobRun.prepare()
        JobRun.countryChosen()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val row = GoogleAdListingViewHolder(FrameLayout(host))
        val tracking = listOf("view", "click").map { Tracking(backend.baseUrl() + "adtech/rmp/beacon/ad-503/$it", it + "TrackingUrl") }
        fun ad() = PageChildComponent(id = "ad-503", bannerType = 2, criteo = Criteo(id = "ad-503", imageUrl = "http://127.0.0.1/media/ad-503.png",
            trackingUrlObj = CommonTrackingUrlImpl(tracking)))
        val shown = ad()
        // scrolled off and back: the same ad again; then the listing reloaded: a fresh copy of it
        for (bound in listOf(shown, shown, ad())) {
            row.bindAdData("ad-503", null, listOf(bound), false)
            JobRun.runUntil(host, 1_000) { false }
        }
        assertEquals(backend.requests().toString(), 1, backend.requests().count { it == "GET adtech/rmp/beacon/ad-503/view" })
    }

    /** The sponsored list: the product page's view-item event brings the placement's sponsored products (SponsorListViewModel), shown in its sponsored carousel; a tapped one opens its page. */
    @Test
    fun theProductPagesSponsoredListShowsTheBookedProductsAndOpensOne() {
        JobRun.finish()
        val backend = JobRun.prepare()
        JobRun.countryChosen()
        AppSession.getInstance().baseSharedPreferences.setUniqueIdForFeatureToggle("adtech-preview-device")
        testsupport.Toggles.load()
        val intent = ProductDetailActivity.newIntent(RuntimeEnvironment.getApplication(), "100001")
        val page = JobRun.runUntil(JobRun.launch(intent)) { sponsoredTexts(it).contains("Cheddar Cheese 200g") }
        assertTrue(backend.requests().contains("POST adtech/rmp/track-event/view-item"))
        val shown = sponsoredTexts(page)
        assertTrue(shown.toString(), shown.contains("Greek Yoghurt 500g") && !shown.contains("Fresh Milk Full Fat 1L"))

        assertTrue(ComposeInput.tap(page, "Greek Yoghurt 500g"))
        // The yoghurt's own page: its sponsored list leaves the yoghurt out and holds the milk.
        val opened = JobRun.runUntil(page) { it !== page && sponsoredTexts(it).contains("Fresh Milk Full Fat 1L") }
        assertTrue(opened is ProductDetailActivity && !sponsoredTexts(opened).contains("Greek Yoghurt 500g"))
    }

    private fun sponsoredTexts(page: Activity): List<String> {
        val view = page.findViewById<ViewGroup>(R.id.sponsor_horizontal_list_view) ?: return emptyList()
        val root = (0 until view.childCount).map { view.getChildAt(it) }.filterIsInstance<RootForTest>().firstOrNull() ?: return emptyList()
        fun texts(node: SemanticsNode): List<String> =
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { texts(it) }
        return texts(root.semanticsOwner.unmergedRootSemanticsNode)
    }

    /** The hero banner's first child and its view, in the landing page's nested banner list. */
    private fun slot(activity: Activity): Pair<PageChildComponent, View>? {
        fun find(view: View): RecyclerView? = when {
            view is RecyclerView && view.adapter is NestedPageChildAdapter -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        val list = find(activity.window.decorView) ?: return null
        val items = (list.adapter as NestedPageChildAdapter).items ?: return null
        val child = list.getChildAt(0) ?: return null
        return items.firstOrNull()?.let { it to child }
    }
}
