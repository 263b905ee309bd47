package content

import com.jalladex.carrefouruae.feature.product.list.view.activity.CategoryProductListingActivity
import com.jalladex.carrefouruae.feature.productdetails.ProductDetailActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.StartRun
import testsupport.JobRun

/**
 * The error page: a product page whose product the backend doesn't know (404) shows the page-not-found
 * error with the store's top categories (the sub-categories of the food root); a tapped category opens its listing.
 */
@RunWith(RobolectricTestRunner::class)
class ErrorPageTest {

    @After
    fun freshProcess() = JobRun.finish()

    @Test
    fun aMissingProductShowsTheErrorPageWithTopCategories() {
        val backend = JobRun.prepare()
        JobRun.countryChosen()
        val intent = ProductDetailActivity.newIntent(RuntimeEnvironment.getApplication(), "999999")
        val page = JobRun.runUntil(JobRun.launch(intent)) { JobRun.texts(it).contains("Dairy") }
        val shown = JobRun.texts(page)
        assertTrue(shown.toString(), shown.containsAll(listOf("We couldn't find this page", "Top categories", "Dairy")))
        assertTrue(backend.requests().containsAll(listOf("GET products/ae01/en/999999", "GET categories/ae01/en")))

        assertTrue(StartRun.tapText(page.window.decorView, "Dairy"))
        val opened = shadowOf(page).nextStartedActivity
        assertEquals(CategoryProductListingActivity::class.java.name, opened.component!!.className)
        assertEquals("F1610000", opened.getStringExtra("categoryId"))
    }
}
