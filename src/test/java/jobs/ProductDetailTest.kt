package jobs

import com.google.gson.JsonParser
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.country.CountryConfigHelper
import com.jalladex.carrefouruae.feature.productdetails.ProductDetailActivity
import com.jalladex.carrefouruae.feature.productdetails.pdpNew.customViews.PdpAddRemoveCartView
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.StartRun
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

    /** The page's minus, tapped at one unit (its delete), takes the product back out of the backend's cart. */
    @Test
    fun theProductPagesMinusTakesTheProductOutOfTheCart() {
        val backend = JobRun.prepare()
        JobRun.countryChosen()
        val page = JobRun.runUntil(JobRun.launch(ProductDetailActivity.newIntent(RuntimeEnvironment.getApplication(), "100106"))) {
            find(it.window.decorView, PdpAddRemoveCartView::class.java)?.findViewById<View>(com.jalladex.carrefouruae.R.id.btn_add_to_cart)?.isShown == true
        }
        val control = find(page.window.decorView, PdpAddRemoveCartView::class.java)!!
        control.findViewById<View>(com.jalladex.carrefouruae.R.id.btn_add_to_cart).performClick()
        val minus = control.findViewById<View>(com.jalladex.carrefouruae.R.id.quantity_decrease_btn)
        val loader = control.findViewById<View>(com.jalladex.carrefouruae.R.id.layout_loader)
        // the add's answer taken in (its loader gone): the control holds the quantity its minus steps down from
        JobRun.runUntil(page) { JobRun.get("carts/ae01/en").contains("\"100106\"") && minus.isShown && !loader.isShown }
        minus.performClick()
        JobRun.runUntil(page) { !JobRun.get("carts/ae01/en").contains("\"100106\"") }
        val cart = JsonParser.parseString(JobRun.get("carts/ae01/en")).asJsonObject
        assertFalse(cart.toString() + " after " + backend.requests(), cart.getAsJsonArray("entries").any {
            it.asJsonObject.getAsJsonObject("product").get("code").asString == "100106"
        })
    }

    /**
     * After a first launch (the country chosen, no delivery area picked; the header shows the country's
     * default area), a product's page opens with its carousel of the other products of its category.
     */
    @Test
    fun afterAFirstLaunchThePageShowsItsCategorysProductsCarousel() {
        JobRun.finish()
        JobRun.prepare()
        val home = StartRun.startToHome(
            isHome = { it.javaClass.simpleName == "HomeActivityV2" },
            ready = { JobRun.texts(it).contains(CountryConfigHelper.getDefaultAreaLabel()) },
            timeoutMs = 120_000
        )
        assertTrue(JobRun.texts(home).toString(), JobRun.texts(home).contains("Downtown Dubai, Dubai"))

        // the products of the cheese slices' category (dairy) that the backend recommends as similar, best rated first
        val similar = JsonParser.parseString(JobRun.request("POST", "recommendations/ae01/en/placements/store?productStoreId=100125",
            """{"placements": [{"placement": "item_page.similar_items"}]}""")).asJsonObject.getAsJsonObject("data")
            .getAsJsonArray("placements")[0].asJsonObject.getAsJsonArray("singleSourceProducts").map { it.asJsonObject.get("name").asString }
        val page = JobRun.runUntil(JobRun.launch(ProductDetailActivity.newIntent(RuntimeEnvironment.getApplication(), "100125"))) {
            carousel(it).contains(similar[0])
        }
        val shown = carousel(page)
        assertTrue("$shown of $similar", shown.contains(similar[0]))
        assertFalse(shown.toString(), shown.contains("Sunny Cow Cheddar Cheese Slices 200g"))
    }

    /** The texts of the product page's recommendation carousel. */
    private fun carousel(page: android.app.Activity): List<String> =
        page.findViewById<View>(com.jalladex.carrefouruae.R.id.pdp_recommended_products)
            ?.let { find(it, RecyclerView::class.java) }?.let { JobRun.shownTexts(it) }.orEmpty()
}
