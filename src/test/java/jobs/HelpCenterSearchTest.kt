package jobs

import androidx.appcompat.widget.SearchView
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.feature.customercare.CustomerCareActivity
import testsupport.Toggles
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.StartRun
import testsupport.JobRun

/**
 * Search the help center: a question typed in an article's search field lists the backend's matching
 * articles; a question with no match shows the no-results note over the top articles.
 */
@RunWith(RobolectricTestRunner::class)
class HelpCenterSearchTest {

    @After
    fun freshProcess() = JobRun.finish()

    @Test
    fun searchListsMatchesOrTheEmptyState() {
        val backend = JobRun.prepare()
        JobRun.countryChosen()
        Toggles.load()
        val home = JobRun.runUntil(JobRun.launch(CustomerCareActivity.newIntent(RuntimeEnvironment.getApplication()))) {
            JobRun.texts(it).contains(ARTICLE)
        }
        assertTrue(StartRun.tapText(home.window.decorView, ARTICLE))
        val article = JobRun.runUntil(home) { it !== home && JobRun.texts(it).size > 1 }

        article.findViewById<SearchView>(R.id.search_view).setQuery("refund", true)
        val results = JobRun.runUntil(article) { it !== article && JobRun.texts(it).contains("How long does a refund take?") }
        assertEquals("HelpCenterSearchActivity", results.javaClass.simpleName)
        assertTrue(backend.requests().contains("GET help-center/ae01/en/search"))
        assertTrue(JobRun.texts(results).toString(), !JobRun.texts(results).contains(ARTICLE))

        results.findViewById<SearchView>(R.id.search_view)?.setQuery("parking", true)
            ?: article.findViewById<SearchView>(R.id.search_view).setQuery("parking", true)
        val none = JobRun.runUntil(results) { it !== results && JobRun.texts(it).contains("No results found for “parking”") }
        // no article holds the question: the note, and the top articles in its place
        assertTrue(JobRun.texts(none).toString(), JobRun.texts(none).containsAll(listOf("No results found for “parking”", ARTICLE)))
    }

    private companion object {
        const val ARTICLE = "When will my order arrive?"
    }
}
