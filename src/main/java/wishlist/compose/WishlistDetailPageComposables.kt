/*
 * Builds, once, a composable lambda for the delete-product action: a red row filling its given
 * size, end-aligned and vertically centred, holding an empty weighted box and a weighted column
 * with a 24 dp white delete icon, a 13 dp gap and a white label. The row, box and column are each
 * emitted by hand in one order: open groups, get a measure policy, create or reuse a node, set its
 * policy, composition locals and key hash, materialize the modifier, compose children, then close.
 * Every start needs its matching end in reverse order.
 */
package wishlist.compose

import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.runtime.currentCompositeKeyHash
import androidx.compose.runtime.invalidApplier
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.material.Text
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Icon
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.layout.modifierMaterializerOf
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.RowScopeInstance
import com.jalladex.carrefouruae.R
import app.ui.util.LocalizedStrings
import androidx.compose.ui.graphics.Color
import typography.AppTypography
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.background
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.internal.composableLambdaInstance

internal object WishlistDetailPageComposables {

    /**
     * When it cannot skip, it composes the whole row inside a trace event keyed the same as this
     * lambda.
     */
    internal val deleteProductButtonContent = composableLambdaInstance(-1148223803, false) { composer: Composer, changed: Int ->
        // Skip recomposition when nothing changed and the composer allows skipping
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-1148223803, changed, -1, "com.jalladex.carrefouruae.feature.wishlistv2.view.custom.ComposableSingletons\$WishlistDetailPageV2Kt.lambda-1.<anonymous> (WishlistDetailPageV2.kt:265)")
            }
            val modifierCompanion = Modifier
            // The background comes before the fill modifiers, so the red covers all of the width
            // and height that fillMaxWidth and fillMaxHeight take from the incoming constraints.
            val rowModifier = modifierCompanion.background(colorResource(com.cysanex.base.R.color.red, composer, 0)).fillMaxWidth().fillMaxHeight()
            val arrangement = androidx.compose.foundation.layout.Arrangement
            val horizontalArrangement = arrangement.End
            val alignment = androidx.compose.ui.Alignment
            val verticalAlignment = alignment.CenterVertically

            // Outer row: measure policy, layout node and its content
            composer.startReplaceableGroup(693286680)
            // The measure policy is fetched before the node exists, so the updater below can set
            // it on a new node or a reused one alike.
            val rowMeasurePolicy = rowMeasurePolicy(horizontalArrangement, verticalAlignment, composer, 54)
            composer.startReplaceableGroup(-1323940314)
            val rowHash = currentCompositeKeyHash(composer, 0)
            val rowLocalMap = composer.currentCompositionLocalMap
            val uiNode = androidx.compose.ui.node.ComposeUiNode.Companion
            val rowFactory = uiNode.Constructor
            val rowContent = modifierMaterializerOf(rowModifier)
            // Stops through invalidApplier before any node is created if the composer's applier is
            // not an Applier.
            if (composer.applier !is androidx.compose.runtime.Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            // The composer is inserting on the first composition at this position, so a node is
            // built from the factory. On later recompositions the existing node is taken with
            // useNode.
            if (composer.inserting) {
                composer.createNode(rowFactory)
            } else {
                composer.useNode()
            }
            val rowUpdater = Updater<androidx.compose.ui.node.ComposeUiNode>(composer)
            rowUpdater.set(rowMeasurePolicy, uiNode.SetMeasurePolicy)
            rowUpdater.set(rowLocalMap, uiNode.SetResolvedCompositionLocals)
            val setRowHash = uiNode.SetCompositeKeyHash
            // The key hash is written only on insert or when it differs from the remembered value,
            // so recomposing at the same position does not reapply it.
            if (rowUpdater.inserting || rowUpdater.rememberedValue() != rowHash) {
                rowUpdater.updateRememberedValue(rowHash)
                rowUpdater.apply(rowHash, setRowHash)
            }
            // Materializes the row modifier, with its background and fill, onto the node before
            // any child is composed.
            rowContent.invoke(SkippableUpdater<androidx.compose.ui.node.ComposeUiNode>(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)
            val rowScope = RowScopeInstance

            // Empty weighted box on the start side
            val boxModifier = rowScope.weight(modifierCompanion, false)
            // The box and the column both use weight with fill set to false, so each is measured
            // with at most its share of the row's space rather than being stretched to fill it.
            // The box has no children and only takes part in that split.
            composer.startReplaceableGroup(733328855)
            val boxMeasurePolicy = maybeCachedBoxMeasurePolicy(alignment.TopStart, false, composer, 0)
            composer.startReplaceableGroup(-1323940314)
            val boxHash = currentCompositeKeyHash(composer, 0)
            val boxLocalMap = composer.currentCompositionLocalMap
            val boxFactory = uiNode.Constructor
            val boxContent = modifierMaterializerOf(boxModifier)
            if (composer.applier !is androidx.compose.runtime.Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(boxFactory)
            } else {
                composer.useNode()
            }
            val boxUpdater = Updater<androidx.compose.ui.node.ComposeUiNode>(composer)
            boxUpdater.set(boxMeasurePolicy, uiNode.SetMeasurePolicy)
            boxUpdater.set(boxLocalMap, uiNode.SetResolvedCompositionLocals)
            val setBoxHash = uiNode.SetCompositeKeyHash
            if (boxUpdater.inserting || boxUpdater.rememberedValue() != boxHash) {
                boxUpdater.updateRememberedValue(boxHash)
                boxUpdater.apply(boxHash, setBoxHash)
            }
            boxContent.invoke(SkippableUpdater<androidx.compose.ui.node.ComposeUiNode>(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)
            val boxScope = androidx.compose.foundation.layout.BoxScopeInstance
            // Closes the box in reverse order of opening: its content group, then its node, then
            // the two groups opened before the node.
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()

            // Weighted column holding the delete icon and its label
            val columnModifier = rowScope.weight(modifierCompanion, false)
            val horizontalAlignment = alignment.CenterHorizontally
            composer.startReplaceableGroup(-483455358)
            // The column's children stack from the top and are centred horizontally within the
            // width that the column's weight allows.
            val columnMeasurePolicy = columnMeasurePolicy(arrangement.Top, horizontalAlignment, composer, 48)
            composer.startReplaceableGroup(-1323940314)
            val columnHash = currentCompositeKeyHash(composer, 0)
            val columnLocalMap = composer.currentCompositionLocalMap
            val columnFactory = uiNode.Constructor
            val columnContent = modifierMaterializerOf(columnModifier)
            if (composer.applier !is androidx.compose.runtime.Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(columnFactory)
            } else {
                composer.useNode()
            }
            val columnUpdater = Updater<androidx.compose.ui.node.ComposeUiNode>(composer)
            columnUpdater.set(columnMeasurePolicy, uiNode.SetMeasurePolicy)
            columnUpdater.set(columnLocalMap, uiNode.SetResolvedCompositionLocals)
            val setColumnHash = uiNode.SetCompositeKeyHash
            if (columnUpdater.inserting || columnUpdater.rememberedValue() != columnHash) {
                columnUpdater.updateRememberedValue(columnHash)
                columnUpdater.apply(columnHash, setColumnHash)
            }
            columnContent.invoke(SkippableUpdater<androidx.compose.ui.node.ComposeUiNode>(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)
            val columnScope = androidx.compose.foundation.layout.ColumnScopeInstance
            // The icon is fixed at 24 dp and gets an explicit white tint, so it does not depend on
            // any content colour inherited from its surroundings.
            val iconModifier = modifierCompanion.size(24.dp)
            val icon = painterResource(com.cysanex.base.R.drawable.ic_delete_icon_white, composer, 0)
            val iconDescription = LocalizedStrings.rememberLocalizedString(R.string.delete_product_wishlist, composer, 0)
            val colorCompanion = Color
            // colorCompanion.White also colours the label below, so change both together.
            Icon(icon, iconDescription, iconModifier, colorCompanion.White, composer, 3464, 0)
            // Leaves a 13 dp gap between the 24 dp icon and the label.
            Spacer(modifierCompanion.height(13.dp), composer, 6)
            val buttonText = LocalizedStrings.rememberLocalizedString(R.string.delete_product_wishlist_btn_text, composer, 0)
            val buttonStyle = AppTypography.buttonTextStyle()
            // The label uses the button text style with an explicit white colour, matching the
            // icon tint against the red background.
            Text(
                buttonText,
                null,
                colorCompanion.White,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                buttonStyle,
                composer,
                384,
                0,
                65530
            )
            // Close the column, then the row
            composer.endReplaceableGroup()
            // Each endNode pairs with the startReusableNode of the same layout. The group ends run
            // in reverse order of their starts: column content group, column node, the column's
            // two groups, then row content group, row node and the row's two groups.
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            // Ends the trace opened at the top under the same isTraceInProgress check, after every
            // group and node has been closed.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    } as (Composer, Int) -> Unit
}
