package instore

import android.app.Activity
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.recyclerview.widget.RecyclerView
import app.basket.viewmodel.BasketItemsViewModel
import com.jalladex.carrefouruae.fendemex.data.models.basket.response.BasketItems
import com.jalladex.carrefouruae.fendemex.ui.basket.view.fragment.BasketItemsListFragment
import com.jalladex.carrefouruae.fendemex.ui.productscan.view.ProductScanningFragment
import instore.ScanAndGoEntryTest.Companion.baskets
import instore.ScanAndGoEntryTest.Companion.field
import instore.ScanAndGoEntryTest.Companion.shown
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.CameraInput.read
import testsupport.ComposeInput
import testsupport.JobRun
import testsupport.JobRun.views

/**
 * Scan & Go's basket: on the scanning screen (as ScanAndGoEntryTest opens it), two products' barcodes,
 * read by the camera (the test plays the camera and ML Kit's reader), are added at the backend and
 * counted on the screen's cart button; the basket list shows both, its + adds a unit of the milk and the
 * yoghurt's delete takes it out: the backend's basket follows each step, and the total bar counts its items.
 */
@RunWith(RobolectricTestRunner::class)
class ScanAndGoBasketTest {

    @After
    fun tearDown() = JobRun.finish()

    @Test
    fun scannedProductsFillTheBasketAndItsListEditsIt() {
        val backend = JobRun.prepare()
        var screen = ScanAndGoEntryTest.enter()
        val scanner = shown(screen) as ProductScanningFragment
        read(scanner.productScanViewModel, scanner, "6291000000011")
        screen = JobRun.runUntil(screen) { JobRun.texts(it).contains("6.50") && !scanner.basketViewModel.isRequestInFlight() }
        read(scanner.productScanViewModel, scanner, "6291000000035")
        screen = JobRun.runUntil(screen) { JobRun.texts(it).contains("15.75") }
        assertTrue(JobRun.texts(screen).contains("2"))
        assertTrue(ComposeInput.tapTag(screen, "cart_page"))
        screen = JobRun.runUntil(screen) { shown(it) is BasketItemsListFragment && JobRun.texts(it).contains("Greek yoghurt 500g") }
        assertTrue(JobRun.texts(screen).toString(), JobRun.texts(screen).contains("Fresh milk full fat 1l"))

        assertTrue(tapIn(screen, "Fresh milk full fat 1l", "increase_quantity"))
        screen = JobRun.runUntil(screen) { lines(backend)["6291000000011"] == 2 }
        assertTrue(tapIn(screen, "Greek yoghurt 500g", "decrease_quantity"))
        screen = JobRun.runUntil(screen) { !JobRun.texts(it).contains("Greek yoghurt 500g") }

        assertEquals(mapOf("6291000000011" to 2), lines(backend))
        assertTrue(JobRun.texts(screen).contains("Fresh milk full fat 1l"))
        assertTrue(JobRun.texts(screen).toString(), JobRun.texts(screen).contains("(2 items)"))
    }

    /** The basket's sorts by price and by name put a line without a total, or without a name, after the others. */
    @Test
    fun sortsPutLinesWithoutTheSortedValueLast() {
        val sorting = BasketItemsViewModel(RuntimeEnvironment.getApplication())
        fun sorted(sort: (MutableList<BasketItems>) -> Unit, vararg lines: BasketItems) =
            lines.toMutableList().also(sort).let { sorting.getItems().value!!.map { it.itemNameEnglish } }
        val water = BasketItems(itemNameEnglish = "Water 1.5l", amountWithTax = "5.00", unitQty = 1)
        val bag = BasketItems(itemNameEnglish = "Bag", amountWithTax = null, unitQty = 1)
        val milk = BasketItems(itemNameEnglish = "Milk 1l", amountWithTax = "3.00", unitQty = 1)
        assertEquals(listOf("Milk 1l", "Water 1.5l", "Bag"), sorted(sorting::sortByTotalPriceAscending, water, bag, milk))
        assertEquals(listOf("Water 1.5l", "Milk 1l", "Bag"), sorted(sorting::sortByTotalPriceDescending, bag, milk, water))
        val unnamed = BasketItems(itemNameEnglish = null, amountWithTax = "2.00", unitQty = 1)
        assertEquals(listOf("Milk 1l", "Water 1.5l", null), sorted(sorting::sortByNameAscending, water, unnamed, milk))
    }

    private fun lines(backend: Any): Map<*, *> = field(baskets(backend).single(), "lines") as Map<*, *>

    /** Taps the node tagged [tag] in the basket list's row that shows [name]. */
    private fun tapIn(screen: Activity, name: String, tag: String): Boolean {
        val list = views(screen.window.decorView).filterIsInstance<RecyclerView>().first { it.isShown }
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { r -> views(r).any { it is TextView && it.text.toString() == name } }
        val nodes = ArrayList<SemanticsNode>()
        views(row).filterIsInstance<RootForTest>().forEach { collect(it.semanticsOwner.unmergedRootSemanticsNode, nodes) }
        val target = nodes.firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == tag } ?: return false
        return target.config[SemanticsActions.OnClick].action?.invoke() ?: false
    }

    private fun collect(node: SemanticsNode, out: MutableList<SemanticsNode>) {
        out.add(node)
        node.children.forEach { collect(it, out) }
    }
}
