/*
 * Tests the sort and filter sheets on category F1610000's listing, which is opened through
 * IntentRouter screen 11. The same RecyclerView is read throughout. Each step checks both the
 * names in the adapter and the last listing request in the backend's query log. A brand choice
 * narrows the 40 products to 20, a price sort reorders those 20 while keeping the filter, and
 * clearing restores all 40. A second test runs LocalFilterManager alone on three hand-built
 * products.
 */
package listing

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.common.image.IntentRouter
import com.jalladex.carrefouruae.feature.home.remote.model.apigee.Product
import com.jalladex.carrefouruae.personlization.model.singleSourceProduct.SingleSourceProduct
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import product.filters.FilterType
import product.filters.LocalFilterManager
import start.StartRun
import testsupport.ComposeInput
import testsupport.JobRun
import testsupport.JobRun.find

/**
 * Filter and sort a category's listing (the program's screen 11, as a category link opens it): a brand
 * chosen in the filter sheet narrows the list, a sort chosen in the sort sheet orders it, the backend
 * receives both, and clearing the filters brings the whole list back.
 */
@RunWith(RobolectricTestRunner::class)
class FilterSortTest {

    @After
    fun freshProcess() = JobRun.finish()

    @Test
    fun aFacetNarrowsTheListASortOrdersItAndClearingBringsItBack() {
        val backend = JobRun.prepare()
        JobRun.countryChosen()
        // The listing reads the category from the "categoryId" and "categoryName" extras.
        val extras = Bundle().apply { putString("categoryId", "F1610000"); putString("categoryName", "Dairy") }
        IntentRouter.launchScreen(11, RuntimeEnvironment.getApplication(), extras = extras)
        val listing = JobRun.runUntil(JobRun.openStarted()) { JobRun.texts(it).contains("Fresh Milk Full Fat 1L") }
        // Found once; later checks read this adapter as pages and filters change it.
        val list = find(listing.window.decorView, RecyclerView::class.java)!!

        assertTrue(ComposeInput.tap(listing, "Filter"))
        // sheet returns a view only while the dialog shows, so a null check tracks the sheet
        // opening and closing.
        JobRun.runUntil(listing) { sheet(it) != null }
        // the brand facet opens on a tap of its header; a brand in it is chosen
        assertTrue(StartRun.tapText(sheet(listing)!!, "Brand"))
        // Waits 2 s for the brand facet to expand before a brand is tapped.
        JobRun.runUntil(listing, 2_000) { false }
        assertTrue(StartRun.tapText(sheet(listing)!!, "Sunny Cow"))
        // Waits until the milk, which is not a Sunny Cow product, is gone from the texts before
        // Apply is tapped.
        JobRun.runUntil(listing) { !JobRun.texts(it).contains("Fresh Milk Full Fat 1L") }
        assertTrue(StartRun.tapText(sheet(listing)!!, "Apply"))
        JobRun.runUntil(listing) { sheet(it) == null }
        val narrowed = names(list)
        // The trailing space in "Sunny Cow " requires the brand to be a separate word at the start
        // of each name.
        assertTrue(narrowed.toString(), narrowed.size == 20 && narrowed.all { it.startsWith("Sunny Cow ") })
        assertTrue(listings(backend).last(), listings(backend).last().contains("filter=brand:Sunny Cow"))

        assertTrue(ComposeInput.tap(listing, "Sort by"))
        JobRun.runUntil(listing) { sheet(it) != null }
        assertTrue(StartRun.tapText(sheet(listing)!!, "Price (low to high)"))
        // Waits both for the sheet to close and for the order to change from the narrowed one.
        JobRun.runUntil(listing) { sheet(it) == null && names(list) != narrowed }
        val request = listings(backend).last()
        // The sort request still carries the brand filter, so choosing a sort keeps the facet.
        assertTrue(request, request.contains("sortBy=price-asc") && request.contains("filter=brand:Sunny Cow"))
        // The backend's own answer for the same filter and sort gives the expected order; %20
        // encodes the space in the brand.
        val byPrice = com.google.gson.JsonParser.parseString(JobRun.get("categories/ae01/en/categories/F1610000?filter=brand:Sunny%20Cow&sortBy=price-asc"))
            .asJsonObject.getAsJsonObject("data").getAsJsonArray("products").map { it.asJsonObject.get("name").asString }
        assertEquals(byPrice, names(list))
        // The same set in a new order shows that the sort only reordered the narrowed products.
        assertEquals(narrowed.toSet(), byPrice.toSet())

        assertTrue(ComposeInput.tap(listing, "Filter"))
        JobRun.runUntil(listing) { sheet(it) != null }
        assertTrue(StartRun.tapText(sheet(listing)!!, "Clear filters"))
        JobRun.runUntil(listing) { JobRun.texts(it).contains("Fresh Milk Full Fat 1L") }
        assertFalse(listings(backend).last(), listings(backend).last().contains("filter=brand"))
        // Clearing brings back the whole category of 40 products.
        assertEquals(40, names(list).size)
    }

