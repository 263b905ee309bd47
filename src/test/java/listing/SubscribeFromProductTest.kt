package listing

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.jalladex.persistence.data.address.Address
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.jalladex.carrefouruae.R
import app.analytics4.CartSkuHelper
import com.jalladex.carrefouruae.feature.productdetails.ProductDetailActivity
import com.jalladex.carrefouruae.feature.subscribeandsave.SubscribeNSaveActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import session.AppSession
import testsupport.ComposeInput
import testsupport.JobRun
import testsupport.JobRun.shownTexts

/**
 * Subscribe & save from a product page: the signed-in customer, with a delivery address chosen and a
 * default card, taps subscribe on the yoghurt's page and goes on on the sheet; the preview (weekly, to
 * that address, paid by that card) starts a subscription, which the backend holds and lists, and the
 * page then shows the product as subscribed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class SubscribeFromProductTest {

    @After
    fun freshProcess() = JobRun.finish()

    @Test
    fun aProductIsSubscribedFromItsPage() {
        JobRun.prepare()
        JobRun.countryChosen()
        JobRun.signIn("sara@example.com", "Secret123")
        val address = JobRun.request("POST", "addresses/ae01/en", """{"firstName":"Sara","phone":"0501234567","line1":"3 Creek Road","town":"DXB-02"}""")
        CartSkuHelper.setSelectedAddress(Gson().fromJson(address, Address::class.java), AppSession.getInstance().baseSharedPreferences)

        val intent = ProductDetailActivity.newIntent(RuntimeEnvironment.getApplication(), "100003")
        val page = JobRun.runUntil(JobRun.launch(intent)) { it.findViewById<View>(R.id.btn_subscribe)?.isShown == true }
        assertEquals("Subscribe & Save", page.findViewById<TextView>(R.id.btn_subscribe).text.toString())
        page.findViewById<View>(R.id.btn_subscribe).performClick()
        JobRun.runUntil(page) { ComposeInput.texts(it).contains("Subscribe") }
        assertTrue(ComposeInput.tap(page, "Subscribe"))

        // the card and the address known, the preview opens on its own screen
        val preview = JobRun.runUntil(page) { it is SubscribeNSaveActivity && sheet(it)?.findViewById<View>(R.id.subscription_button)?.isShown == true }
        val shown = shownTexts(sheet(preview)!!)
        assertTrue(shown.toString(), shown.contains("Start weekly subscription") && shown.contains("AED 9.25"))
        sheet(preview)!!.findViewById<View>(R.id.subscription_button).performClick()
        JobRun.runUntil(page) { preview.isFinishing }

        val list = JsonParser.parseString(JobRun.get("sns/ae01/en/subscriptions")).asJsonObject.getAsJsonArray("subscriptions")
        assertEquals(3, list.size())
        val id = list.last().asJsonObject.get("id").asString
        assertEquals("WEEKLY", list.last().asJsonObject.get("frequency").asString)
        val products = JobRun.get("sns/ae01/en/subscriptions/$id/products")
        assertTrue(products, products.contains("\"productId\":\"100003\""))
        assertTrue(JobRun.get("sns/ae01/en/subscriptions/products/100003/status").contains("\"isSubscribed\":true"))
        // back on the page (the host hands the screen's result back, as Android does), the product reads as subscribed
        assertEquals(Activity.RESULT_OK, shadowOf(preview).resultCode)
        shadowOf(page).receiveResult(preview.intent, shadowOf(preview).resultCode, shadowOf(preview).resultIntent)
        JobRun.runUntil(page) { JobRun.texts(it).contains("View subscription") }
        assertTrue(JobRun.texts(page).toString(), JobRun.texts(page).contains("You are subscribed every week"))
    }

    private fun sheet(screen: Activity): View? =
        ((screen as FragmentActivity).supportFragmentManager.fragments.firstOrNull { it is DialogFragment } as? DialogFragment)
            ?.dialog?.takeIf { it.isShowing }?.window?.decorView
}
