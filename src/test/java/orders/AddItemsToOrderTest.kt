/*
 * Checks the flow for adding items to a placed order. In the first test, a signed-in customer with
 * an order not yet packed adds product 100001 from its page. The add-to-cart sheet offers that
 * order's delivery slot beside a new order, then the quantity picker follows, and the backend's
 * order ORD-2001 must then hold the product. In the second test, the home asks the backend for
 * amendable orders, shows an add-items button, and opens a start dialog that closes on confirm.
 * Sheets are looked up by fragment tag through sheet(). The device id is set before sign-in in
 * both tests.
 */
package orders

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.quantitypicker.QuantityPickerFragment
import com.jalladex.carrefouruae.feature.productdetails.ProductDetailActivity
import com.jalladex.carrefouruae.feature.productdetails.pdpNew.customViews.PdpAddRemoveCartView
import features.postorder.amend.AddItemsToOrderBottomSheet
import testsupport.Toggles
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import start.StartRun
import session.AppSession
import testsupport.JobRun
import testsupport.JobRun.find
import testsupport.JobRun.shownTexts

/**
 * Adding an item to a placed order: a customer whose food order is not yet packed adds a product on
 * its page; the sheet offers that order (its delivery slot) beside a new order, the quantity picker
 * follows, and the backend's order holds the product in the quantity picked.
 */
@RunWith(RobolectricTestRunner::class)
class AddItemsToOrderTest {

    @After
    fun freshProcess() = JobRun.finish()

    /**
     * Returns null if no fragment has that tag; the cast throws if the tagged fragment is not a
     * dialog fragment.
     */
    private fun sheet(page: android.app.Activity, tag: String) =
        (page as FragmentActivity).supportFragmentManager.findFragmentByTag(tag) as DialogFragment?

    @Test
    fun aProductIsAddedToAnOrderNotYetPacked() {
        val backend = JobRun.prepare()
        JobRun.countryChosen()
        // the device id that the seed's rule for adding items to orders targets
        AppSession.getInstance().baseSharedPreferences.setUniqueIdForFeatureToggle("amend-order-preview-device")
        JobRun.signIn("omar@example.com", "Secret123")
        // Toggles are loaded after the device id is set, so they are fetched with the id that the
        // amend rule targets.
        Toggles.load()
        val intent = ProductDetailActivity.newIntent(RuntimeEnvironment.getApplication(), "100001")
        val page = JobRun.runUntil(JobRun.launch(intent)) { JobRun.texts(it).contains("Fresh Milk Full Fat 1L") }
        find(page.window.decorView, PdpAddRemoveCartView::class.java)!!
            .findViewById<View>(com.jalladex.carrefouruae.R.id.btn_add_to_cart).performClick()

        // The ?.let chain yields null until the sheet and its dialog exist, so the comparison with
        // true keeps the wait going until then.
        JobRun.runUntil(page) { activity ->
            sheet(activity, "Add To Cart Dialog")?.dialog?.window?.decorView?.let { shownTexts(it).contains("Add to a new order") } == true
        }
        // This cast fails if a different sheet has taken the "Add To Cart Dialog" tag.
        val orders = sheet(page, "Add To Cart Dialog") as AddItemsToOrderBottomSheet
        val rows = shownTexts(orders.dialog!!.window!!.decorView)
        // This row is the placed order, shown by its delivery slot.
        assertTrue(rows.toString(), rows.contains("Scheduled delivery on 2026-12-18 14:00 - 16:00"))
        assertTrue(rows.toString(), rows.contains("Add to a new order"))
        orders.dialog!!.findViewById<View>(com.teldatec.features.postorder.R.id.btn_proceed).performClick()

        // Waits until the picker has bound the row at adapter position 1, so the click below has a
        // view to hit.
        JobRun.runUntil(page) { activity ->
            sheet(activity, QuantityPickerFragment.TAG)?.dialog?.findViewById<RecyclerView>(com.teldatec.features.cart.R.id.quantity_list)
                ?.findViewHolderForAdapterPosition(1) != null
        }
        val picker = sheet(page, QuantityPickerFragment.TAG)!!.dialog!!
        val quantities = picker.findViewById<RecyclerView>(com.teldatec.features.cart.R.id.quantity_list)
        // Picks the quantity at position 1; the test checks only that the product reaches the
        // order, not which quantity was picked.
        quantities.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        picker.findViewById<View>(com.teldatec.features.cart.R.id.confirm_button).performClick()

        JobRun.runUntil(page) { JobRun.texts(it).contains("Item added to your order") }
        // The item goes to the backend as an amendOrder request, not as a normal cart add.
        assertTrue(backend.requests().toString(), backend.requests().contains("POST amendOrder/ae01/en"))
        // The order's history must now list the product's code.
        val order = JobRun.get("orders/ae01/en/order-history?orderCode=ORD-2001")
        assertTrue(order, order.contains("\"100001\""))
        assertTrue(JobRun.texts(page).toString(), JobRun.texts(page).contains("Item added to your order"))
    }

    @Test
    fun theHomeOffersToStartAddingItemsToAnOrderNotYetPacked() {
        // Unlike the first test, this one does not load the toggles before starting the home.
        val backend = JobRun.prepare()
        JobRun.countryChosen()
        AppSession.getInstance().baseSharedPreferences.setUniqueIdForFeatureToggle("amend-order-preview-device")
        JobRun.signIn("omar@example.com", "Secret123")
        val home = StartRun.startToHome(
            isHome = { it.javaClass.simpleName == "HomeActivityV2" },
            ready = { it.findViewById<View>(com.cysanex.base.R.id.addItemButton)?.isShown == true },
            timeoutMs = 60_000
        )
        // The home checks for amendable orders while it starts, before the add-items button is
        // tapped.
        assertTrue(backend.requests().toString(), backend.requests().any { it.startsWith("GET amendOrder/ae01/en/orders/amendable") })
        home.findViewById<View>(com.cysanex.base.R.id.addItemButton).performClick()
        // The start dialog is found as the latest dialog shown that has a confirm button, not by
        // fragment tag.
        JobRun.runUntil(home) { ShadowDialog.getLatestDialog()?.findViewById<View>(com.teldatec.features.postorder.R.id.btn_confirm) != null }
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(shownTexts(dialog.window!!.decorView).toString(), shownTexts(dialog.window!!.decorView).contains(home.getString(com.teldatec.features.postorder.R.string.amend_start_adding_items)))
        dialog.findViewById<View>(com.teldatec.features.postorder.R.id.btn_confirm).performClick()
        // Confirming closes the start dialog.
        JobRun.runUntil(home) { !dialog.isShowing }
        assertTrue(!dialog.isShowing)
    }
}
