package app.ui.selector

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.material.Surface
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.clickable
import androidx.compose.ui.platform.testTag
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.runtime.internal.composableLambda

/**
 * Draws one selector at index, wires the click to listener(index) and places content inside.
 */
class MafSelector {
    fun getSelector(
        index: Int,
        modifier: Modifier,
        selectorState: SelectorState,
        widgetShape: CornerDefaults,
        content: (Composer, Int) -> Unit,
        listener: (Int) -> Unit,
        composer: Composer,
        changed: Int,
    ) {
        val restartComposer = composer.startRestartGroup(-1206194838)
        // traceEventStart and traceEventEnd run only when isTraceInProgress() is true and must stay paired around the body.
        if (isTraceInProgress()) {
            traceEventStart(
                -1206194838,
                changed,
                -1,
                "com.example.designsystem.widgets.selectors.MafSelector.getSelector (MafSelector.kt:19)"
            )
        }

        val blockBorderStroke = selectorState.borderColors.getSelectorBrush()
        val blockShape = widgetShape.cornerShape
        val blockBackground = selectorState.colors.selectorColor()
        // index.toString() goes into testTag with the caller's modifier, so selectors sharing an
        // index get the same string.
        val elementModifier = modifier.testTag(index.toString()).wrapContentWidth().wrapContentHeight()
        // Listener state comes from the bits under 0x70000 and index state from those under 0xe.
        // The stored lambda is kept when neither test fires.
        restartComposer.startReplaceableGroup(958484079)
        // The click handler is rebuilt only when the listener or the index changed
        val invalid =
            ((((changed and 0x70000) xor 0x30000) > 131072 && restartComposer.changed(listener))
                    || (changed and 0x30000) == 131072) or
                    ((((changed and 0xe) xor 6) > 4 && restartComposer.changed(index))
                            || (changed and 6) == 4)
        var rememberedClick = restartComposer.rememberedValue()
        if (invalid || rememberedClick == Composer.Empty) {
            rememberedClick = { listener(index) }
            restartComposer.updateRememberedValue(rememberedClick)
        }
        @Suppress("UNCHECKED_CAST")
        val onClick = rememberedClick as () -> Unit
        restartComposer.endReplaceableGroup()

        Surface(
            elementModifier.clickable(onClick = onClick),
            blockShape,
            blockBackground,
            0L,
            blockBorderStroke,
            0.0f,
            composableLambda(restartComposer, 960506791, true) { innerComposer: Composer, innerChanged: Int ->
                if ((innerChanged and 0xb) == 2 && innerComposer.skipping) {
                    innerComposer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            960506791,
                            innerChanged,
                            -1,
                            "com.example.designsystem.widgets.selectors.MafSelector.getSelector.<anonymous> (MafSelector.kt:34)"
                        )
                    }

                    // content always receives 0 as its changed argument.
                    content(innerComposer, 0)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            } as (Composer, Int) -> Unit,
            restartComposer,
            1572864,
            40
        )

        if (isTraceInProgress()) {
            traceEventEnd()
        }

        // A restart calls getSelector again with the same arguments and changed or 1, so any new
        // parameter must be added to this call too.
        val scopeUpdate = restartComposer.endRestartGroup()
        scopeUpdate?.updateScope { nextComposer: Composer, _: Int ->
            getSelector(
                index,
                modifier,
                selectorState,
                widgetShape,
                content,
                listener,
                nextComposer,
                updateChangedFlags(changed or 1)
            )
        }
    }
}
