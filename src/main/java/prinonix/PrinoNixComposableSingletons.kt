package prinonix

import alignment.LayoutAlignment
import androidx.compose.runtime.currentCompositeKeyHash
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.Updater
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.ui.Modifier
import app.theme.TextStyles
import app.ui.util.LocalizedStrings
import com.cysanex.base.R
import androidx.compose.runtime.internal.composableLambdaInstance
import typography.ConfigBuilder
import layout.Materializers
import localization.Locales
import observable.ObservableData
import rowlayout.Arrangements
import rowlayout.RowPolicies
import rowlayout.RowScopes
import styling.LocaleBuilder
import uinode.UiNode
import units.DpUnitsKt
import widgets.TextComponents
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.traceEventEnd

public object PrinoNixComposableSingletons {
    /**
     * The same key 305935370 is passed to traceEventStart below, so change both together.
     */
    public val `lambda-1`: (Composer, Int) -> Unit = composableLambdaInstance(305935370, false) { composer: Composer, changed: Int ->
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    305935370,
                    changed,
                    -1,
                    "com.jalladex.carrefouruae.feature.product.list.view.prinonix.ComposableSingletons\$PrinoNixViewKt.lambda-1.<anonymous> (PrinoNixView.kt:47)",
                )
            }
            val verticalAlignment = LayoutAlignment.defaults.centerVertically()
            val baseModifier = Modifier
            val startPadding = DpUnitsKt.dp(6f)
            // verticalPadding feeds both the second and the fourth padding arguments, which keeps
            // them equal at 2dp. The full set is 6, 2, 12 and 2 dp.
            val verticalPadding = 2f
            val bottomPadding = DpUnitsKt.dp(verticalPadding)
            val rowModifier = baseModifier.padding(startPadding, DpUnitsKt.dp(verticalPadding), DpUnitsKt.dp(12f), bottomPadding).heightIn(
                0.0f,
                DpUnitsKt.dp(40f),
                1,
                null,
            )
            // Row layout holding the ad badge text, emitted inline
            composer.startReplaceableGroup(693286680)
            val measurePolicy = RowPolicies.measurePolicy(Arrangements.shared.horizontalDefault(), verticalAlignment, composer, 48)
            composer.startReplaceableGroup(-1323940314)
            val compositeKeyHash = currentCompositeKeyHash(composer, 0)
            val localMap = composer.currentCompositionLocalMap
            val nodeFactory = UiNode.factory
            val creator = nodeFactory.creator()
            val skippableContent = Materializers.of(rowModifier)
            if (composer.applier !is Applier) {
                invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(creator)
            } else {
                composer.useNode()
            }
            val updater = Updater<androidx.compose.ui.node.ComposeUiNode>(composer)
            updater.set(measurePolicy, nodeFactory.setMeasurePolicy())
            updater.set(localMap, nodeFactory.setCompositionLocals())
            val setKeyHash = nodeFactory.setCompositeKeyHash()
            // The key hash is rewritten only when updater.inserting is true or the stored value differs
            // from compositeKeyHash.
            if (updater.inserting || updater.rememberedValue() != compositeKeyHash) {
                updater.updateRememberedValue(compositeKeyHash)
                updater.apply(compositeKeyHash, setKeyHash)
            }
            skippableContent.invoke(SkippableUpdater<androidx.compose.ui.node.ComposeUiNode>(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)
            val rowScope = RowScopes.INSTANCE
            TextComponents.text(
                LocalizedStrings.rememberLocalizedString(R.string.badge_ad_text, composer, 0),
                null,
                TextStyles.shared.colors().adBadgeText(),
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                ObservableData.shared.value(),
                false,
                1,
                0,
                null,
                LocaleBuilder().base(ConfigBuilder().build().style()).variant(Locales.defaults.selected()).build(),
                composer,
                0,
                3120,
                55290,
            )
            // These four calls match, by count, the three composer.A calls and the composer.G call
            // above. Keep them paired when editing the row.
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            // traceEventEnd runs under the same isTraceInProgress() condition as traceEventStart, so the two stay balanced.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
