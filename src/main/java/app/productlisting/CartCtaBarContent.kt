/*
 * Composes a bottom bar: a bordered, padded box whose column holds a formatted count of added
 * items, a 12 dp spacer and a full-width primary button. The button gets the flag count > 0, and
 * its tap runs GoToCartAction with the fragment and the same count. Each of the two layouts
 * follows the same fixed sequence: open replaceable groups, create or reuse a node, set its
 * measure policy, composition locals and key hash, then materialize its modifier. The closing
 * calls at the end unwind all of this in reverse order.
 */
package app.productlisting

import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.runtime.currentCompositeKeyHash
import androidx.compose.runtime.invalidApplier
import androidx.compose.material.Text
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.layout.modifierMaterializerOf
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import buttons.AppButtons
import com.jalladex.carrefouruae.landeria.R
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import colors.AppColors
import resources.StringResources
import typography.AppTypography
import androidx.compose.ui.unit.Dp
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.border
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/** Renders the bottom bar with the added items count and the go-to-cart button. */
internal class CartCtaBarContent(
    private val itemCount: Int,
    private val fragment: ProductListingFragment,
) {
    /**
     * Must run inside an active composition, because every group and node opened below is closed
     * before the method returns.
     */
    fun invoke(composer: Composer, changed: Int) {
        // Nothing is drawn when changed masked with 0xB equals 2 and composer.skipping is true.
        if (changed and 0xB == 2 && composer.skipping) {
            // The early exit happens before any group is opened, so it leaves nothing unbalanced
            // and keeps the content composed earlier.
            composer.skipToGroupEnd()
            return
        }
        // traceEventStart runs only under isTraceInProgress(); the same check guards the closing call
        // at the end.
        if (isTraceInProgress()) {
            traceEventStart(-2112734377, changed, -1, "com.jalladex.carrefouruae.feature.product.list.view.fragment.CategoryProductListingFragment.updateCartCtaBottomBar.<anonymous> (CategoryProductListingFragment.kt:2936)")
        }
        val barWidth = 1f.dp
        val barColor = AppColors.getBorderColor()
        // Corner order is top-start, top-end, bottom-end, bottom-start, so only the two top
        // corners get an 8 dp radius.
        val barShape = RoundedCornerShape(
            8f.dp,
            8f.dp,
            0f,
            0f,
            12,
            null,
        )
        val barModifier = Modifier.border(barWidth, barColor, barShape)
        // The padding is chained after the border, so the border is drawn at the box's outer edge
        // and the content starts 12 dp inside it.
        val barPadding = barModifier.padding(12f.dp)
        // The count is read once, so the text, the button flag and the tap action all see the same
        // value.
        val count = itemCount
        composer.startReplaceableGroup(733328855)
        val alignment = Alignment
        val boxPolicy = maybeCachedBoxMeasurePolicy(alignment.TopStart, false, composer, 0)
        composer.startReplaceableGroup(-1323940314)
        val boxKeyHash = currentCompositeKeyHash(composer, 0)
        val boxLocals = composer.currentCompositionLocalMap
        val node = androidx.compose.ui.node.ComposeUiNode.Companion
        val boxFactory = node.Constructor
        val boxContent = modifierMaterializerOf(barPadding)
        if (composer.applier !is Applier<*>) {
            invalidApplier()
        }
        composer.startReusableNode()
        // On the first composition a new node is built from ComposeUiNode.Constructor; on later
        // ones the existing node is reused.
        if (composer.inserting) {
            composer.createNode(boxFactory)
        } else {
            composer.useNode()
        }
        val boxUpdater = Updater<androidx.compose.ui.node.ComposeUiNode>(composer)
        boxUpdater.set(boxPolicy, node.SetMeasurePolicy)
        boxUpdater.set(boxLocals, node.SetResolvedCompositionLocals)
        val setBoxKeyHash = node.SetCompositeKeyHash
        // The key hash is written only on insertion or when it differs from the remembered value,
        // so unchanged recompositions skip the setter.
        if (boxUpdater.inserting || boxUpdater.rememberedValue() != boxKeyHash) {
            boxUpdater.updateRememberedValue(boxKeyHash)
            boxUpdater.apply(boxKeyHash, setBoxKeyHash)
        }
        boxContent.invoke(SkippableUpdater<androidx.compose.ui.node.ComposeUiNode>(composer), composer, 0)
        composer.startReplaceableGroup(2058660585)
        val boxScope = BoxScopeInstance
        composer.startReplaceableGroup(-483455358)
        // The column stacks its children from the top, aligned to the start edge. With a bare
        // Modifier it takes its size from its content inside the padded box.
        val columnPolicy = columnMeasurePolicy(androidx.compose.foundation.layout.Arrangement.Top, alignment.Start, composer, 0)
        composer.startReplaceableGroup(-1323940314)
        val columnKeyHash = currentCompositeKeyHash(composer, 0)
        val columnLocals = composer.currentCompositionLocalMap
        val columnFactory = node.Constructor
        val columnContent = modifierMaterializerOf(Modifier)
        if (composer.applier !is Applier<*>) {
            invalidApplier()
        }
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(columnFactory)
        } else {
            composer.useNode()
        }
        val columnUpdater = Updater<androidx.compose.ui.node.ComposeUiNode>(composer)
        columnUpdater.set(columnPolicy, node.SetMeasurePolicy)
        columnUpdater.set(columnLocals, node.SetResolvedCompositionLocals)
        val setColumnKeyHash = node.SetCompositeKeyHash
        if (columnUpdater.inserting || columnUpdater.rememberedValue() != columnKeyHash) {
            columnUpdater.updateRememberedValue(columnKeyHash)
            columnUpdater.apply(columnKeyHash, setColumnKeyHash)
        }
        columnContent.invoke(SkippableUpdater<androidx.compose.ui.node.ComposeUiNode>(composer), composer, 0)
        composer.startReplaceableGroup(2058660585)
        val columnScope = androidx.compose.foundation.layout.ColumnScopeInstance
        // The count is the only format argument. For example, with itemCount 3 the array holds 3
        // and the resource's placeholder receives it.
        val itemsCountText = StringResources.formattedStringResource(R.string.items_added_count, arrayOf<Any>(count), composer, 64)
        val ctaTextStyle = AppTypography.getBodyStyle()
        Text(
            itemsCountText,
            null,
            AppColors.getTextColor(),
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
            ctaTextStyle,
            composer,
            0,
            0,
            65530,
        )
        Spacer(Modifier.height(12f.dp), composer, 6)
        // The button style is copied with its text colour set to white. For an empty selection
        // (count 0) the flag passed to the button is false.
        AppButtons.PrimaryButton(
            Modifier.fillMaxWidth(),
            null,
            StringResources.stringResource(com.jalladex.carrefouruae.R.string.go_to_cart, composer, 0),
            0L,
            AppTypography.getButtonStyle().copy(
                Color.White,
                0L,
                null,
                null,
                null,
                null,
                null,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                null,
                0,
                0,
                0L,
                null,
                null,
                null,
                0,
                0,
                null,
                16777214,
                null,
            ),
            count > 0,
            GoToCartAction(fragment, count)::invoke,
            composer,
            6,
            10,
        )
        // These eight calls close, in reverse, the groups and nodes opened above: first the
        // column's inner group, node and groups, then the box's. Dropping or reordering one leaves
        // the composer's group stack unbalanced.
        composer.endReplaceableGroup()
        composer.endNode()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        composer.endNode()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        // Ends the trace section started at the top, under the same condition.
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
