package search

import android.view.View
import app.common.image.IntentRouter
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
import testsupport.ComposeInput
import testsupport.JobRun
import testsupport.JobRun.find

/**
 * The cart is the shopper's own: a signed-in customer's add on the product page goes into the cart
 * that the backend keeps for that customer (the session token the app sends), not into the guests';
 * a guest's cart joins the customer's cart when the guest signs in.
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

    /**
     * A guest's cart at sign-in (screen 12): the guest's products join the cart that the backend keeps
     * for the customer, and the cart screen shows them.
     */
    @Test
    fun aGuestsCartJoinsTheCustomersCartAtSignIn() {
        val backend = JobRun.prepare()
        JobRun.countryChosen()
        testsupport.Toggles.load()
        val products = mapOf("100003" to "Greek Yoghurt 500g", "100004" to "Cheddar Cheese 200g")
        for ((code, name) in products) {
            val intent = ProductDetailActivity.newIntent(RuntimeEnvironment.getApplication(), code)
            val page = JobRun.runUntil(JobRun.launch(intent)) { JobRun.texts(it).contains(name) }
            find(page.window.decorView, PdpAddRemoveCartView::class.java)!!
                .findViewById<View>(com.jalladex.carrefouruae.R.id.btn_add_to_cart).performClick()
            JobRun.runUntil(page) { JobRun.get("carts/ae01/en").contains("\"$code\"") }
        }
        JobRun.signIn("rami@example.com", "Secret123")

        assertTrue(backend.requests().toString(), backend.requests().contains("POST carts/ae01/en/STANDARD/mergeCart"))
        val mine = JsonParser.parseString(JobRun.get("carts/ae01/en")).asJsonObject
        assertTrue(mine.toString(), codes(mine).containsAll(products.keys))
        IntentRouter.launchScreen(3, RuntimeEnvironment.getApplication())
        val cart = JobRun.runUntil(JobRun.openStarted()) { ComposeInput.texts(it).containsAll(products.values) }
        assertTrue(ComposeInput.texts(cart).toString(), ComposeInput.texts(cart).containsAll(products.values))
    }

    private fun codes(cart: com.google.gson.JsonObject) =
        cart.getAsJsonArray("entries").map { it.asJsonObject.getAsJsonObject("product").get("code").asString }
}
