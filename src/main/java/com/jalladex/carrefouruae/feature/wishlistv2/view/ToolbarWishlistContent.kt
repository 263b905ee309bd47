/*
 * Composable body of the wishlist detail toolbar row. It lays out a full-size Box with a back
 * button at the start, a centered title of the form "title (count)" and, only when the activity's
 * showOptionsState holds true, an options button at the end. The click handlers for back and
 * options are remembered in the composer and rebuilt only when onBack or onOptions change. The
 * icons come from ToolbarBackIconContent and ToolbarOptionsIconContent. Each group and node opened
 * here is closed in reverse order before the trace ends.
 */
package com.jalladex.carrefouruae.feature.wishlistv2.view

import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.runtime.currentCompositeKeyHash
import androidx.compose.runtime.invalidApplier
import androidx.compose.material.Text
import androidx.compose.ui.layout.modifierMaterializerOf
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.runtime.Updater
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.ui.Modifier

import androidx.compose.foundation.layout.RowScope

import androidx.compose.ui.node.ComposeUiNode

import androidx.compose.ui.Alignment

import androidx.compose.ui.text.TextStyle

import androidx.compose.material.IconButton
import androidx.compose.ui.graphics.Color

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.internal.composableLambda

/**
 * onBack and onOptions become the click handlers, title and count form the heading, and activity
 * supplies toolbar darkness and whether the options button appears.
 */
