/*
 * Holds three composable lambdas, each created once as a val of this object through
 * composableLambdaInstance with a fixed key. The first two only emit the cancel reasons section
 * and the return reasons section. The third builds a Column by hand through the Composer, with
 * children spaced by Dimens.spacing, and places two localized bundle return descriptions in it.
 * Each lambda skips its body when its changed flags allow it and the composer is skipping, and it
 * emits trace events only while tracing is in progress.
 */
package app.postorder.shipment

import androidx.compose.runtime.currentCompositeKeyHash
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.layout.modifierMaterializerOf
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.runtime.Updater
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import app.postorder.cancelreasons.CancelReasonsComposables
import app.postorder.components.TextComposables
import dimens.Dimens
import app.ui.util.LocalizedStrings
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.node.ComposeUiNode
import com.teldatec.features.postorder.R
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.internal.composableLambdaInstance

/* compiled from: ShipmentItemDetailsFragment.kt */
internal object ShipmentComposableSingletons {

    /**
     * The key passed to composableLambdaInstance is repeated as the first argument of traceEventStart. Keep the two equal.
     */
    val lambda1: Function2<Composer, Int, Unit> = composableLambdaInstance(
        890658747, false,
        { composer: Composer, i: Int ->
            if ((i and 11) == 2 && composer.skipping) {
                // Example: with i = 2, (2 and 11) = 2, so a skipping composer keeps the previous
                // output. With i = 3, the result is 3, so the body runs.
                composer.skipToGroupEnd()
            } else {
                // The tracing call runs only when isTraceInProgress() is true, and it is closed by traceEventEnd at
                // the end.
                if (isTraceInProgress()) {
                    traceEventStart(890658747, i, -1, "com.teldatec.features.postorder.myorders.fragments.ComposableSingletons\$ShipmentItemDetailsFragmentKt.lambda-1.<anonymous> (ShipmentItemDetailsFragment.kt:175)")
                }
                CancelReasonsComposables.CancelReasonsSection(composer, 0)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
    )

    /**
     * Same skip-and-trace structure as lambda1, but it emits the return reasons section. Its key,
     * -1036416604, is repeated in traceEventStart.
     */
    val lambda2: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -1036416604, false,
        { composer: Composer, i: Int ->
            if ((i and 11) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(-1036416604, i, -1, "com.teldatec.features.postorder.myorders.fragments.ComposableSingletons\$ShipmentItemDetailsFragmentKt.lambda-2.<anonymous> (ShipmentItemDetailsFragment.kt:176)")
                }
                CancelReasonsComposables.ReturnReasonsSection(composer, 0)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
    )

    // Column with the two bundle return descriptions
    val lambda3: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -1959584030, false,
        { composer: Composer, i: Int ->
            if ((i and 11) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(-1959584030, i, -1, "com.teldatec.features.postorder.myorders.fragments.ComposableSingletons\$ShipmentItemDetailsFragmentKt.lambda-3.<anonymous> (ShipmentItemDetailsFragment.kt:210)")
                }
                // Children are stacked with Dimens.spacing between them and aligned to the start
                // edge through the measure policy built next.
                val verticalArrangement = Arrangement.spacedBy(Dimens.spacing)
                // Start and end calls must balance in reverse order. The closing calls at the
                // bottom pair with the inner content group, then the node, then the group below,
                // then this group.
                composer.startReplaceableGroup(-483455358)
                val modifier = androidx.compose.ui.Modifier
                val measurePolicy = columnMeasurePolicy(verticalArrangement, androidx.compose.ui.Alignment.Start, composer, 0)
                composer.startReplaceableGroup(-1323940314)
                // The hash of the current composition position is compared further down with the
                // node's remembered value to decide whether the node must be updated.
                val compositeKeyHash = currentCompositeKeyHash(composer, 0)
                val compositionLocalMap = composer.currentCompositionLocalMap
                val nodeCompanion = ComposeUiNode.Companion
                val constructor = nodeCompanion.Constructor
                val materializerBlock = modifierMaterializerOf(modifier)
                // The check against Applier runs before any of the node calls that follow.
                if (composer.applier !is Applier) {
                    invalidApplier()
                }
                composer.startReusableNode()
                // On first composition a new layout node is created from the companion
                // constructor. Otherwise the node already at this position is reused.
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                val nodeComposer = Updater<androidx.compose.ui.node.ComposeUiNode>(composer)
                // The node receives the column measure policy and the resolved composition locals
                // before its children are emitted.
                nodeComposer.set(measurePolicy, nodeCompanion.SetMeasurePolicy)
                nodeComposer.set(compositionLocalMap, nodeCompanion.SetResolvedCompositionLocals)
                val setCompositeKeyHash = nodeCompanion.SetCompositeKeyHash
                // The hash is written only when the node is being inserted or the remembered hash
                // differs. For example, a recomposition with the same hash fails both tests and
                // skips the apply.
                if (nodeComposer.inserting || nodeComposer.rememberedValue() != compositeKeyHash) {
                    nodeComposer.updateRememberedValue(compositeKeyHash)
                    nodeComposer.apply(compositeKeyHash, setCompositeKeyHash)
                }

                // Applies the plain Modifier to the node through a SkippableUpdater before the
                // children are composed.
                materializerBlock.invoke(SkippableUpdater<androidx.compose.ui.node.ComposeUiNode>(composer), composer, 0)
                composer.startReplaceableGroup(2058660585)
                val columnScope = androidx.compose.foundation.layout.ColumnScopeInstance
                // Emission order sets the layout: the customer care description appears above the
                // bundle-together description, with Dimens.spacing between them.
                TextComposables.DescriptionText(LocalizedStrings.rememberLocalizedString(R.string.bundle_return_via_customer_care_desc, composer, 0), composer, 0)
                TextComposables.DescriptionText(LocalizedStrings.rememberLocalizedString(R.string.bundle_return_together_desc, composer, 0), composer, 0)
                // Closes, innermost first, the content group, the node and then the two outer
                // groups. Unbalanced start and end calls would break the group structure of the
                // composition.
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                // Closes the trace section opened by traceEventStart at the top of this lambda.
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
    )
}
