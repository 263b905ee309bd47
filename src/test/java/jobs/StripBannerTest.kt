/*
 * Starts the app to its home against the shared start backend and waits until the hero banner's
 * and the strip's texts both show. It then checks the strip's texts and that exactly one
 * DaldaNorViewHolder was laid out with a height.
 */
package jobs

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.daldanor.DaldaNorViewHolder
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.StartBackend
import start.StartRun
import start.StartTest
import testsupport.JobRun

/** The home page's strip banner (the CMS strip component) shows its strip's text under the home's other components. */
@RunWith(RobolectricTestRunner::class)
class StripBannerTest {

    @Test
    fun theHomeShowsTheStripBanner() {
        JobRun.finish()
        StartBackend.shared()
        val strip = StartTest.homeTexts("strip").drop(1) // the strip's text (a strip shows no header)
        val home = StartRun.startToHome(
            isHome = { it.javaClass.simpleName == "HomeActivityV2" },
            ready = { StartRun.texts(it).containsAll(StartTest.homeTexts("hero-banner") + strip) },
            timeoutMs = 120_000
        )
        val shown = StartRun.texts(home)
        assertTrue("shown: $shown", shown.containsAll(strip))
        val holder = holders(home.window.decorView).filterIsInstance<DaldaNorViewHolder>().single()
        // A positive height shows the strip's compose content was measured, not just bound.
        assertTrue(holder.binding.composeView.height > 0)
    }

    /**
     * Walks the view tree depth first; for a RecyclerView it takes each child's holder and also
     * descends into that child, so holders in nested lists are found too, and the single() above
     * fails if the strip shows zero times or twice.
     */
    private fun holders(view: View): List<RecyclerView.ViewHolder> = when (view) {
        is RecyclerView -> (0 until view.childCount).flatMap { listOf(view.getChildViewHolder(view.getChildAt(it))) + holders(view.getChildAt(it)) }
        is ViewGroup -> (0 until view.childCount).flatMap { holders(view.getChildAt(it)) }
        else -> emptyList()
    }
}
