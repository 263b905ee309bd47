package search

import android.view.View
import com.google.gson.JsonParser
import com.jalladex.carrefouruae.feature.productdetails.ProductDetailActivity
import com.jalladex.carrefouruae.feature.productdetails.pdpNew.customViews.PdpAddRemoveCartView
import java.net.URL
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.JobRun
import testsupport.JobRun.find

/**
 * The cart is the shopper's own: a signed-in customer's add on the product page goes into the cart
 * that the backend keeps for that customer (the session token the app sends), not into the guests'.
 */
@RunWith(RobolectricTestRunner::class)
class UserCartTest {

    @After
    fun freshProcess() = JobRun.finish()

    @Test
    fun aSignedInCustomersAddGoesIntoTheirOwnCart() {
        val backend = JobRun.prepare()
        JobRun.countryChosen()
        JobRun.signIn("sara@example.com", "Secret123")

        val intent = ProductDetailActivity.newIntent(RuntimeEnvironment.getApplication(), "100001")
        val page = JobRun.runUntil(JobRun.launch(intent)) { JobRun.texts(it).contains("Fresh Milk Full Fat 1L") }
        val add = find(page.window.decorView, PdpAddRemoveCartView::class.java)!!
            .findViewById<View>(com.jalladex.carrefouruae.R.id.btn_add_to_cart)
        add.performClick()
        JobRun.runUntil(page) { JobRun.get("carts/ae01/en").contains("\"100001\"") }

        val mine = JsonParser.parseString(JobRun.get("carts/ae01/en")).asJsonObject
        assertTrue(mine.toString() + " after " + backend.requests(), codes(mine).contains("100001"))
        val guests = JsonParser.parseString(URL(backend.baseUrl() + "carts/ae01/en").readText()).asJsonObject
        assertFalse(guests.toString(), codes(guests).contains("100001"))
    }

    private fun codes(cart: com.google.gson.JsonObject) =
        cart.getAsJsonArray("entries").map { it.asJsonObject.getAsJsonObject("product").get("code").asString }
}