    /** The quick filters' preselected "All categories" keeps products in no sub-category or in several. */
    @Test
    fun allCategoriesKeepsEveryProduct() {
        JobRun.prepare()
        JobRun.countryChosen()
        val products = listOf(
            product("Fresh Milk Full Fat 1L", "Dairy"),
            product("Greek Yoghurt 500g", "Dairy", "Desserts"),
            product("Gift Card 100")
        )
        // A manager built with only the CATEGORY filter type.
        val filters = LocalFilterManager(RuntimeEnvironment.getApplication(), listOf(FilterType.CATEGORY))
        // The category filters are built from these products' categories.
        filters.refreshCategoryFilters(products)
        // Only the preselected default filter is active after the refresh.
        assertEquals(listOf("Default_CATEGORY"), filters.getActiveFilters().map { it.code })
        // All three products are kept in order: the gift card has only the level-1 "Food", and the
        // yoghurt has two level-2 categories.
        assertEquals(products.map { it.name }, filters.applyFilters(products).map { it.name })
    }

    /** A listing product in the given level-2 categories (under a level-1 one). */
    private fun product(name: String, vararg categories: String): SingleSourceProduct {
        val json = com.google.gson.JsonObject().apply {
            addProperty("name", name)
            add("categories", com.google.gson.JsonArray().apply {
                (listOf("Food" to 1) + categories.map { it to 2 }).forEach { (category, level) ->
                    add(com.google.gson.JsonObject().apply {
                        // code and id are the uppercased name, for example "Dairy" becomes
                        // "DAIRY"; the url becomes "/c/Dairy".
                        addProperty("code", category.uppercase()); addProperty("id", category.uppercase())
                        addProperty("level", level); addProperty("name", category); addProperty("url", "/c/" + category)
                    })
                }
            })
        }
        // Gson maps the JSON onto SingleSourceProduct by its field names.
        return com.google.gson.Gson().fromJson(json, SingleSourceProduct::class.java)
    }

    /** The filter or sort sheet's window, while it shows. */
    private fun sheet(activity: Activity): View? =
        ((activity as FragmentActivity).supportFragmentManager.findFragmentByTag("filter BottomSheet Fragment") as? DialogFragment)
            ?.dialog?.takeIf { it.isShowing }?.window?.decorView

    /**
     * The "?" prefix keeps only this category's requests that carry a query, such as filter, sort
     * or page.
     */
    private fun listings(backend: stub.backend.BackendServer) =
        backend.requestsWithQuery().filter { it.startsWith("GET categories/ae01/en/categories/F1610000?") }

    /** The product names that the list holds (its adapter's products). */
    private fun names(list: RecyclerView): List<String> =
        (list.adapter as app.adapters.ProductListAdapter2).items.mapNotNull { (it as? Product)?.getName() }
}
