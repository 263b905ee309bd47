package orders

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.common.image.IntentRouter
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.feature.subscribeandsave.SubscribeNSaveActivity
import com.jalladex.carrefouruae.feature.subscribeandsave.manage.ManageSubscriptionFragment
import com.jalladex.carrefouruae.feature.subscribeandsave.manage.MySubscriptionsFragment
import com.jalladex.carrefouruae.feature.subscribeandsave.manage.edit.EditSubscriptionProductsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.JobRun
import testsupport.JobRun.shownTexts

/**
 * Managing a subscription: from My subscriptions the customer opens the monthly subscription, edits
 * its products (one more milk a delivery), comes back and cancels it, confirming on the sheet, which asks
 * in words and names the last day to cancel: the backend holds the new quantity, then no longer holds the
 * subscription, and the list shows the weekly one only.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class ManageSubscriptionTest {

    @After
    fun freshProcess() = JobRun.finish()

    private fun current(screen: Activity) = (screen as FragmentActivity).supportFragmentManager.findFragmentById(R.id.sns_fragment_container)

    @Test
    fun aSubscriptionIsEditedThenCancelled() {
        val backend = JobRun.prepare()
        JobRun.countryChosen()
        JobRun.signIn("sara@example.com", "Secret123")
        IntentRouter.launchScreen(4, RuntimeEnvironment.getApplication())
        val more = JobRun.runUntil(JobRun.openStarted()) { JobRun.texts(it).contains("Contact us") }
        // the account menu's subscriptions row opens the screen on its listing route
        SubscribeNSaveActivity.launchSubscriptionListing(more)
        val monthly = "05 January 2027"
        val screen = JobRun.runUntil(more) { it is SubscribeNSaveActivity && JobRun.texts(it).any { t -> t.contains(monthly) } }
        val list = screen.findViewById<RecyclerView>(R.id.subscriptions_list)
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { shownTexts(it).any { t -> t.contains(monthly) } }
        row.findViewById<View>(R.id.cancel_button).performClick()

        // the subscription: its basket, then its products to edit
        JobRun.runUntil(screen) { current(it) is ManageSubscriptionFragment && JobRun.texts(it).contains("Fresh Milk Full Fat 1L") }
        val manage = shownTexts(current(screen)!!.requireView())
        for (shown in listOf("Manage monthly subscription", screen.getString(R.string.sns_delivery_day_monthly, "5", "th"), monthly,
                "Villa 12, Al Wasl Road, Dubai", "1 item", "Fresh Milk Full Fat 1L", "Free", "AED 13.00")) {
            assertTrue("$shown in $manage", manage.contains(shown))
        }
        screen.findViewById<View>(R.id.sns_basket_edit).performClick()
        JobRun.runUntil(screen) { current(it) is EditSubscriptionProductsFragment && it.findViewById<View>(R.id.sns_picker_plus)?.isShown == true }
        val edit = shownTexts(current(screen)!!.requireView())
        assertTrue(edit.toString(), edit.containsAll(listOf("Fresh Milk Full Fat 1L", "2")))
        screen.findViewById<View>(R.id.sns_picker_plus).performClick()
        JobRun.runUntil(screen) { backend.requests().contains("PUT sns/ae01/en/subscriptions/SNS-3001/products/100001") }
        JobRun.runUntil(screen, 1_000) { false }
        val products = JobRun.get("sns/ae01/en/subscriptions/SNS-3001/products")
        println("subscription's products: $products")
        assertTrue(products, products.contains("\"quantity\":3.0"))
        assertTrue(JobRun.texts(screen).contains("3"))

        // back on the subscription, it is cancelled on the sheet
        (screen as FragmentActivity).onBackPressedDispatcher.onBackPressed()
        JobRun.runUntil(screen) { current(it) is ManageSubscriptionFragment }
        screen.findViewById<View>(R.id.sns_manage_cancel).performClick()
        JobRun.runUntil(screen) { (it as FragmentActivity).supportFragmentManager.fragments.any { f -> f is DialogFragment && f.dialog?.isShowing == true } }
        val sheet = (screen as FragmentActivity).supportFragmentManager.fragments.first { it is DialogFragment } as DialogFragment
        // the sheet asks in words, with the last day to cancel before the next delivery
        val question = sheet.requireDialog().findViewById<TextView>(R.id.sns_cancel_message).text.toString()
        assertEquals("Do you want to cancel your monthly subscription? Cancelling by Monday, 04 Jan 2027 stops your next delivery.", question)
        sheet.requireDialog().findViewById<View>(R.id.sns_cancel_confirm).performClick()
        JobRun.runUntil(screen) { current(it) is MySubscriptionsFragment && JobRun.texts(it).none { t -> t.contains(monthly) } && JobRun.texts(it).any { t -> t.contains("23 December 2026") } }
        assertTrue(backend.requests().contains("DELETE sns/ae01/en/subscriptions/SNS-3001"))
        val left = JobRun.get("sns/ae01/en/subscriptions")
        assertFalse(left, left.contains("SNS-3001"))
        assertTrue(JobRun.texts(screen).toString(), JobRun.texts(screen).none { it.contains(monthly) })
    }
}
