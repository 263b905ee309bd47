package jobs

import com.google.gson.JsonParser
import android.app.Activity
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.checkout.result.ProductsState
import app.country.CountryConfigHelper
import app.substitution3.PreOrderSubstitutionDialog
import com.cysanex.base.model.data.DeliveryTypeCategory
import com.jalladex.carrefouruae.feature.product.list.view.custom.AddRemoveProductInCartView
import com.jalladex.carrefouruae.feature.productdetails.ProductDetailActivity
import com.jalladex.carrefouruae.feature.productdetails.pdpNew.customViews.PdpAddRemoveCartView
import com.jalladex.persistence.AppDatabase
import com.jalladex.persistence.data.product.dao.ProductQuantityEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import product.lookup.GroceryProduct
import session.AppSession
import start.StartRun
import testsupport.JobRun
import testsupport.JobRun.find
import testsupport.Toggles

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

    /** The page's cart control, detached and attached again, keeps its bundle and loading observers only while attached. */
    @Test
    fun aDetachedCartControlLeavesNoObserversBehind() {
        JobRun.prepare()
        JobRun.countryChosen()
        val control = find(page("100001").window.decorView, PdpAddRemoveCartView::class.java)!!
        val parent = control.parent as ViewGroup
        val index = parent.indexOfChild(control)
        parent.removeViewAt(index)
        assertFalse(control.productListingViewModel.bundleProducts().hasObservers())
        assertFalse(control.productListingViewModel.loadingState().hasObservers())
        parent.addView(control, index)
        assertTrue(control.productListingViewModel.loadingState().hasObservers())
    }

    /**
     * With the kept quantities on (the seed's flags for this device) and an empty preferred intent (the
     * standard promise), the page's control that stopped following them on a detach follows them again once attached.
     */
    @Test
    fun aDetachedCartControlFollowsTheKeptQuantitiesOnlyOnceAttachedAgain() {
        JobRun.prepare()
        JobRun.countryChosen()
        AppSession.getInstance().baseSharedPreferences.setUniqueIdForFeatureToggle("flutter-preview-device")
        Toggles.load()
        val page = page("100106")
        val control = find(page.window.decorView, PdpAddRemoveCartView::class.java)!!
        val quantity = control.findViewById<TextView>(com.jalladex.carrefouruae.R.id.view_product_quantity_selector)
        control.setPreferredIntent("")
        control.observeQuantityStream()
        val parent = control.parent as ViewGroup
        val index = parent.indexOfChild(control)
        parent.removeViewAt(index)
        val dao = AppDatabase.getDatabase(RuntimeEnvironment.getApplication()).productQuantityDao
        runBlocking(Dispatchers.IO) { dao.insert(ProductQuantityEntity("100106", 8.0, "STANDARD", "100106-1")) }
        JobRun.runUntil(page, 2_000) { quantity.text.toString() == "8" }
        val detached = quantity.text.toString()
        parent.addView(control, index)
        JobRun.runUntil(page) { quantity.text.toString() == "8" }
        runBlocking(Dispatchers.IO) { dao.clearAll() }
        assertEquals(listOf("", "8"), listOf(detached, quantity.text.toString()))
    }

    /** A cart control built in a theme wrapper around the page shows the substitutions its view model loaded, on the page. */
    @Test
    fun aCartControlInAThemedContextShowsItsLoadedSubstitutions() {
        JobRun.prepare()
        JobRun.countryChosen()
        val page = page("100001") as FragmentActivity
        themedControl(page).preOrderSubstitutionViewModel.stateLiveData.value = ProductsState.Success(listOf(GroceryProduct().apply { code = "100001" }))
        JobRun.runUntil(page) { page.supportFragmentManager.findFragmentByTag(PreOrderSubstitutionDialog.TAG) != null }
        assertTrue(page.supportFragmentManager.findFragmentByTag(PreOrderSubstitutionDialog.TAG) is PreOrderSubstitutionDialog)
    }

    /** A cart control built in a theme wrapper around the page shows its bundle loader over the page's content. */
    @Test
    fun aCartControlInAThemedContextShowsItsBundleLoaderOnThePage() {
        JobRun.prepare()
        JobRun.countryChosen()
        val page = page("100001")
        themedControl(page).productListingViewModel.fetchBundleProducts("100001,100106", "", true, DeliveryTypeCategory.STANDARD)
        assertTrue(page.findViewById<View>(com.jalladex.carrefouruae.R.id.bot_p_loader) != null)
    }

    /** The product's page, once its cart control shows its add button. */
    private fun page(code: String): Activity =
        JobRun.runUntil(JobRun.launch(ProductDetailActivity.newIntent(RuntimeEnvironment.getApplication(), code))) {
            find(it.window.decorView, PdpAddRemoveCartView::class.java)?.findViewById<View>(com.jalladex.carrefouruae.R.id.btn_add_to_cart)?.isShown == true
        }

    /** A cart control built in a theme wrapper around the page, added to the page's content. */
    private fun themedControl(page: Activity) =
        AddRemoveProductInCartView(ContextThemeWrapper(page, page.theme), Robolectric.buildAttributeSet().build())
            .also { page.findViewById<ViewGroup>(android.R.id.content).addView(it) }

    /** The texts of the product page's recommendation carousel. */
    private fun carousel(page: android.app.Activity): List<String> =
        page.findViewById<View>(com.jalladex.carrefouruae.R.id.pdp_recommended_products)
            ?.let { find(it, RecyclerView::class.java) }?.let { JobRun.shownTexts(it) }.orEmpty()
}
