package jobs

import androidx.fragment.app.FragmentActivity
import basefragment.WishlistBaseFragment
import com.google.gson.JsonParser
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.feature.wishlistv2.view.WishlistDetailActivityV2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.ComposeInput
import testsupport.JobRun

/**
 * A wishlist's page (WishlistDetailActivityV2 with the detail page's fragment): the products the backend
 * holds in the signed-in customer's list show on it with their names and prices; a list that is gone ends its
 * loading with an error. A class of its own beside
 * WishlistTest: the wishlist repository is a process singleton that keeps the first test's session.
 */
@RunWith(RobolectricTestRunner::class)
class WishlistDetailTest {

    @After
    fun freshProcess() = JobRun.finish()

    @Test
    fun aListsPageShowsItsProducts() {
        JobRun.prepare()
        JobRun.countryChosen()
        JobRun.signIn("sara@example.com", "Secret123")
        JobRun.request("POST", "wishlist/createList", """{"listName": "Pantry", "defaultList": true, "products": [{"productId": "100001"}]}""")
        val held = JsonParser.parseString(JobRun.get("wishlist/getLists")).asJsonObject.getAsJsonArray("data")[0].asJsonObject
        val listId = held.get("listId").asString

        val app = RuntimeEnvironment.getApplication()
        val page = JobRun.runUntil(JobRun.launch(WishlistDetailActivityV2.getIntent(app, listId, false)!!)) {
            ComposeInput.texts(it).contains("Fresh Milk Full Fat 1L")
        }
        val shown = ComposeInput.texts(page)
        assertTrue(shown.toString(), shown.containsAll(listOf("Pantry (1)", "Fresh Milk Full Fat 1L", "AED 6.50")))
        assertEquals("100001", held.getAsJsonArray("products")[0].asJsonObject.get("productId").asString)
    }

    @Test
    fun aGoneListShowsAnErrorInsteadOfLoadingForever() {
        JobRun.prepare()
        JobRun.countryChosen()
        JobRun.signIn("sara@example.com", "Secret123")

        val app = RuntimeEnvironment.getApplication()
        val page = JobRun.launch(WishlistDetailActivityV2.getIntent(app, "no-such-list", false)!!)
        val products = (page as FragmentActivity).supportFragmentManager.findFragmentById(R.id.wishlist_detail_products) as WishlistBaseFragment
        JobRun.runUntil(page, 10_000) { products.getErrorState().value != null }
        assertTrue(products.getErrorState().value != null)
        assertFalse(products.loading.value)
    }
}
