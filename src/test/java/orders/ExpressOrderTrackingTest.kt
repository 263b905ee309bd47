package orders

import android.app.Activity
import android.content.Intent
import com.jalladex.carrefouruae.feature.carrefournow.NowOrderSummaryDetailActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import session.AppSession
import start.StartBackend
import start.StartRun

/**
 * Tracking an express order: the order status screen that a tracker row opens polls the express
 * orders, picks the one of its consignment code and shows its state; a delivered order shows its
 * code and the delivery address that the backend holds for it.
 */
@RunWith(RobolectricTestRunner::class)
class ExpressOrderTrackingTest {

    @Test
    fun aDeliveredExpressOrderShowsItsCodeAndDeliveryAddress() {
        val backend = StartBackend.shared()
        StartRun.connectNetwork()
        // The user chose the store of the seed's orders (and so its currency) on the first launch.
        AppSession.getInstance().baseSharedPreferences.setStoreId("ae01")
        AppSession.getInstance().baseSharedPreferences.setCurrencyCode("AED")
        val before = backend.requests().size
        val intent = Intent(RuntimeEnvironment.getApplication(), NowOrderSummaryDetailActivity::class.java)
            .putExtra("EXTRA_CONSIGNMENT_CODE", "ORD-1004-1")
        val screen: Activity = Robolectric.buildActivity(NowOrderSummaryDetailActivity::class.java, intent).setup().get()
        val deadline = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < deadline && StartRun.texts(screen).none { it.startsWith("Office 4") }) {
            StartRun.idle()
            Thread.sleep(50)
        }
        val texts = StartRun.texts(screen)
        println("express order screen: $texts")
        assertTrue(texts.contains("ORD-1004"))
        assertTrue(texts.any { it.startsWith("Office 4") && it.contains("Business Bay") })
        val asked = backend.requests().drop(before)
        assertTrue(asked.contains("GET orders/expressOrderStatus"))
        assertTrue(asked.any { it.startsWith("GET orders/") && it.endsWith("/orderdetails/ORD-1004") })
    }
}
