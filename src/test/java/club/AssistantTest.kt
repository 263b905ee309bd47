/*
 * Drives the shopping assistant end to end under Robolectric. ClubRun signs the customer in and
 * opens the home, and the test waits until the assistant bubble is shown. It taps the bubble
 * through its Compose semantics, then taps a suggested prompt and waits for the answer. bubble and
 * find walk the window's view tree for a shown ChatAgentBubbleView, and tap searches the bubble's
 * Compose root for a node with a click action. JobRun.finish runs after each test.
 */
package club

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import assistant.ui.ChatAgentBubbleView
import com.jalladex.carrefouruae.feature.assistant.CarrefourAssistantActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.ComposeInput
import testsupport.JobRun

/**
 * The shopping assistant: the signed-in customer's home (IntentRouter's screen 0) shows its bubble,
 * which opens the assistant; a suggested prompt is answered by the backend's product finder.
 */
@RunWith(RobolectricTestRunner::class)
class AssistantTest {

    @After
    fun tearDown() = JobRun.finish()

    @Test
    fun asksTheAssistant() {
        // The home counts as ready as soon as it shows any text at all.
        var home = ClubRun.open("sara@example.com", 0) { it.isNotEmpty() }
        // The bubble may appear after the home's first texts, so there is a separate wait before
        // the tap.
        home = JobRun.runUntil(home) { bubble(it) != null }
        assertTrue(tap(bubble(home)!!))
        // runUntil returns the activity the predicate holds for: here the assistant, once its
        // "Pancakes" prompt is shown.
        val assistant = JobRun.runUntil(home) { it is CarrefourAssistantActivity && JobRun.texts(it).contains("Pancakes") }
        assertTrue(assistant is CarrefourAssistantActivity)
        assertTrue(ComposeInput.tap(assistant, "Pancakes"))
        val answer = "Here is what you need for pancakes."
        JobRun.runUntil(assistant) { JobRun.texts(it).contains(answer) }
        // The tapped prompt appears as the full question next to the answer, and the list of texts
        // is the failure message.
        assertTrue(JobRun.texts(assistant).toString(), JobRun.texts(assistant).containsAll(listOf("Give me the ingredients for pancakes", answer)))
        // Checks that the answer went through the product finder, by the method and path prefix of
        // the recorded request.
        assertTrue(JobRun.backend.requests().any { it.startsWith("GET v5/products/finder") })
    }

    /** The assistant's bubble on the home, if it shows. */
    private fun bubble(activity: Activity): ChatAgentBubbleView? = find(activity.window.decorView)

    private fun find(view: View): ChatAgentBubbleView? {
        // A bubble that is attached but not shown counts as absent, so the wait goes on.
        if (view is ChatAgentBubbleView) return if (view.isShown) view else null
        // Depth-first search: the first shown bubble found is returned.
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i))?.let { return it }
        return null
    }

    /** Taps the bubble's clickable node. */
    private fun tap(bubble: ChatAgentBubbleView): Boolean {
        // The bubble's first child is taken as its Compose root. The unmerged tree keeps the click
        // action on the node that declares it.
        val root = (bubble.getChildAt(0) as RootForTest).semanticsOwner.unmergedRootSemanticsNode
        fun clickable(node: SemanticsNode): SemanticsNode? =
            if (node.config.getOrNull(SemanticsActions.OnClick) != null) node else node.children.firstNotNullOfOrNull { clickable(it) }
        // Gives false when no node carries OnClick.
        return clickable(root)?.config?.getOrNull(SemanticsActions.OnClick)?.action?.invoke() ?: false
    }
}
