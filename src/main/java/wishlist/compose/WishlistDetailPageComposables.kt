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
     * Every composer.A here is closed by a composer.Q, and every composer.G by a composer.u. That
     * is nine and three in all, closed in reverse order, so adding a node means adding both ends.
     */
    internal val deleteProductButtonContent = composableLambdaInstance(-1148223803, false) { composer: Composer, changed: Int ->
        // Skip recomposition when nothing changed and the composer allows skipping
        if ((changed and 0xb) == 2 && composer.i()) {
            composer.J()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-1148223803, changed, -1, "com.jalladex.carrefouruae.feature.wishlistv2.view.custom.ComposableSingletons\$WishlistDetailPageV2Kt.lambda-1.<anonymous> (WishlistDetailPageV2.kt:265)")
            }
            val modifierCompanion = Modifier
            val rowModifier = modifierCompanion.background(colorResource(com.cysanex.base.R.color.red, composer, 0)).fillMaxWidth().fillMaxHeight()
            val arrangement = androidx.compose.foundation.layout.Arrangement.a
            val horizontalArrangement = arrangement.c()
            val alignment = androidx.compose.ui.Alignment.a
            val verticalAlignment = alignment.i()

            // Outer row: measure policy, layout node and its content
            composer.A(693286680)
            val rowMeasurePolicy = rowMeasurePolicy(horizontalArrangement, verticalAlignment, composer, 54)
            composer.A(-1323940314)
            val rowHash = currentCompositeKeyHash(composer, 0)
            val rowLocalMap = composer.q()
            // The same uiNode supplies the factory and the setters for the row, the box and the
            // column.
            val uiNode = androidx.compose.ui.node.ComposeUiNode.e0
            val rowFactory = uiNode.a()
            val rowContent = modifierMaterializerOf(rowModifier)
            if (composer.j() !is androidx.compose.runtime.Applier<*>) {
                invalidApplier()
            }
            composer.G()
            // Exactly one branch runs, and the factory is handed to o only when f() is true.
            if (composer.f()) {
                composer.o(rowFactory)
            } else {
                composer.r()
            }
            val rowUpdater = Updater.a(composer)
            Updater.c(rowUpdater, rowMeasurePolicy, uiNode.c())
            Updater.c(rowUpdater, rowLocalMap, uiNode.e())
            val setRowHash = uiNode.b()
            // The hash is written only when f() is true or it differs from the stored value, so an
            // unchanged hash causes no write.
            if (rowUpdater.f() || rowUpdater.B() != rowHash) {
                rowUpdater.s(rowHash)
                rowUpdater.w(rowHash, setRowHash)
            }
            rowContent.invoke(SkippableUpdater.a(SkippableUpdater.b(composer)), composer, 0)
            composer.A(2058660585)
            val rowScope = RowScopeInstance.a

            // Empty weighted box on the start side
            val boxModifier = rowScope.weight(modifierCompanion, false)
            composer.A(733328855)
            val boxMeasurePolicy = maybeCachedBoxMeasurePolicy(alignment.o(), false, composer, 0)
            composer.A(-1323940314)
            val boxHash = currentCompositeKeyHash(composer, 0)
            val boxLocalMap = composer.q()
            val boxFactory = uiNode.a()
            val boxContent = modifierMaterializerOf(boxModifier)
            if (composer.j() !is androidx.compose.runtime.Applier<*>) {
                invalidApplier()
            }
            composer.G()
            if (composer.f()) {
                composer.o(boxFactory)
            } else {
                composer.r()
            }
            val boxUpdater = Updater.a(composer)
            Updater.c(boxUpdater, boxMeasurePolicy, uiNode.c())
            Updater.c(boxUpdater, boxLocalMap, uiNode.e())
            val setBoxHash = uiNode.b()
            if (boxUpdater.f() || boxUpdater.B() != boxHash) {
                boxUpdater.s(boxHash)
                boxUpdater.w(boxHash, setBoxHash)
            }
            boxContent.invoke(SkippableUpdater.a(SkippableUpdater.b(composer)), composer, 0)
            composer.A(2058660585)
            val boxScope = androidx.compose.foundation.layout.BoxScopeInstance.a
            // This closes the box: Q, u, Q, Q undo its A(2058660585), G, A(-1323940314) and
            // A(733328855) in reverse.
            composer.Q()
            composer.u()
            composer.Q()
            composer.Q()

            // Weighted column holding the delete icon and its label
            val columnModifier = rowScope.weight(modifierCompanion, false)
            val horizontalAlignment = alignment.g()
            composer.A(-483455358)
            val columnMeasurePolicy = columnMeasurePolicy(arrangement.h(), horizontalAlignment, composer, 48)
            composer.A(-1323940314)
            val columnHash = currentCompositeKeyHash(composer, 0)
            val columnLocalMap = composer.q()
            val columnFactory = uiNode.a()
            val columnContent = modifierMaterializerOf(columnModifier)
            if (composer.j() !is androidx.compose.runtime.Applier<*>) {
                invalidApplier()
            }
            composer.G()
            if (composer.f()) {
                composer.o(columnFactory)
            } else {
                composer.r()
            }
            val columnUpdater = Updater.a(composer)
            Updater.c(columnUpdater, columnMeasurePolicy, uiNode.c())
            Updater.c(columnUpdater, columnLocalMap, uiNode.e())
            val setColumnHash = uiNode.b()
            if (columnUpdater.f() || columnUpdater.B() != columnHash) {
                columnUpdater.s(columnHash)
                columnUpdater.w(columnHash, setColumnHash)
            }
            columnContent.invoke(SkippableUpdater.a(SkippableUpdater.b(composer)), composer, 0)
            composer.A(2058660585)
            val columnScope = androidx.compose.foundation.layout.ColumnScopeInstance.a
            val iconModifier = modifierCompanion.size(24.dp)
            val icon = painterResource(com.cysanex.base.R.drawable.ic_delete_icon_white, composer, 0)
            val iconDescription = LocalizedStrings.rememberLocalizedString(R.string.delete_product_wishlist, composer, 0)
            val colorCompanion = Color.b
            // colorCompanion.i() also colours the label below, so change both together.
            Icon(icon, iconDescription, iconModifier, colorCompanion.i(), composer, 3464, 0)
            Spacer(modifierCompanion.height(13.dp), composer, 6)
            val buttonText = LocalizedStrings.rememberLocalizedString(R.string.delete_product_wishlist_btn_text, composer, 0)
            val buttonStyle = AppTypography.buttonTextStyle()
            Text(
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
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    } as (Composer, Int) -> Unit
}
