/*
 * Walks a customer through choosing another seller's offer for product 100004 and checks the cart
 * that the backend then holds. The first test waits for the "also sold by" line, opens the sellers
 * sheet, checks its single row, and taps it. It then adds the product from the page and reads the
 * backend cart. The second test swaps the sheet's adapter for one with no listener and the same
 * offer twice. It checks that only the last tapped row stays checked. Both tests find the sheet
 * through sheet(), which yields a view only while its dialog is showing.
 */
package listing

import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.pdp.adapters.SellerOfferAdapter
import com.google.gson.JsonParser
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.feature.productdetails.ProductDetailActivity
import com.jalladex.carrefouruae.feature.productdetails.pdpNew.customViews.PdpAddRemoveCartView
import com.jalladex.persistence.data.product.contract.MainOfferContract
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.JobRun
import testsupport.JobRun.find

/**
 * Other sellers of a product: the page tells how many others sell it; the sheet lists their offers
 * with shop and price; the one chosen is the offer that the page's add button puts in the cart, at
 * that seller's price.
 */
@RunWith(RobolectricTestRunner::class)
class OtherSellersTest {

    @After
    fun freshProcess() = JobRun.finish()

    @Test
    fun anotherSellersOfferIsChosenAndAddedToTheCart() {
        JobRun.prepare()
        JobRun.countryChosen()
        val intent = ProductDetailActivity.newIntent(RuntimeEnvironment.getApplication(), "100004")
        // runUntil hands back the activity on which the condition held, so that activity becomes
        // the page that the rest of the test drives.
        val page = JobRun.runUntil(JobRun.launch(intent)) { JobRun.texts(it).contains("Also sold by 1 other seller") }
        page.findViewById<View>(R.id.pdp_new_also_sold_text).performClick()
        // Waits until the sheet's list has laid out exactly one row, one for each other seller.
        JobRun.runUntil(page) { sheet(it)?.findViewById<RecyclerView>(R.id.recycler_view)?.childCount == 1 }
        val row = sheet(page)!!.findViewById<RecyclerView>(R.id.recycler_view).getChildAt(0)
        assertEquals("Cheese Corner", row.findViewById<TextView>(R.id.tv_seller_name).text.toString())
        // A containment check, so the row may format the price with more around it; the text is
        // passed as the message so a failure shows what was rendered.
        assertTrue(row.findViewById<TextView>(R.id.tv_price).text.toString(), row.findViewById<TextView>(R.id.tv_price).text.contains("10.50"))
        row.performClick()
        // Choosing an offer closes the sheet; sheet() turns null once its dialog stops showing.
        JobRun.runUntil(page) { sheet(it) == null }

        // Adding must wait until the sheet is gone, so the page's add button acts on the chosen
        // offer.
        find(page.window.decorView, PdpAddRemoveCartView::class.java)!!.findViewById<View>(R.id.btn_add_to_cart).performClick()
        // Adding to the cart finishes asynchronously, so the test polls the backend's cart until
        // the product code shows up.
        JobRun.runUntil(page) { JobRun.get("carts/ae01/en").contains("\"100004\"") }
        // single() also fails if the product is in the cart twice or not at all.
        val entry = JsonParser.parseString(JobRun.get("carts/ae01/en")).asJsonObject.getAsJsonArray("entries")
            .map { it.asJsonObject }.single { it.getAsJsonObject("product").get("code").asString == "100004" }
        // The offer id and the base price of 10.5 both match the row tapped (10.50), not the
        // page's main offer.
        assertEquals("100004-2", entry.get("offerId").asString)
        assertEquals(10.5, entry.getAsJsonObject("basePrice").get("value").asDouble, 0.001)
    }

    /**
     * Looks through each top-level fragment and its child fragments, so the sheet is found
     * whichever manager shows it; takeIf drops a sheet whose dialog is no longer showing.
     */
    private fun sheet(page: android.app.Activity): View? =
        ((page as FragmentActivity).supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments + it }
            .firstOrNull { it.tag == "MoreSellerBottomSheet" } as? DialogFragment)?.dialog?.takeIf { it.isShowing }?.window?.decorView

    @Test
    fun onlyTheLastTappedOfferIsChecked() {
        JobRun.prepare()
        JobRun.countryChosen()
        val intent = ProductDetailActivity.newIntent(RuntimeEnvironment.getApplication(), "100004")
        val page = JobRun.runUntil(JobRun.launch(intent)) { JobRun.texts(it).contains("Also sold by 1 other seller") }
        page.findViewById<View>(R.id.pdp_new_also_sold_text).performClick()
        JobRun.runUntil(page) { sheet(it)?.findViewById<RecyclerView>(R.id.recycler_view)?.childCount == 1 }
        val offers = sheet(page)!!.findViewById<RecyclerView>(R.id.recycler_view)
        // Reads the offers that were handed to the sheet under "LIST"; single() asserts there is
        // exactly one.
        val offer = (page as FragmentActivity).supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments + it }
            .first { it.tag == "MoreSellerBottomSheet" }.requireArguments().getParcelableArrayList<MainOfferContract>("LIST")!!.single()
        // a sheet with no listener (as after it is recreated) and the offer twice
        offers.adapter = SellerOfferAdapter(null, listOf(offer, offer))
        JobRun.runUntil(page) { offers.childCount == 2 }
        offers.getChildAt(0).performClick()
        // The condition never holds, so this call only lets the taps take effect for 200 ms before
        // the next step.
        JobRun.runUntil(page, 200) { false }
        offers.getChildAt(1).performClick()
        JobRun.runUntil(page, 200) { false }
        // Reads each laid-out row's radio button in order; row 0 was tapped first and row 1 last.
        val checked = (0 until offers.childCount).map { offers.getChildAt(it).findViewById<RadioButton>(R.id.rb_seller).isChecked }
        assertEquals(listOf(false, true), checked)
    }
}