internal class ToolbarWishlistContent(
    private val onBack: () -> Unit,
    private val title: String,
    private val count: Int,
    private val activity: WishlistDetailActivityV2,
    private val onOptions: () -> Unit
) : (RowScope, Composer, Int) -> Unit {

    override fun invoke(topAppBarScope: RowScope, composer: Composer, changed: Int) {
        // Assigned only inside the showOptions branch, either from the remembered value or as a
        // new callback.
        val actionValue: () -> Unit

        // Mask 0x51 keeps bits 0, 4 and 6, and the body is skipped only when that gives exactly
        // 0x10 and composer.skipping holds; for example, changed = 0x10 skips, while 0x11 or 0x50
        // always run.
        if ((changed and 0x51) == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1559277644,
                    changed,
                    -1,
                    "com.jalladex.carrefouruae.feature.wishlistv2.view.WishlistDetailActivityV2.ToolbarWishlistDetailPage.<anonymous> (WishlistDetailActivityV2.kt:157)"
                )
            }
            // Box holding the back button, the title and the optional options button
            val modifier = Modifier.fillMaxSize()
            // Opens the outer Box group, which the last endReplaceableGroup below closes.
            composer.startReplaceableGroup(733328855)
            val alignment = Alignment
            val positionAlignment = alignment.TopStart
            // The Box measure policy aligns children TopStart, and false means children do not
            // receive the Box's minimum constraints.
            val boxMeasure = maybeCachedBoxMeasurePolicy(positionAlignment, false, composer, 0)
            composer.startReplaceableGroup(-1323940314)
            // This hash identifies the position in the composition and is written to the node
            // further down only when it changes.
            val groupKey = currentCompositeKeyHash(composer, 0)
            val currentCompositionLocal = composer.currentCompositionLocalMap
            val applier = ComposeUiNode.Companion
            val factory = applier.Constructor
            val materialize = modifierMaterializerOf(modifier)
            // Calls invalidApplier unless the composer's applier is an Applier.
            if (!(composer.applier is androidx.compose.runtime.Applier)) {
                invalidApplier()
            }
            composer.startReusableNode()
            // A new node is created only while inserting; on recomposition the existing node is
            // reused.
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            val composer1 = Updater<androidx.compose.ui.node.ComposeUiNode>(composer)
            // Updater.set writes the measure policy and composition locals only when they differ
            // from what is already stored.
            composer1.set(boxMeasure, applier.SetMeasurePolicy)
            composer1.set(currentCompositionLocal, applier.SetResolvedCompositionLocals)
            val setBlock = applier.SetCompositeKeyHash
            // setBlock runs only when composer1.inserting is true or the stored value differs from
            // groupKey, not on every pass.
            if (composer1.inserting || composer1.rememberedValue() != groupKey) {
                composer1.updateRememberedValue(groupKey)
                composer1.apply(groupKey, setBlock)
            }
            // Applies the fillMaxSize modifier to the Box node.
            materialize.invoke(SkippableUpdater<androidx.compose.ui.node.ComposeUiNode>(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)
            val boxScope = BoxScopeInstance
            // Group that holds the remembered back callback; it closes right after the cast below.
            composer.startReplaceableGroup(547683927)
            val backKey = onBack
            val dirty = composer.changed(backKey)
            var saveValue = composer.rememberedValue()
            // The cached callback is reused unless onBack changed or nothing is stored yet, so
            // IconButton gets the same instance across passes.
            if (dirty || saveValue == Composer.Empty) {
                saveValue = ToolbarNavigationCallback(onBack)
                composer.updateRememberedValue(saveValue)
            }
            @Suppress("UNCHECKED_CAST")
            val navCallback = saveValue as () -> Unit
            composer.endReplaceableGroup()
            // The back icon content is keyed by the same id that ToolbarBackIconContent uses for
            // tracing.
            val backContentDesc = composableLambda(composer, -462493486, true, ToolbarBackIconContent(activity))
            // The back button is aligned CenterStart in the Box.
            IconButton(
                navCallback,
                with(boxScope) { Modifier.align(alignment.CenterStart) },
                false,
                null,
                backContentDesc,
                composer,
                24576,
                12
            )
            // For example, title "Gifts" with count 3 gives "Gifts (3)", and a count of 0 still
            // shows "(0)".
            val fullTitle = "$title ($count)"
            // Black when isDarkToolbar is true and white otherwise, matching the icon tints.
            val titleTextColor = if (WishlistDetailActivityV2.isDarkToolbar(activity)) {
                Color.Black
            } else {
                Color.White
            }
            // Aligned to the Box center with centered text at 20 sp in titleTextColor.
            Text(
                fullTitle,
                with(boxScope) { Modifier.align(alignment.Center) },
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                androidx.compose.ui.text.style.TextAlign.Center,
                0L,
                0,
                false,
                0,
                0,
                null,
                TextStyle(
                    titleTextColor,
                    20.sp,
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
                    16777212,
                    null
                ),
                composer,
                0,
                0,
                65020
            )
            // This group opens whether or not options are shown, so the start and end calls match
            // on both paths.
            composer.startReplaceableGroup(547720658)
            val showOptions =
                WishlistDetailActivityV2.showOptionsState(activity).value as Boolean
            // When false, no options button is composed and onOptions is not remembered on this
            // pass.
            if (showOptions) {
                composer.startReplaceableGroup(547723322)
                val optionsKey = onOptions
                val optionsDirty = composer.changed(optionsKey)
                val resolvedOptions = composer.rememberedValue()
                // Same reuse rule as the back callback: a new ToolbarOptionsCallback is stored
                // only when onOptions changed or nothing is stored yet.
                if (optionsDirty || resolvedOptions == Composer.Empty) {
                    actionValue = ToolbarOptionsCallback(onOptions)
                    composer.updateRememberedValue(actionValue)
                } else {
                    @Suppress("UNCHECKED_CAST")
                    actionValue = resolvedOptions as () -> Unit
                }
                composer.endReplaceableGroup()
                // The options icon content is keyed by the same id that ToolbarOptionsIconContent
                // uses for tracing.
                val optionsContentDesc = composableLambda(composer, 1527276247, true, ToolbarOptionsIconContent(activity))
                // The options button is aligned CenterEnd in the Box.
                IconButton(
                    actionValue,
                    with(boxScope) { Modifier.align(alignment.CenterEnd) },
                    false,
                    null,
                    optionsContentDesc,
                    composer,
                    24576,
                    12
                )
            }
            // Closes, in order, the options visibility group, the Box content group, the node, and
            // then the two outer groups.
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            // Closes the trace section opened at the start of this body.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
