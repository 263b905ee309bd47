package jobs

import com.google.gson.JsonParser
import android.view.View
import com.jalladex.carrefouruae.feature.productdetails.ProductDetailActivity
import com.jalladex.carrefouruae.feature.productdetails.pdpNew.customViews.PdpAddRemoveCartView
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.JobRun
import testsupport.JobRun.find

/**
 * The product page (a product tile's own intent, ProductDetailActivity.newIntent): the product's name
 * from the backend shows, with the price of its offer in the store; its add button puts the product
 * into the shopper's cart that the backend holds.
 */
@RunWith(RobolectricTestRunner::class)
class ProductDetailTest {

    @After
    fun freshProcess() = JobRun.finish()

    @Test
    fun theProductPageShowsTheProductAndAddsItToTheCart() {
        val backend = JobRun.prepare()
        JobRun.countryChosen()
        val product = JsonParser.parseString(JobRun.get("products/ae01/en/100001")).asJsonObject
            .getAsJsonArray("products")[0].asJsonObject
        val name = product.get("name").asString
        val price = "%.2f".format(java.util.Locale.ENGLISH, product.getAsJsonArray("offers")[0].asJsonObject
            .getAsJsonArray("stores")[0].asJsonObject.getAsJsonObject("price").get("value").asDouble)

        val intent = ProductDetailActivity.newIntent(RuntimeEnvironment.getApplication(), "100001")
        val page = JobRun.runUntil(JobRun.launch(intent)) { JobRun.texts(it).contains(name) }
        val shown = JobRun.texts(page)
        assertTrue(shown.toString(), shown.contains(name))
        assertTrue(price + " in " + shown, shown.any { it.contains(price) })
        assertTrue(shown.toString(), shown.containsAll(listOf("More from ", product.get("brandName").asString)))

        val add = find(page.window.decorView, PdpAddRemoveCartView::class.java)!!
            .findViewById<View>(com.jalladex.carrefouruae.R.id.btn_add_to_cart)
        assertTrue(add.isShown && add.isEnabled)
        add.performClick()
        JobRun.runUntil(page) { JobRun.get("carts/ae01/en").contains("\"100001\"") }
        val cart = JsonParser.parseString(JobRun.get("carts/ae01/en")).asJsonObject
        assertTrue(cart.toString() + " after " + backend.requests(), cart.getAsJsonArray("entries").any {
            it.asJsonObject.getAsJsonObject("product").get("code").asString == "100001"
        })
    }
}
