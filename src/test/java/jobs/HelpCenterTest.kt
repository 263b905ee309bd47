package jobs

import android.widget.ImageView
import android.widget.ProgressBar
import androidx.fragment.app.FragmentActivity
import app.helpcenter2.CustomerCareFragment
import com.jalladex.carrefouruae.feature.customercare.CustomerCareActivity
import com.jalladex.carrefouruae.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.StartRun
import testsupport.JobRun

/**
 * The help center (the More menu's customer service row): its landing page lists the backend's top articles and topics, a topic's page its
 * articles and tags; a tapped article opens with its text, counts a view, and a "helpful" tap is
 * counted by the backend and marked.
 */
@RunWith(RobolectricTestRunner::class)
class HelpCenterTest {

    @After
    fun freshProcess() = JobRun.finish()

    @Test
    fun openAnArticleAndRateItHelpful() {
        val backend = JobRun.prepare()
        JobRun.countryChosen()
        val home = JobRun.runUntil(JobRun.openMoreRow("Customer service")) {
            JobRun.texts(it).contains(ARTICLE)
        }
        assertTrue(JobRun.texts(home).containsAll(listOf(ARTICLE, "How long does a refund take?", "Orders")))
        // a topic's tile counts its articles
        assertTrue(JobRun.texts(home).toString(), JobRun.texts(home).any { Regex("\\d+ Articles?").matches(it) })

        // a topic's page lists its section's articles, with the topic's tag chips beside "All"
        assertTrue(StartRun.tapText(home.window.decorView, "Orders"))
        JobRun.runUntil(home) { JobRun.texts(it).contains("Can I change my delivery slot?") }
        assertTrue(JobRun.texts(home).toString(), JobRun.texts(home).containsAll(listOf("Can I change my delivery slot?", "delivery")))

        assertTrue(StartRun.tapText(home.window.decorView, ARTICLE))
        val article = JobRun.runUntil(home) { it !== home && JobRun.texts(it).size > 1 }
        assertEquals("ArticleDetailActivity", article.javaClass.simpleName)
        assertTrue(JobRun.texts(article).containsAll(listOf(ARTICLE, "Your order arrives in the slot you chose at checkout.")))
        assertTrue(backend.requests().contains("POST help-center/ae01/en/articles/101/viewcount"))

        val like = article.findViewById<ImageView>(R.id.article_feedback_like)
        like.performClick()
        JobRun.runUntil(article) { shadowOf(like.drawable).createdFromResId == R.drawable.ic_like_selected }
        assertTrue(backend.requests().contains("POST help-center/ae01/en/articles/101/likecount"))
        assertEquals(R.drawable.ic_like_selected, shadowOf(like.drawable).createdFromResId)
    }

    @Test
    fun aTopicThatFailsToLoadLeavesNoProgressOverTheScreen() {
        val backend = JobRun.prepare()
        JobRun.countryChosen()
        val home = JobRun.runUntil(JobRun.launch(CustomerCareActivity.newIntent(RuntimeEnvironment.getApplication()))) {
            JobRun.texts(it).contains(ARTICLE)
        }
        // a topic the backend does not have: its detail answers 404
        (home as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<CustomerCareFragment>().first().openDetailFragment("999", "topic")
        JobRun.runUntil(home) { backend.requests().contains("GET help-center/ae01/en/topic/999") && !progressShown(it) }
        assertTrue(backend.requests().contains("GET help-center/ae01/en/topic/999"))
        assertTrue(!progressShown(home))
    }

    private fun progressShown(activity: android.app.Activity): Boolean =
        JobRun.views(activity.window.decorView).any { it is ProgressBar && it.isShown }

    private companion object {
        const val ARTICLE = "When will my order arrive?"
    }
}
