package app.productlisting

import a3.x_2
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.runtime.Applier
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import buttons.AppButtons
import com.jalladex.carrefouruae.landeria.R
import i1.g_2
import i2.b_2
import n1.y3_2
import o2.u1_2
import colors.AppColors
import resources.StringResources
import typography.AppTypography
import x3.i_2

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
        // traceEventStart runs only under ComposerKt.I(); the same check guards the closing call
        // at the end.
        if (ComposerKt.I()) {
            ComposerKt.traceEventStart(-2112734377, changed, -1, "com.jalladex.carrefouruae.feature.product.list.view.fragment.CategoryProductListingFragment.updateCartCtaBottomBar.<anonymous> (CategoryProductListingFragment.kt:2936)")
        }
        val barWidth = i_2.g(1f)
        val barColor = AppColors.getBorderColor()
        val barShape = g_2.e(
            i_2.g(8f),
            i_2.g(8f),
            0f,
            0f,
            12,
            null,
        )
        val barModifier = y0.e_2.g(Modifier, barWidth, barColor, barShape)
        val barPadding = PaddingKt.i(barModifier, i_2.g(12f))
        val count = itemCount
        // There are six composer.A calls and six composer.Q calls at the end, and two composer.G
        // calls with two composer.u calls; adding or removing one here needs the matching change
        // below.
        composer.A(733328855)
        val alignment = b_2.a
        val boxPolicy = BoxKt.g(alignment.o(), false, composer, 0)
        composer.A(-1323940314)
        val boxKeyHash = ComposablesKt.a(composer, 0)
        val boxLocals = composer.q()
        val node = c3.g_2.e0
        val boxFactory = node.a()
        val boxContent = x_2.b(barPadding)
        if (composer.j() !is Applier<*>) {
            ComposablesKt.c()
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
        val columnPolicy = c1.i_2.a(c1.b_2.a.h(), alignment.k(), composer, 0)
        composer.A(-1323940314)
        val columnKeyHash = ComposablesKt.a(composer, 0)
        val columnLocals = composer.q()
        val columnFactory = node.a()
        val columnContent = x_2.b(Modifier)
        if (composer.j() !is Applier<*>) {
            ComposablesKt.c()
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
        val columnScope = c1.l_2.a
        // The count is the only format argument; with 3 items, 3 fills the items_added_count
        // placeholder.
        val itemsCountText = StringResources.formattedStringResource(R.string.items_added_count, arrayOf<Any>(count), composer, 64)
        val ctaTextStyle = AppTypography.getBodyStyle()
        y3_2.b(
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
        c1.q0_2.a(SizeKt.i(Modifier, i_2.g(12f)), composer, 6)
        // The button gets false for a count of 0 or below and true from 1 up; the action carries
        // the same count into the cart analytics.
        AppButtons.PrimaryButton(
            SizeKt.h(Modifier, 0.0f, 1, null),
            null,
            StringResources.stringResource(com.jalladex.carrefouruae.R.string.go_to_cart, composer, 0),
            0L,
            i3.m0_2.c(
                AppTypography.getButtonStyle(),
                u1_2.b.i(),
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
        if (ComposerKt.I()) {
            ComposerKt.T()
        }
    }
}
