/*
 * Holds one cached composable lambda that draws an ad badge: a padded row with capped height,
 * holding a single ellipsized, non-wrapping text in the badge color. The lambda opens nested
 * groups and a layout node on the Composer, sets the node's measure policy, composition locals and
 * key hash, applies the modifier and emits the Text. It then closes everything in reverse order,
 * with optional tracing around the whole body.
 */
package prinonix

import androidx.compose.ui.Alignment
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
import androidx.compose.ui.layout.modifierMaterializerOf
import localization.Locales
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.RowScopeInstance
import styling.LocaleBuilder
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import androidx.compose.material.Text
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
            val verticalAlignment = Alignment.CenterVertically
            val baseModifier = Modifier
            val startPadding = 6f.dp
            val verticalPadding = 2f
            val bottomPadding = verticalPadding.dp
            // Padding is outside the height cap, so the row's content is limited to 40dp tall,
            // while the whole row can reach 40 + 2 + 2 = 44dp and has 6 + 12 = 18dp of horizontal
            // padding.
            val rowModifier = baseModifier.padding(startPadding, verticalPadding.dp, 12f.dp, bottomPadding).heightIn(
                max = 40f.dp,
            )
            // Row layout holding the ad badge text, emitted inline
            composer.startReplaceableGroup(693286680)
            // With a Start arrangement and centered vertical alignment, the text sits at the
            // leading edge after the padding and is centered in the row's height.
            val measurePolicy = rowMeasurePolicy(Arrangement.Start, verticalAlignment, composer, 48)
            composer.startReplaceableGroup(-1323940314)
            val compositeKeyHash = currentCompositeKeyHash(composer, 0)
            val localMap = composer.currentCompositionLocalMap
            val nodeFactory = ComposeUiNode.Companion
            val creator = nodeFactory.Constructor
            val skippableContent = modifierMaterializerOf(rowModifier)
            // The row's node needs a UI applier; with any other applier, composition is stopped
            // through invalidApplier.
            if (composer.applier !is Applier) {
                invalidApplier()
            }
            composer.startReusableNode()
            // On first composition a new layout node is created; on recomposition the existing
            // node is reused and only the properties set below are updated.
            if (composer.inserting) {
                composer.createNode(creator)
            } else {
                composer.useNode()
            }
            val updater = Updater<androidx.compose.ui.node.ComposeUiNode>(composer)
            // Measure policy and composition locals are set on every pass; Updater.set writes a
            // value only when the node is new or the value changed.
            updater.set(measurePolicy, nodeFactory.SetMeasurePolicy)
            updater.set(localMap, nodeFactory.SetResolvedCompositionLocals)
            val setKeyHash = nodeFactory.SetCompositeKeyHash
            // The key hash is rewritten only when updater.inserting is true or the stored value differs
            // from compositeKeyHash.
            if (updater.inserting || updater.rememberedValue() != compositeKeyHash) {
                updater.updateRememberedValue(compositeKeyHash)
                updater.apply(compositeKeyHash, setKeyHash)
            }
            // Materializes rowModifier in the current composition and attaches the result to the
            // node.
            skippableContent.invoke(SkippableUpdater<androidx.compose.ui.node.ComposeUiNode>(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)
            val rowScope = RowScopeInstance
            // The label comes from the badge_ad_text resource and uses the shared adBadgeText
            // color, with ellipsized overflow and soft wrap off; the style is rebuilt from
            // ConfigBuilder and the selected default locale on every composition.
            Text(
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
                TextOverflow.Ellipsis,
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
            // These four calls match, by count, the three startReplaceableGroup calls and the startReusableNode call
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
