package orders

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.cysanex.base.feature.featuretoggle.FeatureToggleViewModel
import com.teldatec.features.postorder.R
import java.awt.image.BufferedImage
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import javax.imageio.ImageIO
import start.StartRun
import stub.backend.BackendServer
import com.teldatec.features.postorder.myorders.MyOrdersActivityV3
import com.teldatec.features.postorder.myorders.fragments.ItemReturnMoreDetailsFragment
import com.teldatec.features.postorder.myorders.fragments.ReturnConfirmedFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.ComposeInput
import testsupport.JobRun
import testsupport.JobRun.allTexts

/**
 * Returning an item to the end: on a delivered shipment's page the customer taps return (offered when
 * the backend finds an item of it still returnable), picks the item, picks the reason the backend gives,
 * returns one of the two, adds a photo from the gallery (the test answers the gallery's pick, as the
 * device's photo picker would), returns it at a store, takes the refund on the card paid with, reviews
 * and submits: the confirmation shows the return's number, and the backend holds the return with the
 * photo, its item returnable once more only.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class ReturnItemTest {

    @After
    fun freshProcess() = JobRun.finish()

    /** The orders screen's shown fragment and the sheets above it, topmost first. */
    private fun shown(screen: Activity): List<Fragment> {
        val host = (screen as FragmentActivity).supportFragmentManager.findFragmentById(R.id.nav_fragment_my_orders) as NavHostFragment
        return host.childFragmentManager.fragments.filter { it.isAdded && (it !is DialogFragment || !it.showsDialog || it.dialog?.isShowing == true) }.reversed()
    }

    private fun root(fragment: Fragment): View? = (fragment as? DialogFragment)?.dialog?.window?.decorView ?: fragment.view

    /** Taps the view showing [text] on the topmost fragment or sheet that shows it (the view, else the row holding it). */
    private fun tap(screen: Activity, text: String): Boolean {
        for (fragment in shown(screen)) {
            var view = root(fragment)?.let { find(it, text) } ?: continue
            while (!view.hasOnClickListeners() && view.parent is View) view = view.parent as View
            return view.performClick()
        }
        return false
    }

    private fun find(view: View, text: String): View? = when {
        !view.isShown -> null
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    private fun topView(screen: Activity, id: Int): View? = shown(screen).firstNotNullOfOrNull { root(it)?.findViewById<View>(id)?.takeIf { v -> v.isShown } }

    /** Sara opens the return of ORD-1001's milk: the item's details step, with its reasons loaded. */
    private fun openReturnDetails(backend: BackendServer): Activity {
        JobRun.countryChosen()
        JobRun.signIn("sara@example.com", "Secret123")
        // the feature flags as the start fetches them (the return offer follows one of them)
        val flagsLoaded = AtomicBoolean(false)
        FeatureToggleViewModel().apply {
            setInitializeListener { flagsLoaded.set(true) }
            fetchFeatureToggleData()
        }
        val deadline = System.currentTimeMillis() + 30_000
        while (!flagsLoaded.get() && System.currentTimeMillis() < deadline) {
            StartRun.idle()
            Thread.sleep(20)
        }
        val delivered = "ORD-1001"
        val screen = JobRun.runUntil(JobRun.openMoreRow("My orders")) {
            val rows = it.findViewById<RecyclerView>(R.id.rv_my_orders)
            rows?.adapter?.let { adapter -> if (adapter.itemCount > 0) rows.scrollToPosition(adapter.itemCount - 1) }
            JobRun.texts(it).contains(delivered)
        }
        val list = screen.findViewById<RecyclerView>(R.id.rv_my_orders)
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { allTexts(it).contains(delivered) }
        row.findViewById<View>(R.id.tv_shipment_details).performClick()

        JobRun.runUntil(screen) { it.findViewById<View>(R.id.btn_return)?.isShown == true }
        assertTrue(backend.requests().any { it.startsWith("POST orders/ae01/en/returns/checkreturnability") })
        // a food shipment's return (its type F), not a non-food one's item details
        assertTrue(screen.findViewById<TextView>(R.id.btn_return).text != screen.getString(R.string.returns_item_details_button))
        screen.findViewById<View>(R.id.btn_return).performClick()

        val product = "Fresh Milk Full Fat 1L"
        JobRun.runUntil(screen) { ComposeInput.texts(it).contains("Select an item to return") && ComposeInput.texts(it).contains(product) }
        assertTrue(ComposeInput.tap(screen, product))

        JobRun.runUntil(screen) { shown(it).firstOrNull() is ItemReturnMoreDetailsFragment && backend.requests().any { r -> r.startsWith("POST orders/ae01/en/returns/returnreasons") } }
        JobRun.runUntil(screen, 1_000) { false }
        return screen
    }

    @Test
    fun aDeliveredItemIsReturnedToTheEnd() {
        val backend = JobRun.prepare()
        val screen = openReturnDetails(backend)
        val delivered = "ORD-1001"
        fun details() = shown(screen).firstOrNull() as? ItemReturnMoreDetailsFragment
        screen.findViewById<View>(R.id.layout_reason).performClick()

        // the reason: the backend says what its return needs (a photo at least, an editable quantity)
        val reason = "The product arrived damaged"
        JobRun.runUntil(screen) { ComposeInput.texts(it).contains(reason) }
        assertTrue(ComposeInput.texts(screen).contains("I received a different product"))
        assertTrue(tap(screen, reason))
        JobRun.runUntil(screen) { it.findViewById<View>(R.id.rv_photos)?.isShown == true }
        assertTrue(backend.requests().any { it.startsWith("POST orders/ae01/en/returns/eligibleFlags") })

        // one of the two
        screen.findViewById<View>(R.id.layout_quantity).performClick()
        JobRun.runUntil(screen) { topView(it, R.id.rv_quantities) != null }
        assertTrue(tap(screen, "1"))
        JobRun.runUntil(screen, 1_000) { false }

        // a photo: the first slot, the gallery, and the image the device's picker hands back
        val photos = screen.findViewById<RecyclerView>(R.id.rv_photos)
        photos.getChildAt(0).performClick()
        JobRun.runUntil(screen) { topView(it, R.id.gallery_button) != null }
        topView(screen, R.id.gallery_button)!!.performClick()
        JobRun.runUntil(screen) { shadowOf(it).peekNextStartedActivityForResult() != null }
        val pick = shadowOf(screen).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_PICK_IMAGES, pick.intent.action)
        val image = File.createTempFile("damaged", ".png")
        ImageIO.write(BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB), "png", image)
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))
        JobRun.runUntil(screen) { details() != null && (0 until photos.childCount).any { i -> photos.getChildAt(i).findViewById<View>(R.id.tv_remove).isShown } }

        // the return method: at a store, picked from the stores' sheet
        screen.findViewById<View>(R.id.progress).performClick()
        val atStore = "Return to a store"
        JobRun.runUntil(screen) { topView(it, R.id.return_methods_list) != null && JobRun.texts(it).contains(atStore) }
        assertTrue(tap(screen, atStore))
        JobRun.runUntil(screen, 500) { false }
        val methods = screen.findViewById<RecyclerView>(R.id.return_methods_list)
        (0 until methods.childCount).map { methods.getChildAt(it) }.first { allTexts(it).contains(atStore) }.findViewById<View>(R.id.btn_select).performClick()
        JobRun.runUntil(screen) { topView(it, R.id.rv_stores) != null }
        (topView(screen, R.id.rv_stores) as RecyclerView).getChildAt(1).performClick()
        topView(screen, R.id.confirm_button)!!.performClick()
        JobRun.runUntil(screen, 500) { false }
        screen.findViewById<View>(R.id.continue_button).performClick()

        // the refund mode: the card paid with, the first one offered
        val card = "Card paid with"
        JobRun.runUntil(screen) { topView(it, R.id.payment_refund_list) != null && JobRun.texts(it).contains(card) }
        assertTrue(JobRun.texts(screen).contains("Wallet"))
        screen.findViewById<View>(R.id.btn_continue).performClick()

        // the review, then the submit
        JobRun.runUntil(screen) { topView(it, R.id.btn_confirm)?.isEnabled == true }
        topView(screen, R.id.btn_confirm)!!.performClick()
        JobRun.runUntil(screen) { shown(it).firstOrNull() is ReturnConfirmedFragment }
        assertTrue(backend.requests().any { it.startsWith("POST orders/ae01/en/returns/upload-return-image") })
        val confirmed = JobRun.texts(screen)
        println("return confirmed: $confirmed")
        val returns = JobRun.get("orders/ae01/en/returns/find?orderCode=$delivered")
        println("backend returns: $returns")
        val number = Regex("\"returnID\":\"(RMA-\\d+)\"").find(returns)!!.groupValues[1]
        assertTrue(confirmed.toString(), confirmed.contains(number))
        // the refund as the app shows amounts: one milk at 6.50, returned at a store at no cost
        assertTrue(confirmed.toString(), confirmed.contains("AED 6.50"))
        assertTrue(returns, returns.contains("\"totalRefundAmount\":6.5"))
        assertTrue(returns, returns.contains("\"quantity\":1.0") && returns.contains("\"refundPaymentType\":\"CARD\"") && returns.contains("\"returnMethod\":\"STORERETURN\""))
        assertTrue(returns, returns.contains("returns/photos/ORD-1001-1-1.png"))
        val left = JobRun.request("POST", "orders/ae01/en/returns/checkreturnability", "{\"code\":\"ORD-1001-1\"}")
        assertTrue(left, left.contains("\"maxReturnableQTY\":1.0"))
    }

    @Test
    fun theReturnsTrackingNumberAndCommentStayTheirOwn() {
        val backend = JobRun.prepare()
        val screen = openReturnDetails(backend)
        val state = (shown(screen).first() as ItemReturnMoreDetailsFragment).dataHolder
        // the details step takes the language for itself, not as the return's tracking number
        assertNull(state.trackingNumber)
        screen.findViewById<View>(R.id.layout_reason).performClick()
        val reason = "The product is past its expiry date"
        JobRun.runUntil(screen) { ComposeInput.texts(it).contains(reason) }
        assertTrue(tap(screen, reason))
        JobRun.runUntil(screen) { backend.requests().any { it.startsWith("POST orders/ae01/en/returns/eligibleFlags") } }
        JobRun.runUntil(screen, 1_000) { false }
        screen.findViewById<View>(R.id.progress).performClick()
        JobRun.runUntil(screen) { topView(it, R.id.return_methods_list) != null && JobRun.texts(it).contains("Return to a store") }
        // the methods bring their pickup time, which is not the return's item comment
        assertNull(state.reasonComment)
    }
}
