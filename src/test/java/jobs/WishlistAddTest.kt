package jobs

import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.google.gson.JsonParser
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.feature.productdetails.ProductDetailActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.StartRun
import testsupport.ComposeInput
import testsupport.JobRun

/**
 * Adding a product to a wishlist from the product page: the signed-in customer taps the page's
 * "add to wishlist"; the backend holds the product in her list and the page then offers to remove it.
 */
@RunWith(RobolectricTestRunner::class)
class WishlistAddTest {

    @After
    fun freshProcess() = JobRun.finish()

    @Test
    fun addAProductToTheWishlistFromItsPage() {
        JobRun.prepare()
        JobRun.countryChosen()
        // the program's start fetches the feature toggles (the product page's wishlist strip is wishlist_v2's)
        StartRun.startToHome(
            isHome = { it.javaClass.simpleName == "HomeActivityV2" },
            ready = { FeatureToggleHelperImp.isFeatureSupported("wishlist_v2") },
            timeoutMs = 60_000
        )
        JobRun.signIn("sara@example.com", "Secret123")
        JobRun.request("POST", "wishlist/createList", """{"listName": "Pantry", "defaultList": true}""")

        val app = RuntimeEnvironment.getApplication()
        val add = app.getString(R.string.add_to_wishlist)
        val page = JobRun.runUntil(JobRun.launch(ProductDetailActivity.newIntent(app, "100001"))) {
            ComposeInput.texts(it).contains(add)
        }
        assertTrue(ComposeInput.tap(page, add))
        JobRun.runUntil(page) { ComposeInput.texts(it).contains(app.getString(R.string.remove_from_wishlist)) }
        val held = JsonParser.parseString(JobRun.get("wishlist/getLists")).asJsonObject.getAsJsonArray("data")[0].asJsonObject
        assertEquals("100001", held.getAsJsonArray("products")[0].asJsonObject.get("productId").asString)
        assertTrue(ComposeInput.texts(page).contains(app.getString(R.string.remove_from_wishlist)))
    }
}
