package app.ui.selector

import androidx.compose.runtime.currentCompositeKeyHash
import androidx.compose.runtime.invalidApplier
import androidx.compose.material.Text
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.layout.modifierMaterializerOf
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.runtime.Updater
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.updateChangedFlags

/**
 * Renders the icon, label and sub-heading of selectorContentParams, in that order.
 */
class SelectorContentImpl(
    private val selectorContentParams: ItemBuilder.Content
) {
    fun renderImageTopContent(composer: Composer, changed: Int) {
        val restartGroup = composer.startRestartGroup(-1398960475)
        if (isTraceInProgress()) {
            traceEventStart(
                -1398960475,
                changed,
                -1,
                "com.example.designsystem.widgets.selectors.SelectorContentImpl.imageTopContent (SelectorContentImpl.kt:35)"
            )
        }

        val contentAlignment = androidx.compose.ui.Alignment.CenterHorizontally
        val verticalArrangement = androidx.compose.foundation.layout.Arrangement.Center
        restartGroup.startReplaceableGroup(-483455358)
        val baseModifier = Modifier
        val measurePolicy = columnMeasurePolicy(verticalArrangement, contentAlignment, restartGroup, 54)
        restartGroup.startReplaceableGroup(-1323940314)
        val compositeKeyHash = currentCompositeKeyHash(restartGroup, 0)
        val localMap = restartGroup.currentCompositionLocalMap
        val nodeCompanion = androidx.compose.ui.node.ComposeUiNode.Companion
        val nodeFactory = nodeCompanion.Constructor
        val modifierContent = modifierMaterializerOf(baseModifier)
        if (restartGroup.applier !is androidx.compose.runtime.Applier<*>) {
            invalidApplier()
        }
        restartGroup.startReusableNode()
        if (restartGroup.inserting) {
            restartGroup.createNode(nodeFactory)
        } else {
            restartGroup.useNode()
        }
        val updater = Updater<androidx.compose.ui.node.ComposeUiNode>(restartGroup)

        updater.set(measurePolicy, nodeCompanion.SetMeasurePolicy)
        updater.set(localMap, nodeCompanion.SetResolvedCompositionLocals)
        val setCompositeKeyHash = nodeCompanion.SetCompositeKeyHash

        // The key hash is written only when updater.inserting is true or the hash differs from the
        // stored one, so unchanged passes skip the write.
        if (updater.inserting || updater.rememberedValue() != compositeKeyHash) {
            updater.updateRememberedValue(compositeKeyHash)

            updater.apply(
                compositeKeyHash,
                setCompositeKeyHash
            )
        }

        modifierContent.invoke(
            SkippableUpdater<androidx.compose.ui.node.ComposeUiNode>(restartGroup),
            restartGroup, 0
        )

        restartGroup.startReplaceableGroup(2058660585)
        val icon = selectorContentParams.icon
        // Each optional element opens its own group whether or not it renders. This keeps the
        // group layout the same for empty and filled params.
        restartGroup.startReplaceableGroup(20796984)
        // The spacer sized by spacing is added only after an icon; with no icon, no spacing is
        // emitted.
        if (icon != null) {
            icon.render(restartGroup, 8)
            Spacer(
                baseModifier.padding(end = selectorContentParams.spacing),
                restartGroup,
                0
            )
        }
        restartGroup.endReplaceableGroup()

        restartGroup.startReplaceableGroup(20802492)
        // An empty label emits no text, and maxLines applies to the label only.
        if (selectorContentParams.label.length > 0) {
            Text(
                selectorContentParams.label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                selectorContentParams.maxLines, 0, null, selectorContentParams.labelStyle, restartGroup, 0, 0, 57342
            )
        }
        restartGroup.endReplaceableGroup()

        restartGroup.startReplaceableGroup(20812007)
        if (selectorContentParams.subHeading.length > 0) {
            Text(
                selectorContentParams.subHeading, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                0, 0, null, selectorContentParams.subHeadingStyle, restartGroup, 0, 0, 65534
            )
        }
        restartGroup.endReplaceableGroup()

        // Groups close in reverse of their opening: the content group, then u(), then the
        // -1323940314 and -483455358 groups.
        restartGroup.endReplaceableGroup()

        restartGroup.endNode()

        restartGroup.endReplaceableGroup()

        restartGroup.endReplaceableGroup()

        if (isTraceInProgress()) {
            traceEventEnd()
        }

        val endRestartGroup = restartGroup.endRestartGroup()
        // A restart redraws with changed or 1 and reuses the same selectorContentParams.
        endRestartGroup?.updateScope { nextComposer: Composer, _: Int ->
            renderImageTopContent(nextComposer, updateChangedFlags(changed or 1))
        }
    }
}
