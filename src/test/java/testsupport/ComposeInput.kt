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

    /**
     * Types [text] into the [index]th text field (in layout order) of the topmost window of the screen
     * (its dialogs and sheets above it) that has text fields; false when there is none.
     */
    fun type(activity: Activity, text: String, index: Int = 0): Boolean {
        for (window in windows(activity)) {
            val fields = nodes(window).filter { it.config.getOrNull(SemanticsActions.SetText) != null }
            if (fields.isEmpty()) continue
            val field = fields.getOrNull(index) ?: return false
            return field.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(text)) ?: false
        }
        return false
    }

    /** Taps the innermost clickable node that holds the shown text [text], topmost window first; false when there is none. */
    fun tap(activity: Activity, text: String): Boolean {
        for (window in windows(activity)) {
            val target = nodes(window).lastOrNull { node ->
                node.config.getOrNull(SemanticsActions.OnClick) != null && holds(node, text)
            } ?: continue
            return target.config[SemanticsActions.OnClick].action?.invoke() ?: false
        }
        return false
    }

    /**
     * Taps the node tagged [tag] (testTag), or the last clickable node inside it (a field's icon button),
     * topmost window first; false when there is none.
     */
    fun tapTag(activity: Activity, tag: String): Boolean {
        for (window in windows(activity)) {
            val tagged = nodes(window).firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == tag } ?: continue
            val target = ArrayList<SemanticsNode>().also { collect(tagged, it) }
                .lastOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null } ?: return false
            return target.config[SemanticsActions.OnClick].action?.invoke() ?: false
        }
        return false
    }

    /** Whether a node of the screen's own window carries the test tag [tag]. */
    fun tagged(activity: Activity, tag: String) =
        nodes(activity).any { it.config.getOrNull(SemanticsProperties.TestTag) == tag }

    /** Scrolls the screen's list (as a swipe does, [by] a step: up when negative) until the node tagged [tag] is drawn. */
    fun scrollTo(activity: Activity, tag: String, by: Float = 150f): Boolean {
        repeat(20) {
            if (tagged(activity, tag)) return true
            val list = nodes(activity).firstOrNull { it.config.getOrNull(SemanticsActions.ScrollBy) != null } ?: return false
            list.config[SemanticsActions.ScrollBy].action?.invoke(0f, by)
            JobRun.runUntil(activity, 100) { false }
        }
        return tagged(activity, tag)
    }

    /** Clicks the last clickable node tagged [tag] itself (drawn over the others); false when there is none. */
    fun click(activity: Activity, tag: String): Boolean {
        val node = nodes(activity).lastOrNull {
            it.config.getOrNull(SemanticsProperties.TestTag) == tag && it.config.getOrNull(SemanticsActions.OnClick) != null
        } ?: return false
        return node.config[SemanticsActions.OnClick].action?.invoke() ?: false
    }

    /** Every semantics node of the screen's Compose roots (its own window), parents before children. */
    fun nodes(activity: Activity): List<SemanticsNode> = nodes(activity.window.decorView)

    /** Every text that the screen's window and the windows above it (dialogs, sheets) show, topmost window first. */
    fun texts(activity: Activity): List<String> = windows(activity).flatMap { window ->
        val out = ArrayList<String>()
        collectTexts(window, out)
        out
    }

    /** Every semantics node of the Compose roots under [window] (a window's root, or a view of it), parents before children. */
    fun nodes(window: View): List<SemanticsNode> {
        val out = ArrayList<SemanticsNode>()
        roots(window).forEach { collect(it.semanticsOwner.unmergedRootSemanticsNode, out) }
        return out
    }

    /** The screen's window and those added after it (its dialogs and sheets), topmost first. */
    private fun windows(activity: Activity): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        @Suppress("UNCHECKED_CAST")
        val views = ArrayList(global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>)
        val own = views.indexOf(activity.window.decorView)
        return (if (own < 0) listOf(activity.window.decorView) else views.subList(own, views.size)).filter { it.isShown }.reversed()
    }

    private fun collectTexts(view: View, out: MutableList<String>) {
        if (view.visibility != View.VISIBLE) return
        if (view is android.widget.TextView && !view.text.isNullOrBlank()) out.add(view.text.toString())
        if (view is RootForTest) nodes(view as View).forEach { n ->
            n.config.getOrNull(SemanticsProperties.Text)?.forEach { if (it.text.isNotBlank()) out.add(it.text) }
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) collectTexts(view.getChildAt(i), out)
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
