package payment.compose

import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.runtime.currentCompositeKeyHash
import androidx.compose.runtime.invalidApplier
import androidx.compose.material.Text
import androidx.compose.ui.layout.modifierMaterializerOf
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.runtime.Updater
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.ui.node.ComposeUiNode
import com.jalladex.carrefouruae.scanning.R
import androidx.compose.ui.text.TextStyle
import app.ui.util.LocalizedStrings
import theme.ColorsSource
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.traceEventEnd

internal object BarcodeScanningHintContent : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // When this test passes, the whole layout below is skipped for this call and only
        // composer.skipToGroupEnd() runs.
        if ((changed and 0xB) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // This traceEventStart call is paired with traceEventEnd() at the end, and both sit under the same
            // isTraceInProgress() check.
            if (isTraceInProgress()) {
                traceEventStart(
                    -265611475,
                    changed,
                    -1,
                    "com.example.store.payment" +
                        ".ComposableSingletons\$BarcodeScanningFragmentKt.lambda-1.<anonymous> (BarcodeScanningFragment.kt:133)"
                )
            }
            val modifier = Modifier
            val fillMaxWidth = modifier.fillMaxWidth()
            composer.startReplaceableGroup(-483455358)
            val verticalArrangement = Arrangement.Top
            val alignment = androidx.compose.ui.Alignment
            val measurePolicy: MeasurePolicy = columnMeasurePolicy(verticalArrangement, alignment.Start, composer, 0)
            composer.startReplaceableGroup(-1323940314)
            val compositeKeyHash = currentCompositeKeyHash(composer, 0)
            val currentCompositionLocal: CompositionLocalMap = composer.currentCompositionLocalMap
            val node = ComposeUiNode.Companion
            val emit = node.Constructor
            val modifierMaterializerOf = modifierMaterializerOf(fillMaxWidth)
            if (composer.applier !is Applier) {
                invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(emit)
            } else {
                composer.useNode()
            }
            val thisRef = Updater<androidx.compose.ui.node.ComposeUiNode>(composer)
            thisRef.set(measurePolicy,
                node.SetMeasurePolicy
            )
            thisRef.set(currentCompositionLocal,
                node.SetResolvedCompositionLocals
            )
            val setCompositeKeyHash = node.SetCompositeKeyHash
            // s and w run only when thisRef.inserting is true or the stored hash differs, so an
            // unchanged hash is not written again.
            if (thisRef.inserting || thisRef.rememberedValue() != compositeKeyHash) {
                thisRef.updateRememberedValue(compositeKeyHash)
                thisRef.apply(compositeKeyHash, setCompositeKeyHash)
            }
            modifierMaterializerOf.invoke(SkippableUpdater<androidx.compose.ui.node.ComposeUiNode>(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)
            val columnScopeInstance: ColumnScope = androidx.compose.foundation.layout.ColumnScopeInstance
            // Both texts start from the bare modifier, not fillMaxWidth, which goes to the column
            // itself through modifierMaterializerOf.
            val columnItem = with(columnScopeInstance) { modifier.align(alignment.CenterHorizontally) }
            val padding = 16f
            // The title uses 16 for its first three values and 10 for the last. The hint below
            // uses 0 in the second slot and 16 elsewhere.
            val titleModifier = columnItem.padding(
                padding.dp,
                padding.dp,
                padding.dp,
                10f.dp
            )
            val title = LocalizedStrings.getString(R.string.ready_to_scan, composer, 0)
            val textAlign = androidx.compose.ui.text.style.TextAlign
            // The title and the hint each get their alignment from textAlign.Center, so both use the
            // same value.
            val titleAlign = textAlign.Center
            val titleStyle: TextStyle = ColorsSource.headlineTextStyle()
            Text(
                title,
                titleModifier,
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                titleAlign,
                0L,
                0,
                false,
                0,
                0,
                null,
                titleStyle,
                composer,
                0,
                0,
                65020
            )
            val hintModifier = with(columnScopeInstance) { modifier.align(alignment.CenterHorizontally) }.padding(
                padding.dp,
                0f.dp,
                padding.dp,
                padding.dp
            )
            val hint = LocalizedStrings.getString(R.string.ensure_barcode_position, composer, 0)
            val hintAlign = textAlign.Center
            val hintStyle: TextStyle = ColorsSource.bodyTextStyle()
            // Same argument list as the title call, apart from text, modifier and style.
            Text(
                hint,
                hintModifier,
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                hintAlign,
                0L,
                0,
                false,
                0,
                0,
                null,
                hintStyle,
                composer,
                0,
                0,
                65020
            )
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
