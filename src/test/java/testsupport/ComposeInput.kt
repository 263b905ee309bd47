package testsupport

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString

/**
 * What a user does on a Compose screen, through the semantics actions that the screen's nodes offer
 * (the ones a tap or the keyboard would trigger): typing into a text field, tapping a node that
 * holds a text.
 */
object ComposeInput {

    /** Types [text] into the [index]th text field (in layout order) of the screen; false when there is none. */
    fun type(activity: Activity, text: String, index: Int = 0): Boolean {
        val fields = nodes(activity).filter { it.config.getOrNull(SemanticsActions.SetText) != null }
        val field = fields.getOrNull(index) ?: return false
        return field.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(text)) ?: false
    }

    /** Taps the innermost clickable node that holds the shown text [text]; false when there is none. */
    fun tap(activity: Activity, text: String): Boolean {
        val target = nodes(activity).lastOrNull { node ->
            node.config.getOrNull(SemanticsActions.OnClick) != null && holds(node, text)
        } ?: return false
        return target.config[SemanticsActions.OnClick].action?.invoke() ?: false
    }

    /** Every semantics node of the screen's Compose roots, parents before children. */
    fun nodes(activity: Activity): List<SemanticsNode> {
        val out = ArrayList<SemanticsNode>()
        roots(activity.window.decorView).forEach { collect(it.semanticsOwner.unmergedRootSemanticsNode, out) }
        return out
    }

    private fun holds(node: SemanticsNode, text: String): Boolean {
        if (node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true) return true
        if (node.config.getOrNull(SemanticsProperties.EditableText)?.text == text) return true
        return node.children.any { holds(it, text) }
    }

    private fun collect(node: SemanticsNode, out: MutableList<SemanticsNode>) {
        out.add(node)
        node.children.forEach { collect(it, out) }
    }

    private fun roots(view: View): List<RootForTest> {
        if (view.visibility != View.VISIBLE) return emptyList()
        if (view is RootForTest) return listOf(view)
        if (view is ViewGroup) return (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        return emptyList()
    }
}
