/*
 * Draws the header placed between the main toggle list and the override list: a 30 dp spacer, then
 * a full-width box with the section background and 15 dp padding holding the activity's
 * headerTitle in white, then a 15 dp spacer. The box node is built by hand through the composer,
 * so each start call must be matched by its end call in reverse order, and the single Text call is
 * the node's only child.
 */
package com.jalladex.carrefouruae.util.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.modifierMaterializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import colors.sectionHeaderBackground
import kotlin.jvm.internal.Lambda
import typography.sectionHeaderTextStyle

internal class FeatureListHeader(
    private val activity: FeatureTestActivity
) : Lambda<Unit>(3), Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        itemScope: LazyItemScope,
        composer: Composer,
        changed: Int
    ) {
        // When bits 0x51 of changed equal 0x10 and the composer is skipping, the body is skipped
        // as a whole.
        if (changed and 0x51 == 0x10 && composer.skipping)
            composer.skipToGroupEnd()
        else {
            if (isTraceInProgress()) traceEventStart(1324559927, changed, -1, "com.jalladex.carrefouruae.util.ui.FeatureTestActivity.FeatureList.<anonymous>.<anonymous>.<anonymous> (FeatureTestActivity.kt:177)")
            Spacer(Modifier.height(30.dp), composer, 6)
            // Order matters: background comes before padding, so the 15 dp inset is also filled
            // with the header color.
            val headerModifier = Modifier
                .background(sectionHeaderBackground)
                .fillMaxWidth()
                .padding(15.dp)
            // Box(headerModifier) { Text(...) }, expanded inline
            composer.startReplaceableGroup(733328855)
            // Top-start alignment with propagateMinConstraints set to false, so the text keeps its
            // own measured size inside the box.
            val measurePolicy = rememberBoxMeasurePolicy(Alignment.TopStart, false, composer, 0)
            composer.startReplaceableGroup(-1323940314)
            val compositeKeyHash = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalMap
            val factory = ComposeUiNode.Constructor
            val materializer = modifierMaterializerOf(headerModifier)
            // The node can be built only when the composer's applier is an Applier; otherwise
            // invalidApplier is called before any node is touched.
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            // On first composition a new node is created from the factory; on later passes the
            // existing node is reused and only the setters below update it.
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            val updater = Updater<ComposeUiNode>(composer)
            updater.set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
            updater.set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
            updater.set(compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
            // The materializer applies headerModifier to the node just created or reused, so it
            // has to run after that node is set up.
            materializer(SkippableUpdater<ComposeUiNode>(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)
            Text(
                activity.headerTitle, null, Color.White, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, sectionHeaderTextStyle, composer, 384, 0, 65530
            )
            // Closing mirrors opening: content group, then node, then node group, then box group,
            // before the trailing spacer.
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            Spacer(Modifier.height(15.dp), composer, 6)
            if (isTraceInProgress()) traceEventEnd()
        }
    }
}
