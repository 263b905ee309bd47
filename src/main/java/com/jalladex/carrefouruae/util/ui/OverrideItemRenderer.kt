/*
 * Draws one row of the override list: it reads the composite name at a list position and splits it
 * with the activity's keySeparator into a label and a switch title. When the override map holds a
 * value, it shows a column with the label text above an indented box holding featureRow. The
 * switch callback is a FeatureOverrideToggleCallback keyed by the full name, so map writes and
 * field updates use the unsplit name. Change detection and skipping work as in
 * FeatureItemRenderer, and the column and box nodes are built by hand, so their start and end
 * calls must pair in reverse order.
 */
package com.jalladex.carrefouruae.util.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rememberBoxMeasurePolicy
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.modifierMaterializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import environment.featureRow
import kotlin.jvm.internal.Lambda
import typography.labelTextStyle

class OverrideItemRenderer(
    private val items: List<String>,
    private val _featuresMap: MutableMap<String, Boolean>,
    private val activity: FeatureTestActivity,
) : Lambda<Unit>(4), Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        itemScope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        // Same dirty folding as the main list: clear bits 0xe or 0x70 in changed let
        // composer.changed decide the itemScope or index bits.
        var dirty = changed
        if (changed and 0xe == 0) {
            dirty = dirty or (if (composer.changed(itemScope)) 4 else 2)
        }
        if (changed and 0x70 == 0) {
            dirty = dirty or (if (composer.changed(index)) 0x20 else 0x10)
        }
        // Skips only when the masked dirty bits equal 0x92; for example, changed = 0x80 with both
        // checks unchanged gives 0x92.
        if (dirty and 0x2db == 0x92 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) traceEventStart(
                -632812321,
                dirty,
                -1,
                "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:148)"
            )
            val name: String = items[index]
            composer.startReplaceableGroup(-214214836)
            val isEnable: Boolean? = _featuresMap[name]
            composer.startReplaceableGroup(-976740675)
            // A name absent from the map yields null, so the row stays empty while the two outer
            // groups still close below.
            isEnable?.let {
                // filterName2 is the last dotted segment of the part before the first separator;
                // with a separator of '#', 'a.b.Cls#flag' gives 'Cls' here and 'flag' for
                // filterName3.
                val filterName2 = name.split(activity.keySeparator)[0].split(".").last()
                // Precondition: name contains keySeparator at least once; otherwise split returns
                // a single element and index 1 is out of range.
                val filterName3 = name.split(activity.keySeparator)[1]
                // Column { Text(...); Box(Modifier.padding(start = 20.dp)) { featureRow(...) } }, expanded inline
                composer.startReplaceableGroup(-483455358)
                // Top arrangement with start alignment stacks the label and the indented box from
                // the top-left.
                val columnPolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                composer.startReplaceableGroup(-1323940314)
                val columnKeyHash = composer.compoundKeyHash
                val columnLocalMap = composer.currentCompositionLocalMap
                val factory = ComposeUiNode.Constructor
                val columnMaterializer = modifierMaterializerOf(Modifier)
                // Node creation needs an Applier; otherwise invalidApplier is called before any
                // node is touched.
                if (composer.applier !is Applier<*>) {
                    invalidApplier()
                }
                composer.startReusableNode()
                // First composition creates the column node; later passes reuse it and only
                // reapply the setters below.
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                val columnUpdater = Updater<ComposeUiNode>(composer)
                columnUpdater.set(columnPolicy, ComposeUiNode.SetMeasurePolicy)
                columnUpdater.set(columnLocalMap, ComposeUiNode.SetResolvedCompositionLocals)
                columnUpdater.set(columnKeyHash, ComposeUiNode.SetCompositeKeyHash)
                // The column carries a plain Modifier, so the materializer adds nothing, but it
                // still runs once the node is set up.
                columnMaterializer(SkippableUpdater<ComposeUiNode>(composer), composer, 0)
                composer.startReplaceableGroup(2058660585)
                Text(
                    "$filterName2 : ", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, labelTextStyle, composer, 0, 0, 65534
                )
                // The 20 dp start padding indents the switch under its label.
                val rowModifier = Modifier.padding(start = 20.dp)
                composer.startReplaceableGroup(733328855)
                val boxPolicy = rememberBoxMeasurePolicy(Alignment.TopStart, false, composer, 0)
                composer.startReplaceableGroup(-1323940314)
                val boxKeyHash = composer.compoundKeyHash
                val boxLocalMap = composer.currentCompositionLocalMap
                val boxFactory = ComposeUiNode.Constructor
                val boxMaterializer = modifierMaterializerOf(rowModifier)
                if (composer.applier !is Applier<*>) {
                    invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(boxFactory)
                } else {
                    composer.useNode()
                }
                val boxUpdater = Updater<ComposeUiNode>(composer)
                boxUpdater.set(boxPolicy, ComposeUiNode.SetMeasurePolicy)
                boxUpdater.set(boxLocalMap, ComposeUiNode.SetResolvedCompositionLocals)
                boxUpdater.set(boxKeyHash, ComposeUiNode.SetCompositeKeyHash)
                boxMaterializer(SkippableUpdater<ComposeUiNode>(composer), composer, 0)
                composer.startReplaceableGroup(2058660585)
                // featureRow shows only filterName3, but the callback receives the full name so it
                // can find both the map entry and the fieldMap entry.
                featureRow(
                    name = filterName3,
                    isEnable = it,
                    callback = FeatureOverrideToggleCallback(
                        _featuresMap = _featuresMap,
                        name = name,
                        activity = activity
                    ),
                    composer,
                    0
                )
                // Closing runs in reverse: box content group, box node, box node group, box group,
                // column content group, column node, column node group, column group; the two
                // calls after the let block close the groups opened before the null check.
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
            }
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            if (isTraceInProgress()) traceEventEnd()
        }
    }
}
