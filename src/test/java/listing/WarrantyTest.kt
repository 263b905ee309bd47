/*
 * Checks two things on the product page. In the first test, the page for product 100005 lists two
 * warranty plans; the second plan is tapped and the product added, and the backend cart entry must
 * then carry that plan's service code. In the second test, a default selector state's border brush
 * must still hold the theme's default border colour after an active state is built from the same
 * theme.
 */
package listing

import android.view.View
import androidx.compose.ui.graphics.SolidColor
import androidx.recyclerview.widget.RecyclerView
import app.ui.selector.SelectorState
import app.ui.selector.SelectorTheme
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
import testsupport.JobRun
import testsupport.JobRun.find

/**
 * An extended warranty on the product page: the speaker's offer sells two; the one tapped in the
 * page's protection plans goes into the cart with the speaker.
 */
@RunWith(RobolectricTestRunner::class)
class WarrantyTest {

    @After
    fun freshProcess() = JobRun.finish()

    @Test
    fun theChosenWarrantyGoesIntoTheCartWithTheProduct() {
        JobRun.prepare()
        JobRun.countryChosen()
        val intent = ProductDetailActivity.newIntent(RuntimeEnvironment.getApplication(), "100005")
        // The elvis turns a list that is not laid out yet into a count of 0, so the wait goes on
        // until both plans are shown.
        val page = JobRun.runUntil(JobRun.launch(intent)) { (it.findViewById<RecyclerView>(R.id.rv_warranty_list)?.childCount ?: 0) == 2 }
        val plans = page.findViewById<RecyclerView>(R.id.rv_warranty_list)
        assertTrue(JobRun.shownTexts(plans).toString(), JobRun.shownTexts(plans).contains("+ 2 years of extended warranty"))
        // Index 1 is the second plan; its code, EW-100005-2Y, is the one the cart must hold.
        plans.getChildAt(1).performClick()
        // Lets the selection settle for 500 ms before the add button reads it.
        JobRun.runUntil(page, 500) { false }

        find(page.window.decorView, PdpAddRemoveCartView::class.java)!!.findViewById<View>(R.id.btn_add_to_cart).performClick()
        JobRun.runUntil(page) { JobRun.get("carts/ae01/en").contains("\"100005\"") }
        val entry = JsonParser.parseString(JobRun.get("carts/ae01/en")).asJsonObject.getAsJsonArray("entries")
            .map { it.asJsonObject }.single { it.getAsJsonObject("product").get("code").asString == "100005" }
        // The warranty travels as a field of the product's own entry, not as a separate cart line.
        assertEquals("EW-100005-2Y", entry.get("serviceProductCode").asString)
    }

    @Test
    fun aDefaultSelectorKeepsItsBorderColourBesideAnActiveOne() {
        val theme = SelectorTheme()
        val default = SelectorState.DefaultState(theme)
        // The active state is built and then discarded; all that matters is whether building it
        // alters the default state built before it.
        SelectorState.ActiveState(theme)
        // The cast fails if the default shape paints its border with anything other than a solid
        // colour.
        assertEquals(theme.defaultColor.borderColor.toColor(), (default.shape.getSelectorBrush().brush as SolidColor).value)
    }
}
