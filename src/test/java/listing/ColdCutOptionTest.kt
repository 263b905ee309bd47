/*
 * Tests product 100010's page for its cold-cut options. The special-instruction button opens the
 * customization sheet, where options are tapped in Compose with short pauses between them. The
 * sheet's "Add to cart" only confirms the choice, which then shows on the page as the options
 * joined by ", ". The page's own add button (inside PdpAddRemoveCartView) puts a different product
 * code in the cart, one for each combination. Cart contents are read from the backend's
 * carts/ae01/en answer.
 */
package listing

import android.view.View
import com.google.gson.JsonParser
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.feature.productdetails.ProductDetailActivity
import com.jalladex.carrefouruae.feature.productdetails.pdpNew.customViews.PdpAddRemoveCartView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.ComposeInput
import testsupport.JobRun
import testsupport.JobRun.find

/**
 * A cold-cut product's options on its page: the slicing and packing chosen on the customization sheet
 * show as the page's customization, and the page's add button puts the product of that combination
 * (thin slices, vacuum pack) in the cart.
 */
@RunWith(RobolectricTestRunner::class)
class ColdCutOptionTest {

    @After
    fun freshProcess() = JobRun.finish()

    @Test
    fun theChosenCutGoesIntoTheCart() {
        JobRun.prepare()
        JobRun.countryChosen()
        val intent = ProductDetailActivity.newIntent(RuntimeEnvironment.getApplication(), "100010")
        // The special-instruction button showing marks the page as loaded.
        val page = JobRun.runUntil(JobRun.launch(intent)) { it.findViewById<View>(R.id.pdp_special_instruction_button)?.isShown == true }
        page.findViewById<View>(R.id.pdp_special_instruction_button).performClick()
        JobRun.runUntil(page) { ComposeInput.texts(it).contains("Thin slices") }
        assertTrue(ComposeInput.tap(page, "Thin slices"))
        // Pauses 300 ms between option taps.
        JobRun.runUntil(page, 300) { false }
        assertTrue(ComposeInput.tap(page, "Vacuum pack"))
        JobRun.runUntil(page, 300) { false }
        // This "Add to cart" is the sheet's confirmation; the cart itself is not touched until
        // btn_add_to_cart below.
        assertTrue(ComposeInput.tap(page, "Add to cart"))
        JobRun.runUntil(page) { JobRun.texts(it).contains("Thin slices, Vacuum pack") }
        assertTrue(JobRun.texts(page).contains("Thin slices, Vacuum pack"))

        find(page.window.decorView, PdpAddRemoveCartView::class.java)!!.findViewById<View>(R.id.btn_add_to_cart).performClick()
        // The quotes around the code keep a longer code that contains 100012 from matching.
        JobRun.runUntil(page) { JobRun.get("carts/ae01/en").contains("\"100012\"") }
        val entries = JsonParser.parseString(JobRun.get("carts/ae01/en")).asJsonObject.getAsJsonArray("entries").map { it.asJsonObject }
        // The cart holds the combination's code 100012, not the page's 100010.
        assertEquals(listOf("100012"), entries.map { it.getAsJsonObject("product").get("code").asString })
    }

    @Test
    fun aCutChosenAgainAfterAnotherGoesIntoTheCart() {
        JobRun.prepare()
        JobRun.countryChosen()
        val intent = ProductDetailActivity.newIntent(RuntimeEnvironment.getApplication(), "100010")
        val page = JobRun.runUntil(JobRun.launch(intent)) { it.findViewById<View>(R.id.pdp_special_instruction_button)?.isShown == true }
        // The cart control is found once and reused in every round of the loop.
        val control = find(page.window.decorView, PdpAddRemoveCartView::class.java)!!
        // units maps product code to quantity.
        fun units() = JsonParser.parseString(JobRun.get("carts/ae01/en")).asJsonObject.getAsJsonArray("entries")
            .associate { it.asJsonObject.getAsJsonObject("product").get("code").asString to it.asJsonObject.get("quantity").asInt }
        // Thin slices with vacuum pack, then thick slices with a tray, then thin slices with vacuum pack again,
        // each put in the cart and taken out again before the next is chosen.
        for ((options, product) in listOf(listOf("Thin slices", "Vacuum pack") to "100012", listOf("Thick slices", "Tray") to "100013", listOf("Thin slices", "Vacuum pack") to "100012")) {
            // Each round waits for the instruction button before reopening the sheet.
            JobRun.runUntil(page) { it.findViewById<View>(R.id.pdp_special_instruction_button).isShown }
            page.findViewById<View>(R.id.pdp_special_instruction_button).performClick()
            JobRun.runUntil(page) { ComposeInput.texts(it).contains(options[0]) }
            options.forEach { assertTrue(ComposeInput.tap(page, it)); JobRun.runUntil(page, 300) { false } }
            assertTrue(ComposeInput.tap(page, "Add to cart"))
            // The options joined with ", " give, for example, "Thick slices, Tray".
            JobRun.runUntil(page) { JobRun.texts(it).contains(options.joinToString(", ")) }
            val before = units()
            control.findViewById<View>(R.id.btn_add_to_cart).performClick()
            JobRun.runUntil(page) { units() != before }
            val after = units()
            // Lists the codes whose quantity differs from before; a code missing before counts
            // too. For example, before {} and after {100012: 1} give [100012].
            assertEquals(listOf(product), after.keys.filter { after[it] != before[it] })
            // Taking the unit back out and waiting for the cart to change keeps each round
            // starting from the same cart. That is why the third round sees 100012 change again.
            control.findViewById<View>(R.id.quantity_decrease_btn).performClick()
            JobRun.runUntil(page) { units() != after }
        }
        // The stand-in's cart outlives the test: emptied for the next one.
        repeat(units().size) { JobRun.request("PUT", "carts/ae01/en/products/0?quantity=0", null) }
    }
}
