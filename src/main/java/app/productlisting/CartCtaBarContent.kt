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
import palette.AppColors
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
     * Builds a box holding a column with the added-items text followed by the go-to-cart button.
     */
    fun invoke(composer: Composer, changed: Int) {
        // Nothing is drawn when changed masked with 0xB equals 2 and composer.i() is true.
        if (changed and 0xB == 2 && composer.i()) {
            composer.J()
            return
        }
        // traceEventStart runs only under isTraceInProgress(); the same check guards the closing call
        // at the end.
        if (isTraceInProgress()) {
            traceEventStart(-2112734377, changed, -1, "com.jalladex.carrefouruae.feature.product.list.view.fragment.CategoryProductListingFragment.updateCartCtaBottomBar.<anonymous> (CategoryProductListingFragment.kt:2936)")
        }
        val barWidth = 1f.dp
        val barColor = AppColors.getBorderColor()
        val barShape = RoundedCornerShape(
            8f.dp,
            8f.dp,
            0f,
            0f,
            12,
            null,
        )
        val barModifier = Modifier.border(barWidth, barColor, barShape)
        val barPadding = barModifier.padding(12f.dp)
        val count = itemCount
        // There are six composer.A calls and six composer.Q calls at the end, and two composer.G
        // calls with two composer.u calls; adding or removing one here needs the matching change
        // below.
        composer.A(733328855)
        val alignment = Alignment.a
        val boxPolicy = maybeCachedBoxMeasurePolicy(alignment.o(), false, composer, 0)
        composer.A(-1323940314)
        val boxKeyHash = currentCompositeKeyHash(composer, 0)
        val boxLocals = composer.q()
        val node = androidx.compose.ui.node.ComposeUiNode.e0
        val boxFactory = node.a()
        val boxContent = modifierMaterializerOf(barPadding)
        if (composer.j() !is Applier<*>) {
            invalidApplier()
        }
        composer.G()
        if (composer.f()) {
            composer.o(boxFactory)
        } else {
            composer.r()
        }
        val boxUpdater = Updater.a(composer)
        Updater.c(boxUpdater, boxPolicy, node.c())
        Updater.c(boxUpdater, boxLocals, node.e())
        val setBoxKeyHash = node.b()
        if (boxUpdater.f() || boxUpdater.B() != boxKeyHash) {
            boxUpdater.s(boxKeyHash)
            boxUpdater.w(boxKeyHash, setBoxKeyHash)
        }
        boxContent.invoke(SkippableUpdater.a(SkippableUpdater.b(composer)), composer, 0)
        composer.A(2058660585)
        val boxScope = BoxScopeInstance
        composer.A(-483455358)
        // The column repeats the box's setup with its own key hash and locals, and both reuse the
        // same node descriptor.
        val columnPolicy = columnMeasurePolicy(androidx.compose.foundation.layout.Arrangement.Top, alignment.k(), composer, 0)
        composer.A(-1323940314)
        val columnKeyHash = currentCompositeKeyHash(composer, 0)
        val columnLocals = composer.q()
        val columnFactory = node.a()
        val columnContent = modifierMaterializerOf(Modifier)
        if (composer.j() !is Applier<*>) {
            invalidApplier()
        }
        composer.G()
        if (composer.f()) {
            composer.o(columnFactory)
        } else {
            composer.r()
        }
        val columnUpdater = Updater.a(composer)
        Updater.c(columnUpdater, columnPolicy, node.c())
        Updater.c(columnUpdater, columnLocals, node.e())
        val setColumnKeyHash = node.b()
        if (columnUpdater.f() || columnUpdater.B() != columnKeyHash) {
            columnUpdater.s(columnKeyHash)
            columnUpdater.w(columnKeyHash, setColumnKeyHash)
        }
        columnContent.invoke(SkippableUpdater.a(SkippableUpdater.b(composer)), composer, 0)
        composer.A(2058660585)
        val columnScope = androidx.compose.foundation.layout.ColumnScopeInstance.a
        // The count is the only format argument; with 3 items, 3 fills the items_added_count
        // placeholder.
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
        // The button gets false for a count of 0 or below and true from 1 up; the action carries
        // the same count into the cart analytics.
        AppButtons.PrimaryButton(
            Modifier.fillMaxWidth(),
            null,
            StringResources.stringResource(com.jalladex.carrefouruae.R.string.go_to_cart, composer, 0),
            0L,
            androidx.compose.ui.text.TextStyle.c(
                AppTypography.getButtonStyle(),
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
        // These closing calls mirror the openings above in reverse order, and the trace close
        // comes last.
        composer.Q()
        composer.u()
        composer.Q()
        composer.Q()
        composer.Q()
        composer.u()
        composer.Q()
        composer.Q()
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
