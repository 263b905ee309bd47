package wishlist.compose

import androidx.compose.foundation.layout.t_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.a4_2
import androidx.compose.runtime.o_2
import androidx.compose.runtime.s2_2
import androidx.compose.ui.Modifier
import c1.l0_2
import c1.m0_2
import c1.o0_2
import c1.q0_2
import com.jalladex.carrefouruae.R
import app.ui.util.LocalizedStrings
import n1.n1_2
import n1.y3_2
import o2.u1_2
import typography.AppTypography

internal object WishlistDetailPageComposables {

    /**
     * Every composer.A here is closed by a composer.Q, and every composer.G by a composer.u. That
     * is nine and three in all, closed in reverse order, so adding a node means adding both ends.
     */
    internal val deleteProductButtonContent = d2.c_2.c(-1148223803, false) { composer: Composer, changed: Int ->
        // Skip recomposition when nothing changed and the composer allows skipping
        if ((changed and 0xb) == 2 && composer.i()) {
            composer.J()
        } else {
            if (o_2.I()) {
                o_2.U(-1148223803, changed, -1, "com.jalladex.carrefouruae.feature.wishlistv2.view.custom.ComposableSingletons\$WishlistDetailPageV2Kt.lambda-1.<anonymous> (WishlistDetailPageV2.kt:265)")
            }
            val modifierCompanion = Modifier.a_5
            val rowModifier = t_2.d(
                t_2.h(
                    androidx.compose.foundation.c_2.d(modifierCompanion, f3.c_2.a(com.cysanex.base.R.color.red, composer, 0), null, 2, null),
                    0.0F, 1, null
                ),
                0.0F, 1, null
            )
            val arrangement = c1.b_2.a
            val horizontalArrangement = arrangement.c()
            val alignment = i2.b_2.a
            val verticalAlignment = alignment.i()

            // Outer row: measure policy, layout node and its content
            composer.A(693286680)
            val rowMeasurePolicy = l0_2.a(horizontalArrangement, verticalAlignment, composer, 54)
            composer.A(-1323940314)
            val rowHash = androidx.compose.runtime.j_2.a(composer, 0)
            val rowLocalMap = composer.q()
            // The same uiNode supplies the factory and the setters for the row, the box and the
            // column.
            val uiNode = c3.g_2.e0
            val rowFactory = uiNode.a()
            val rowContent = a3.x_2.b(rowModifier)
            if (composer.j() !is androidx.compose.runtime.f_2<*>) {
                androidx.compose.runtime.j_2.c()
            }
            composer.G()
            // Exactly one branch runs, and the factory is handed to o only when f() is true.
            if (composer.f()) {
                composer.o(rowFactory)
            } else {
                composer.r()
            }
            val rowUpdater = a4_2.a(composer)
            a4_2.c(rowUpdater, rowMeasurePolicy, uiNode.c())
            a4_2.c(rowUpdater, rowLocalMap, uiNode.e())
            val setRowHash = uiNode.b()
            // The hash is written only when f() is true or it differs from the stored value, so an
            // unchanged hash causes no write.
            if (rowUpdater.f() || rowUpdater.B() != rowHash) {
                rowUpdater.s(rowHash)
                rowUpdater.w(rowHash, setRowHash)
            }
            rowContent.invoke(s2_2.a(s2_2.b(composer)), composer, 0)
            composer.A(2058660585)
            val rowScope = o0_2.a

            // Empty weighted box on the start side
            val boxModifier = m0_2.a(rowScope, modifierCompanion, 2.0F, false, 2, null)
            composer.A(733328855)
            val boxMeasurePolicy = androidx.compose.foundation.layout.f_2.g(alignment.o(), false, composer, 0)
            composer.A(-1323940314)
            val boxHash = androidx.compose.runtime.j_2.a(composer, 0)
            val boxLocalMap = composer.q()
            val boxFactory = uiNode.a()
            val boxContent = a3.x_2.b(boxModifier)
            if (composer.j() !is androidx.compose.runtime.f_2<*>) {
                androidx.compose.runtime.j_2.c()
            }
            composer.G()
            if (composer.f()) {
                composer.o(boxFactory)
            } else {
                composer.r()
            }
            val boxUpdater = a4_2.a(composer)
            a4_2.c(boxUpdater, boxMeasurePolicy, uiNode.c())
            a4_2.c(boxUpdater, boxLocalMap, uiNode.e())
            val setBoxHash = uiNode.b()
            if (boxUpdater.f() || boxUpdater.B() != boxHash) {
                boxUpdater.s(boxHash)
                boxUpdater.w(boxHash, setBoxHash)
            }
            boxContent.invoke(s2_2.a(s2_2.b(composer)), composer, 0)
            composer.A(2058660585)
            val boxScope = androidx.compose.foundation.layout.h_2.a
            // This closes the box: Q, u, Q, Q undo its A(2058660585), G, A(-1323940314) and
            // A(733328855) in reverse.
            composer.Q()
            composer.u()
            composer.Q()
            composer.Q()

            // Weighted column holding the delete icon and its label
            val columnModifier = m0_2.a(rowScope, modifierCompanion, 1.0F, false, 2, null)
            val horizontalAlignment = alignment.g()
            composer.A(-483455358)
            val columnMeasurePolicy = c1.i_2.a(arrangement.h(), horizontalAlignment, composer, 48)
            composer.A(-1323940314)
            val columnHash = androidx.compose.runtime.j_2.a(composer, 0)
            val columnLocalMap = composer.q()
            val columnFactory = uiNode.a()
            val columnContent = a3.x_2.b(columnModifier)
            if (composer.j() !is androidx.compose.runtime.f_2<*>) {
                androidx.compose.runtime.j_2.c()
            }
            composer.G()
            if (composer.f()) {
                composer.o(columnFactory)
            } else {
                composer.r()
            }
            val columnUpdater = a4_2.a(composer)
            a4_2.c(columnUpdater, columnMeasurePolicy, uiNode.c())
            a4_2.c(columnUpdater, columnLocalMap, uiNode.e())
            val setColumnHash = uiNode.b()
            if (columnUpdater.f() || columnUpdater.B() != columnHash) {
                columnUpdater.s(columnHash)
                columnUpdater.w(columnHash, setColumnHash)
            }
            columnContent.invoke(s2_2.a(s2_2.b(composer)), composer, 0)
            composer.A(2058660585)
            val columnScope = c1.l_2.a
            val iconModifier = t_2.s(modifierCompanion, x3.i_2.g(24))
            val icon = f3.f_2.d(com.cysanex.base.R.drawable.ic_delete_icon_white, composer, 0)
            val iconDescription = LocalizedStrings.rememberLocalizedString(R.string.delete_product_wishlist, composer, 0)
            val colorCompanion = u1_2.b
            // colorCompanion.i() also colours the label below, so change both together.
            n1_2.a(icon, iconDescription, iconModifier, colorCompanion.i(), composer, 3464, 0)
            q0_2.a(t_2.i(modifierCompanion, x3.i_2.g(13)), composer, 6)
            val buttonText = LocalizedStrings.rememberLocalizedString(R.string.delete_product_wishlist_btn_text, composer, 0)
            val buttonStyle = AppTypography.buttonTextStyle()
            y3_2.b(
                buttonText,
                null,
                colorCompanion.i(),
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
            composer.Q()
            composer.u()
            composer.Q()
            composer.Q()
            // These four close the row, undoing A(2058660585), G, A(-1323940314) and A(693286680)
            // in reverse.
            composer.Q()
            composer.u()
            composer.Q()
            composer.Q()
            if (o_2.I()) {
                o_2.T()
            }
        }
    } as (Composer, Int) -> Unit
}
