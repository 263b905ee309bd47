package jobs

import android.content.Intent
import com.jalladex.carrefouruae.app.base.BaseSearchActivity
import com.jalladex.carrefouruae.feature.product.list.view.activity.SearchProductListingActivity
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import session.AppSession
import start.StartRun
import testsupport.JobRun

/**
 * Search -> product list: the listing opened with a typed term, as the search bar starts it
 * (BaseSearchActivity's openSearchProductListing), shows the backend's products matching it. The
 * program starts to its home first, which fetches the guest token that the search request carries.
 */
@RunWith(RobolectricTestRunner::class)
class SearchTest {

    @After
    fun freshProcess() = JobRun.finish()

    @Test
    fun aSearchedTermShowsTheBackendsMatchingProducts() {
        val backend = JobRun.prepare()
        JobRun.countryChosen()
        StartRun.startToHome(
            isHome = { it.javaClass.simpleName == "HomeActivityV2" },
            ready = { !AppSession.getInstance().baseSharedPreferences.guestToken.isNullOrEmpty() },
            timeoutMs = 60_000
        )
        val intent = Intent(RuntimeEnvironment.getApplication(), SearchProductListingActivity::class.java)
            .putExtra(BaseSearchActivity.TERM, "milk")
            .putExtra(BaseSearchActivity.SEARCH_TERM, "milk")
            .putExtra(BaseSearchActivity.ONBOARDING_WARNING_SHOWN, true)
            .putExtra(BaseSearchActivity.SEARCH_TYPE, "native")
        val listing = JobRun.runUntil(JobRun.launch(intent)) { JobRun.texts(it).contains("Fresh Milk Full Fat 1L") }
        assertTrue(backend.requests().toString(), backend.requests().contains("GET search/ae01/en/search"))
        val shown = JobRun.texts(listing)
        assertTrue(shown.toString(), shown.contains("Fresh Milk Full Fat 1L"))
        assertFalse(shown.toString(), shown.contains("Wireless Headphones"))
        // the card shows the product's price, and no sponsored label (the listing's source tag is no such label)
        assertTrue(shown.toString(), shown.any { it.contains("6.50") })
        assertFalse(shown.toString(), shown.any { it.contains("productsearch") })
    }
}
