package app.ui.selector

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.material.Surface
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.clickable
import androidx.compose.ui.platform.testTag

/**
 * Draws one selector at index, wires the click to listener(index) and places content inside.
 */
class MafSelector {
    @Composable
    fun getSelector(
        index: Int,
        modifier: Modifier,
        selectorState: SelectorState,
        widgetShape: CornerDefaults,
        content: @Composable () -> Unit,
        listener: (Int) -> Unit,
    ) {
        val blockBorderStroke = selectorState.shape.getSelectorBrush()
        val blockShape = widgetShape.getCornerShape()
        val blockBackground = selectorState.backgroundColor.toColor()
        // index.toString() goes into testTag with the caller's modifier, so selectors sharing an
        // index get the same string.
        val elementModifier = modifier.testTag(index.toString()).wrapContentWidth().wrapContentHeight()
        // The click handler is rebuilt only when the listener or the index changed
        val onClick = remember(listener, index) { { listener(index) } }

        Surface(
            modifier = elementModifier.clickable(onClick = onClick),
            shape = blockShape,
            color = blockBackground,
            border = blockBorderStroke,
            content = content
        )
    }
}
