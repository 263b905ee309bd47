package listing

import android.app.Activity
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.google.gson.JsonParser
import com.jalladex.carrefouruae.feature.wishlistv2.view.WishlistDetailActivityV2
import testsupport.Toggles
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.ComposeInput
import testsupport.JobRun

/**
 * An out-of-stock product of the customer's wishlist: its "Notify me" opens the similar items that the
 * backend recommends for it; the sheet's bell asks the backend to notify the customer when it is back,
 * and the same bell, once notified, cancels that through the cancel dialog.
 */
@RunWith(RobolectricTestRunner::class)
class OutOfStockTest {

    @After
    fun freshProcess() = JobRun.finish()

    @Test
    fun similarItemsNotifyMeAndItsCancellation() {
        val backend = JobRun.prepare()
        JobRun.countryChosen()
        Toggles.load()
        JobRun.signIn("sara@example.com", "Secret123")
        JobRun.request("POST", "wishlist/createList", """{"listName": "Gadgets", "defaultList": true, "products": [{"productId": "100002"}]}""")
        val listId = JsonParser.parseString(JobRun.get("wishlist/getLists")).asJsonObject.getAsJsonArray("data")[0].asJsonObject.get("listId").asString
        val page = JobRun.runUntil(JobRun.launch(WishlistDetailActivityV2.getIntent(RuntimeEnvironment.getApplication(), listId, false)!!)) {
            ComposeInput.texts(it).contains("Wireless Headphones")
        }
        // the similar items: the backend's in-stock products of the product's category
        assertTrue(ComposeInput.tap(page, "Notify me"))
        JobRun.runUntil(page) { ComposeInput.texts(it).contains("SoundMax Wireless Earbuds") }
        val similar = ComposeInput.texts(page)
        assertTrue(similar.toString(), similar.containsAll(listOf("Auralis Over-Ear Headphones", "SoundMax Bluetooth Speaker")))
        assertFalse(similar.toString(), similar.contains("Fresh Milk Full Fat 1L"))

        // the sheet's bell: the backend holds the customer's back-in-stock request
        window(page, SHEET)!!.findViewById<View>(com.jalladex.carrefouruae.R.id.notify_button).performClick()
        JobRun.runUntil(page) { waiting(backend).isNotEmpty() }
        assertEquals(listOf("100002"), waiting(backend))

        // the bell again, once notified: the cancel dialog, confirmed, takes the request back
        assertTrue(ComposeInput.tap(page, "Notify me"))
        JobRun.runUntil(page) { window(it, SHEET)?.findViewById<View>(com.jalladex.carrefouruae.R.id.notify_button) != null }
        JobRun.runUntil(page, 5_000) { false }
        // the reopened sheet's bell says so
        val bell = JobRun.shownTexts(window(page, SHEET)!!)
        assertTrue(bell.toString(), bell.contains("You will be notified"))
        window(page, SHEET)!!.findViewById<View>(com.jalladex.carrefouruae.R.id.notify_button).performClick()
        JobRun.runUntil(page) { window(it, CANCEL) != null }
        window(page, CANCEL)!!.findViewById<View>(com.jalladex.carrefouruae.R.id.btn_confirm).performClick()
        JobRun.runUntil(page) { waiting(backend).isEmpty() }
        assertEquals(emptyList<String>(), waiting(backend))
        assertTrue(backend.requests().contains("DELETE notify-me/ae01/en/products/100002"))
    }

    /** The products the backend holds back-in-stock requests for, for the customer the app named. */
    private fun waiting(backend: stub.backend.BackendServer): List<String> {
        val user = backend.requestsWithQuery().firstOrNull { it.startsWith("POST notify-me/") }?.substringAfter("userId=")?.substringBefore("&")
            ?: return emptyList()
        return JsonParser.parseString(JobRun.get("notify-me/ae01/en/products?userId=" + java.net.URLEncoder.encode(user, "UTF-8")))
            .asJsonObject.getAsJsonArray("data").map { it.asJsonObject.get("productId").asString }
    }

    private fun window(activity: Activity, tag: String): View? =
        ((activity as FragmentActivity).supportFragmentManager.findFragmentByTag(tag) as? DialogFragment)
            ?.dialog?.takeIf { it.isShowing }?.window?.decorView

    private companion object {
        const val SHEET = "OOS_SIMILAR_ITEMS"
        const val CANCEL = "CancelNotificationDialogFragment"
    }
}
