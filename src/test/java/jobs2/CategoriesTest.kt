package jobs2

import com.jalladex.carrefouruae.feature.categoryv2.activity.CategoryActivityV2
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.JobRun

/**
 * Categories (the bottom navigation's categories tab): the category tree of the store's products
 * that the backend serves shows, each top category with its sub-categories.
 */
@RunWith(RobolectricTestRunner::class)
class CategoriesTest {

    @Test
    fun categoryTreeShowsTheBackendsCategories() {
        val backend = JobRun.prepare()
        JobRun.countryChosen()
        val screen = JobRun.runUntil(JobRun.launch(CategoryActivityV2.createIntent(RuntimeEnvironment.getApplication()))) {
            JobRun.texts(it).contains("Fresh Food")
        }
        assertTrue(backend.requests().any { it.startsWith("GET stores/ae01/en/cms/component") })
        val shown = JobRun.texts(screen)
        assertTrue(shown.toString(), shown.containsAll(listOf("Fresh Food", "Dairy", "Electronics", "Audio")))
        assertTrue(shown.indexOf("Dairy") in shown.indexOf("Fresh Food")..shown.indexOf("Electronics"))
    }
}
