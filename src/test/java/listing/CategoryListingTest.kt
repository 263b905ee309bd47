package listing

import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.decoration.DividerFromIndex
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import session.AppSession
import start.StartRun
import testsupport.JobRun
import testsupport.JobRun.find

/**
 * A category's listing: the categories tab (from the home's bottom navigation) shows the first top
 * category's sub-categories; a tapped sub-category opens, its "Shop all" opens its listing with the
 * backend's products of it, and scrolling to the end of the first page brings the next page.
 */
@RunWith(RobolectricTestRunner::class)
class CategoryListingTest {

    @After
    fun freshProcess() = JobRun.finish()

    @Test
    fun aTappedCategoryListsItsSubCategoriesAndProducts() {
        val backend = JobRun.prepare()
        JobRun.countryChosen()
        val home = StartRun.startToHome(
            isHome = { it.javaClass.simpleName == "HomeActivityV2" },
            ready = { !AppSession.getInstance().baseSharedPreferences.guestToken.isNullOrEmpty() },
            timeoutMs = 60_000
        )
        home.findViewById<View>(com.jalladex.carrefouruae.R.id.new_home_action_item).performClick()
        val categories = JobRun.runUntil(home) { JobRun.texts(it).containsAll(listOf("Fresh Food", "Dairy")) }
        assertFalse(JobRun.texts(categories).contains("Shop all Dairy"))
        // a tapped sub-category opens; its "Shop all" lists its products
        assertTrue(JobRun.texts(categories).toString(), StartRun.tapText(categories.window.decorView, "Dairy"))
        JobRun.runUntil(categories) { JobRun.texts(it).contains("Shop all Dairy") }
        assertTrue(StartRun.tapText(categories.window.decorView, "Shop all Dairy"))
        val listing = JobRun.runUntil(categories, 60_000) { JobRun.texts(it).contains("Fresh Milk Full Fat 1L") }
        assertTrue(backend.requests().toString(), backend.requests().contains("GET categories/ae01/en/categories/F1610000"))
        val list = find(listing.window.decorView, RecyclerView::class.java)!!
        val firstPage = list.adapter!!.itemCount
        // the user scrolls to the end of the first page: the next page of the category comes
        list.scrollToPosition(firstPage - 1)
        JobRun.runUntil(listing, 30_000) { list.adapter!!.itemCount > firstPage }
        assertTrue(backend.requests().toString(), backend.requestsWithQuery().any { it.startsWith("GET categories/ae01/en/categories/F1610000?") && it.contains("currentPage=1") })
        val products = JsonParser.parseString(JobRun.get("categories/ae01/en/categories/F1610000?pageSize=100")).asJsonObject
            .getAsJsonObject("data").getAsJsonObject("pagination").get("totalResults").asInt
        assertTrue("$firstPage then ${list.adapter!!.itemCount} of $products", list.adapter!!.itemCount >= products)
    }

    @Test
    fun aDividerFromAnIndexReservesItsOwnHeightBelowEachRow() {
        val context = RuntimeEnvironment.getApplication()
        val offsets = Rect()
        DividerFromIndex(context, GradientDrawable().apply { setSize(1, 3) }, 0)
            .getItemOffsets(offsets, View(context), RecyclerView(context), RecyclerView.State())
        assertEquals(Rect(0, 0, 0, 3), offsets)
    }
}
