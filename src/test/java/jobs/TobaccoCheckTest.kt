package jobs

import android.app.Activity
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.checkout.sheets.TobaccoValidationBottomSheet
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.feature.productdetails.ProductDetailActivity
import com.jalladex.carrefouruae.feature.productdetails.pdpNew.customViews.PdpAddRemoveCartView
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import session.AppSession
import testsupport.JobRun
import testsupport.JobRun.find
import testsupport.JobRun.shownTexts

/**
 * The tobacco age check: a signed-in customer's add of a tobacco product (the seed's cigars, in a
 * country whose nicotinePdp toggle is on) opens the check first; cancelled, nothing goes to the cart;
 * confirmed, the customer is kept as of age and the product is in the backend's cart.
 */
@RunWith(RobolectricTestRunner::class)
class TobaccoCheckTest {

    @After
    fun freshProcess() = JobRun.finish()

    @Test
    fun aTobaccoProductGoesToTheCartOnlyAfterTheAgeCheck() {
        JobRun.prepare()
        JobRun.countryChosen()
        JobRun.signIn("sara@example.com", "Secret123")
        testsupport.Toggles.load()
        val intent = ProductDetailActivity.newIntent(RuntimeEnvironment.getApplication(), "100301")
        val page = JobRun.runUntil(JobRun.launch(intent)) { it.findViewById<View>(R.id.btn_add_to_cart)?.isShown == true }
        val add = find(page.window.decorView, PdpAddRemoveCartView::class.java)!!.findViewById<View>(R.id.btn_add_to_cart)

        add.performClick()
        JobRun.runUntil(page) { check(it) != null }
        assertTrue(JobRun.get("carts/ae01/en"), check(page) != null)
        assertTrue(shownTexts(check(page)!!).toString(), shownTexts(check(page)!!).containsAll(listOf("Yes, I am 18 or older", "Cancel")))
        check(page)!!.findViewById<View>(R.id.cancel_button).performClick()
        JobRun.runUntil(page, 1_000) { false }
        assertTrue(check(page) == null)
        assertFalse(JobRun.get("carts/ae01/en").contains("\"100301\""))

        add.performClick()
        JobRun.runUntil(page) { check(it) != null }
        check(page)!!.findViewById<View>(R.id.confirm_button).performClick()
        JobRun.runUntil(page) { JobRun.get("carts/ae01/en").contains("\"100301\"") }
        assertTrue(JobRun.get("carts/ae01/en").contains("\"100301\""))
        assertTrue(AppSession.getInstance().baseSharedPreferences.isTobaccoDisclaimerAccepted)
    }

    /** The age check's sheet, while it shows. */
    private fun check(screen: Activity): View? =
        ((screen as FragmentActivity).supportFragmentManager.findFragmentByTag("Tobacco Disclaimer Dialog") as? TobaccoValidationBottomSheet)
            ?.dialog?.takeIf { it.isShowing }?.window?.decorView
}
