/*
 * Tests product 100003's frequently-bought section. The section is found as the parent of its add
 * button. Its texts must include the title and all three products. Its button must put all three
 * codes into the backend cart. A second test taps twice before the cart answers, waits, and checks
 * that each code holds a quantity of 1.
 */
package listing

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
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
import testsupport.JobRun
import testsupport.JobRun.shownTexts

/**
 * The product page's frequently-bought-together section: the backend recommends the products that
 * the seed's orders hold with the shown one (Greek yoghurt was ordered with cheddar and milk); the
 * section lists the product with them, and its button puts all of them into the shopper's cart.
 */
@RunWith(RobolectricTestRunner::class)
class FrequentlyBoughtTest {

    @After
    fun freshProcess() = JobRun.finish()

    @Test
    fun theSectionShowsTheProductsBoughtWithItAndAddsThemToTheCart() {
        val backend = JobRun.prepare()
        JobRun.countryChosen()
        val intent = ProductDetailActivity.newIntent(RuntimeEnvironment.getApplication(), "100003")
        // Waits until the section exists and shows the milk, the last of the recommended products
        // to be checked.
        val page = JobRun.runUntil(JobRun.launch(intent)) { section(it)?.let { s -> shownTexts(s).contains("Fresh Milk Full Fat 1L") } == true }
        val section = section(page)!!
        val shown = shownTexts(section)
        // The shown product and the two recommended with it, under the section title.
        assertTrue(shown.toString(), shown.containsAll(listOf("You may also like", "Greek Yoghurt 500g", "Cheddar Cheese 200g", "Fresh Milk Full Fat 1L")))
        val add = section.findViewById<TextView>(R.id.add_button)
        assertTrue(add.isShown)

        add.performClick()
        // Waits until three distinct codes are in the cart.
        JobRun.runUntil(page) { inCart().size == 3 }
        // On failure, the message shows the backend's request log.
        assertEquals(backend.requests().toString(), setOf("100003", "100004", "100001"), inCart())
    }

    @Test
    fun aSecondTapBeforeTheCartAnswersAddsEachProductOnce() {
        JobRun.prepare()
        JobRun.countryChosen()
        val intent = ProductDetailActivity.newIntent(RuntimeEnvironment.getApplication(), "100003")
        val page = JobRun.runUntil(JobRun.launch(intent)) { section(it)?.let { s -> shownTexts(s).contains("Fresh Milk Full Fat 1L") } == true }
        val add = section(page)!!.findViewById<TextView>(R.id.add_button)

        add.performClick()
        // The second tap comes straight after the first, before the main loop runs, so the first
        // add has not been answered yet.
        add.performClick()
        JobRun.runUntil(page) { inCart().size == 3 }
        // Waits 2 s more so that any extra add from the second tap would reach the cart before it
        // is counted.
        JobRun.runUntil(page, 2_000) { false }
        val cart = JsonParser.parseString(JobRun.get("carts/ae01/en")).asJsonObject.getAsJsonArray("entries")
            .associate { it.asJsonObject.getAsJsonObject("product").get("code").asString to it.asJsonObject.get("quantity").asInt }
        // One unit each shows the second tap added nothing more.
        assertEquals(mapOf("100003" to 1, "100004" to 1, "100001" to 1), cart)
    }

    /**
     * When the cart has no entries array, ?. and orEmpty give an empty set instead of failing.
     */
    private fun inCart(): Set<String> = JsonParser.parseString(JobRun.get("carts/ae01/en")).asJsonObject.getAsJsonArray("entries")
        ?.map { it.asJsonObject.getAsJsonObject("product").get("code").asString }?.toSet().orEmpty()

    /**
     * Null when the main view or its add button is missing, or when the button's parent is not a
     * View.
     */
    private fun section(page: android.app.Activity): View? =
        page.findViewById<ViewGroup>(R.id.pdp_new_frequently_bought_main)?.findViewById<View>(R.id.add_button)?.parent as? View
}
