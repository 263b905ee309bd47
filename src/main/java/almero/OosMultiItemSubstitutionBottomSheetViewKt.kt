/*
 * Builds and shows a draggable bottom sheet where the user ticks out-of-stock cart entries to
 * replace and then confirms with a footer button. showOosMultiItemSubstitutionBottomSheet creates
 * one snapshot list of selected entries per call and hands it to two composable lambdas. One
 * lambda draws a title, a description and a scrollable column with a row per entry. The other
 * draws the replace button. Row clicks add their entry to that list or remove it, and the button
 * reads the list's size for its enabled state and label. A button press goes through
 * ReplaceClickHandler, which dismisses the sheet held in the module-level field before passing the
 * list on.
 */
package almero

import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.runtime.currentCompositeKeyHash
import androidx.compose.runtime.invalidApplier
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.material.Text
import androidx.compose.material.Checkbox
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.layout.modifierMaterializerOf
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.material.Button
import androidx.compose.runtime.Updater
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.ui.Modifier
import androidx.fragment.app.FragmentManager

import app.compose.NestedScrollableBottomSheet
import typography.ConfigBuilder
import dimens.Dimens
import app.readwrite.booleanOrFalse
import app.ui.util.LocalizedStrings
import shapes.CornerRadius
import textstyle.TextStyleBuilder
import app.theme.TextStyles

import androidx.compose.foundation.layout.RowScope

import com.jalladex.persistence.data.checkout.cart.OosSubstitutedItems
import com.cysanex.base.R
import com.teldatec.features.cart.R as CartR

import androidx.compose.material.ButtonDefaults
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.clickable
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.draw.clip
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.internal.composableLambda

/**
 * Null until the first show call. The guard at the start of each show call reads it, and so does
 * ReplaceClickHandler through getOosBottomSheet.
 */
private var bottomSheet: NestedScrollableBottomSheet? = null

/**
 * Emits a column whose vertical scroll follows the sheet's ScrollState and adds one row per entry,
 * in list order. It has no skip check, so every run re-emits all rows. An empty list yields an
 * empty column.
 */
private fun showBodyView(
    oosSubstitutedItems: List<OosSubstitutedItems>,
    selectedReplacementItems: androidx.compose.runtime.snapshots.SnapshotStateList<OosSubstitutedItems>,
    scrollState: ScrollState,
    composer: Composer,
    changed: Int
) {
    // Every group or node started below must be ended in reverse order before endRestartGroup, or
    // the composer's group stack is left unbalanced.
    val composer = composer.startRestartGroup(-1096383412)
    if (isTraceInProgress()) traceEventStart(
        -1096383412,
        changed,
        -1,
        "com.teldatec.features.cartv2.ui.compose.almero.BodyView (OosMultiItemSubstitutionBottomSheetView.kt:170)"
    )
    val scrollable = Modifier.verticalScroll(scrollState)
    composer.startReplaceableGroup(-483455358)
    val measurePolicy: MeasurePolicy = columnMeasurePolicy(androidx.compose.foundation.layout.Arrangement.Top, androidx.compose.ui.Alignment.Start, composer, 0)
    composer.startReplaceableGroup(-1323940314)
    val compositionLocalMap = currentCompositeKeyHash(composer, 0)
    val compositionLocalMap2 = composer.currentCompositionLocalMap
    val nodeApplier = androidx.compose.ui.node.ComposeUiNode.Companion
    val owner = nodeApplier.Constructor
    val materializerOf = modifierMaterializerOf(scrollable)
    if (composer.applier !is Applier) {
        invalidApplier()
    }
    // On first composition (inserting) a new layout node is created; otherwise the node already in
    // this position is reused. Its measure policy and locals are then set. The key hash is applied
    // only when the node is new or the hash differs from the remembered one.
    composer.startReusableNode()
    if (composer.inserting) {
        composer.createNode(owner)
    } else {
        composer.useNode()
    }
    val composer2 = Updater<androidx.compose.ui.node.ComposeUiNode>(composer)
    composer2.set(measurePolicy, nodeApplier.SetMeasurePolicy)
    composer2.set(compositionLocalMap2, nodeApplier.SetResolvedCompositionLocals)
    val keyHashSetter = nodeApplier.SetCompositeKeyHash
    if (composer2.inserting || composer2.rememberedValue() != compositionLocalMap) {
        composer2.updateRememberedValue(compositionLocalMap)
        composer2.apply(compositionLocalMap, keyHashSetter)
    }
    materializerOf.invoke(SkippableUpdater<androidx.compose.ui.node.ComposeUiNode>(composer), composer, 0)
    composer.startReplaceableGroup(2058660585)
    val columnScopeInstance = androidx.compose.foundation.layout.ColumnScopeInstance
    composer.startReplaceableGroup(402706633)

    // Shifting right by 3 moves this function's bits for its second parameter (mask 112) into mask
    // 14, the slot where the row function takes the same list. For example, changed 32 gives 32
    // shr 3 = 4, 4 and 14 = 4, or 64 = 68.
    for (oosItem in oosSubstitutedItems) {
        showSubstituteItemView(
            selectedReplacementItems,
            oosItem,
            composer,
            changed shr 3 and 14 or 64
        )
    }

    // Closes, in reverse, the loop group, the content group, the node and then the two layout
    // groups.
    composer.endReplaceableGroup()
    composer.endReplaceableGroup()
    composer.endNode()
    composer.endReplaceableGroup()
    composer.endReplaceableGroup()
    if (isTraceInProgress()) traceEventEnd()
    // Lets the runtime call this function again when the scope recomposes.
    val n = composer.endRestartGroup() ?: return
    n.updateScope { composer: Composer, _: Int ->
        showBodyView(
            oosSubstitutedItems,
            selectedReplacementItems,
            scrollState,
            composer,
            updateChangedFlags(
                changed or 1
            )
        )
    }
}

/**
 * Emits a full-width padded column, centered horizontally and spaced by the default spacing. It
 * holds a centered title, a centered description in the description color and then the scrollable
 * item column. It has no skip check, so every run re-emits all three.
 */
private fun showHeaderWithMainContentView(
    oosSubstitutedItems: List<OosSubstitutedItems>,
    selectedReplacementItems: androidx.compose.runtime.snapshots.SnapshotStateList<OosSubstitutedItems>,
    scrollState: ScrollState,
    composer: Composer,
    changed: Int
) {
    val composer = composer.startRestartGroup(-1430098405)
    if (isTraceInProgress()) traceEventStart(
        -1430098405,
        changed,
        -1,
        "com.teldatec.features.cartv2.ui.compose.almero.HeaderWithMainContentView (OosMultiItemSubstitutionBottomSheetView.kt:83)"
    )
    val padding = Modifier.fillMaxWidth().padding(Dimens.defaultSpacing())
    val horizontalAlignment = androidx.compose.ui.Alignment.CenterHorizontally
    val verticalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(Dimens.defaultSpacing())
    composer.startReplaceableGroup(-483455358)
    val measurePolicy: MeasurePolicy = columnMeasurePolicy(verticalArrangement, horizontalAlignment, composer, 48)
    composer.startReplaceableGroup(-1323940314)
    val compositionLocalMap = currentCompositeKeyHash(composer, 0)
    val compositionLocalMap2 = composer.currentCompositionLocalMap
    val nodeApplier = androidx.compose.ui.node.ComposeUiNode.Companion
    val owner = nodeApplier.Constructor
    val materializerOf = modifierMaterializerOf(padding)
    if (composer.applier !is Applier) {
        invalidApplier()
    }
    composer.startReusableNode()
    if (composer.inserting) {
        composer.createNode(owner)
    } else {
        composer.useNode()
    }
    val composer2 = Updater<androidx.compose.ui.node.ComposeUiNode>(composer)
    composer2.set(measurePolicy, nodeApplier.SetMeasurePolicy)
    composer2.set(compositionLocalMap2, nodeApplier.SetResolvedCompositionLocals)
    val keyHashSetter = nodeApplier.SetCompositeKeyHash
    if (composer2.inserting || composer2.rememberedValue() != compositionLocalMap) {
        composer2.updateRememberedValue(compositionLocalMap)
        composer2.apply(compositionLocalMap, keyHashSetter)
    }
    materializerOf.invoke(SkippableUpdater<androidx.compose.ui.node.ComposeUiNode>(composer), composer, 0)
    composer.startReplaceableGroup(2058660585)
    val columnScopeInstance = androidx.compose.foundation.layout.ColumnScopeInstance
    // The title gets a test tag, full width and its own top padding on top of the column's
    // padding, and uses the title font.
    val stringResourceShown = LocalizedStrings.rememberLocalizedString(
        CartR.string.choose_replacements,
        composer,
        0
    )
    val TestTag = Modifier.testTag("choose_replacement_title")
    val align = TestTag.fillMaxWidth().padding(
        top = Dimens.defaultSpacing()
    )
    val titleStyle = TextStyleBuilder().font(ConfigBuilder().build().titleFont()).build()
    val textAlign = androidx.compose.ui.text.style.TextAlign.Center
    // Arguments go by position: text, modifier, center alignment as the tenth and style as the
    // seventeenth. All others are zero or null, and the last three integers are passed as they
    // stand.
    Text(
        stringResourceShown,
        align,
        0L,
        0L,
        null,
        null,
        null,
        0L,
        null,
        textAlign,
        0L,
        0,
        false,
        0,
        0,
        null,
        titleStyle,
        composer,
        0,
        0,
        65020
    )
    Text(
        LocalizedStrings.rememberLocalizedString(CartR.string.please_select_items_desc, composer, 0),
        Modifier.testTag("please_select_items_text"),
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
        TextStyleBuilder().font(ConfigBuilder().build().bodyFont())
            .color(TextStyles.descriptionTextColor()).build(),
        composer,
        48,
        0,
        65020
    )
    // Forwards this function's bits for its second and third parameters (masks 112 and 896)
    // unchanged, because showBodyView takes the list and scroll state in the same positions. For
    // example, changed 256 gives 0 or 8 or 256 = 264.
    showBodyView(
        oosSubstitutedItems,
        selectedReplacementItems,
        scrollState,
        composer,
        changed and 112 or 8 or (changed and 896)
    )
    composer.endReplaceableGroup()
    composer.endNode()
    composer.endReplaceableGroup()
    composer.endReplaceableGroup()
    if (isTraceInProgress()) traceEventEnd()
    val n = composer.endRestartGroup() ?: return
    n.updateScope { composer: Composer, _: Int ->
        showHeaderWithMainContentView(
            oosSubstitutedItems,
            selectedReplacementItems,
            scrollState,
            composer,
            updateChangedFlags(
                changed or 1
            )
        )
    }
}

/**
 * Draws the full-width replace button, disabled while nothing is selected and labelled with the
 * selection count. Unlike the other drawing functions here, it records which arguments changed and
 * can skip its whole body.
 */
private fun showStickyFooterView(
    selectedReplacementItems: androidx.compose.runtime.snapshots.SnapshotStateList<OosSubstitutedItems>,
    onReplaceClickListener: Function1<List<OosSubstitutedItems>, Unit>,
    composer: Composer,
    changed: Int
) {
    var dirty = changed
    val composer = composer.startRestartGroup(-70780115)
    // When the caller left a slot at zero, the composer is asked instead. Mask 14 then gets 4 if
    // the selected list changed or 2 if it stayed the same. Mask 112 gets 32 or 16 for the
    // listener.
    if (changed and 14 == 0) {
        dirty = (if (composer.changed(selectedReplacementItems)) 4 else 2) or changed
    }
    if (changed and 112 == 0) {
        dirty = dirty or
                if (composer.changedInstance(onReplaceClickListener)) 32 else 16
    }
    // It skips only when dirty and 91 equals 18, meaning the list reads 2, the listener reads 16
    // and bits 0, 3 and 6 are clear, and the composer allows skipping. Both unchanged gives 2 or
    // 16 = 18, so it skips. A changed list gives 20, and 20 and 91 = 16, so it draws.
    if (dirty and 91 == 18 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        if (isTraceInProgress()) traceEventStart(
            -70780115,
            dirty,
            -1,
            "com.teldatec.features.cartv2.ui.compose.almero.StickyFooterView (OosMultiItemSubstitutionBottomSheetView.kt:125)"
        )
        // Reading size here during composition makes this scope observe the snapshot list, so a
        // change in the selection redraws the button.
        val enabled = selectedReplacementItems.size > 0
        val testTag = Modifier.fillMaxWidth()
        // Padding goes on the start, end and bottom edges; the top edge gets none.
        val padding = testTag.padding(
            Dimens.defaultSpacing(),
            end = Dimens.defaultSpacing(),
            bottom = Dimens.defaultSpacing()
        )
        val primaryBrand = ButtonDefaults
        // The background comes from the primary color resource. The third color, the accent at
        // 0.12 alpha, is the disabled background, shown whenever the selection is empty.
        val buttonColors = primaryBrand.buttonColors(
            colorResource(R.color.color_primary, composer, 0),
            0L,
            TextStyles.accentColor().withAlpha(0.12f).toComposeColor(),
            0L,
            composer,
            ButtonDefaults.`$stable` shl 12,
            10
        )
        val shape = RoundedCornerShape(CornerRadius.Button.radius())
        val contentPadding = PaddingValues(
            Dimens.buttonHorizontalPadding(),
            Dimens.buttonVerticalPadding()
        )
        composer.startReplaceableGroup(-487889628)
        // The click lambda is rebuilt on first composition, when the listener bits read 32 or when
        // the list bits read 4; otherwise the remembered one is reused. It captures the list
        // object itself, so a click hands over whatever the list holds at that moment.
        val shouldUpdate =
            (dirty and 112 == 32) or (dirty and 14 == 4)
        var rememberedValue = composer.rememberedValue()
        if (shouldUpdate || rememberedValue === Composer.Empty) {
            rememberedValue = { onReplaceClickListener.invoke(selectedReplacementItems) }
            composer.updateRememberedValue(rememberedValue)
        }
        val onClick = rememberedValue as Function0<Unit>
        composer.endReplaceableGroup()
        Button(
            onClick,
            padding,
            enabled,
            null,
            null,
            shape,
            null,
            buttonColors,
            contentPadding,
            composableLambda(
                composer,
                -1050633443,
                true,
                { _: RowScope, composer: Composer, changed: Int ->
                    if (changed and 81 == 16 && composer.skipping) {
                        composer.skipToGroupEnd()
                    } else {
                        if (isTraceInProgress()) traceEventStart(
                            -1050633443,
                            changed,
                            -1,
                            "com.teldatec.features.cartv2.ui.compose.almero.StickyFooterView.<anonymous> (OosMultiItemSubstitutionBottomSheetView.kt:149)"
                        )
                        // The label is the localized replace text, followed by the count in
                        // parentheses once anything is selected; three entries give the text plus
                        // " (3)". Each branch has its own replaceable group, so switching branches
                        // swaps groups rather than reusing slots.
                        var replace: String
                        if (selectedReplacementItems.size == 0) {
                            composer.startReplaceableGroup(414509494)
                            replace =
                                LocalizedStrings.rememberLocalizedString(
                                    com.cysanex.base.R.string.replace,
                                    composer,
                                    0
                                )
                            composer.endReplaceableGroup()
                        } else {
                            composer.startReplaceableGroup(414512189)
                            replace = LocalizedStrings.rememberLocalizedString(
                                com.cysanex.base.R.string.replace,
                                composer,
                                0
                            ) + " (" + selectedReplacementItems.size + ")"
                            composer.endReplaceableGroup()
                        }
                        val TestTag = Modifier.testTag("replace_button")
                        val buttonTextStyle = TextStyleBuilder().font(ConfigBuilder().build().titleFont())
                            .color(TextStyles.buttonTextColor()).build()
                        Text(
                            replace,
                            TestTag,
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
                            buttonTextStyle,
                            composer,
                            48,
                            0,
                            65020
                        )
                        if (isTraceInProgress()) traceEventEnd()
                    }
                }),
            composer,
            805330944,
            72
        )
        if (isTraceInProgress()) traceEventEnd()
    }
    val n = composer.endRestartGroup() ?: return
    n.updateScope { composer: Composer, _: Int ->
        showStickyFooterView(
            selectedReplacementItems,
            onReplaceClickListener,
            composer,
            updateChangedFlags(
                changed or 1
            )
        )
    }
}

/**
 * Draws one clickable row for an entry: a checkbox showing the row's own remembered flag, then
 * renderItem for the entry. A click flips the flag and adds the entry to the shared list or
 * removes it. When originalProduct or its product is null the row draws nothing but still closes
 * its groups.
 */
private fun showSubstituteItemView(
    selectedReplacementItems: androidx.compose.runtime.snapshots.SnapshotStateList<OosSubstitutedItems>,
    oosSubstitutedItems: OosSubstitutedItems,
    composer: Composer,
    changed: Int
) {
    val composer = composer.startRestartGroup(-848005388)
    if (isTraceInProgress()) traceEventStart(
        -848005388,
        changed,
        -1,
        "com.teldatec.features.cartv2.ui.compose.almero.SubstituteItemView (OosMultiItemSubstitutionBottomSheetView.kt:186)"
    )
    // The flag is remembered before the null checks, so its slot sits in the same place whichever
    // path runs. It starts false on first composition whatever the shared list holds.
    composer.startReplaceableGroup(1844930369)
    var rememberedValue = composer.rememberedValue()
    if (rememberedValue === Composer.Empty) {
        rememberedValue = mutableStateOf(false)
        composer.updateRememberedValue(rememberedValue)
    }
    // Whether this item is currently selected for replacement.
    val selectedState = rememberedValue as MutableState<Boolean>
    composer.endReplaceableGroup()
    val originalProduct = oosSubstitutedItems.originalProduct
    if (originalProduct != null) {
        val cartProduct = originalProduct.product
        // A missing product ends here. The trace and restart group must still be closed and the
        // re-run scope registered, as on the other exits.
        if (cartProduct == null) {
            if (isTraceInProgress()) traceEventEnd()
            val n = composer.endRestartGroup() ?: return
            n.updateScope { composer: Composer, _: Int ->
                showSubstituteItemView(
                    selectedReplacementItems,
                    oosSubstitutedItems,
                    composer,
                    updateChangedFlags(
                        changed or 1
                    )
                )
            }
            return
        }
        // Toggles the selection and keeps the selected list in sync.
        val onItemClick: () -> Unit = {
            setItemSelected(
                selectedState,
                !isItemSelected(selectedState)
            )
            if (!isItemSelected(selectedState)) {
                // Reached when the click just cleared the flag. remove drops one equal entry and
                // the next click adds it back, so the flag and the entry's membership alternate
                // together.
                selectedReplacementItems.remove(oosSubstitutedItems)
            } else {
                selectedReplacementItems.add(oosSubstitutedItems)
            }
        }
        // The clip comes before clickable, so the pressed feedback follows the rounded item shape
        // across the full-width row.
        val testTag = Modifier.testTag("substitute_item_view").fillMaxWidth()
        val shape = RoundedCornerShape(CornerRadius.Item.radius())
        val clip = testTag.clip(shape)
        val clickable = clip.clickable(
            onClick = onItemClick
        )
        val verticalAlignment = androidx.compose.ui.Alignment.CenterVertically
        composer.startReplaceableGroup(693286680)
        val measurePolicy2: MeasurePolicy = rowMeasurePolicy(androidx.compose.foundation.layout.Arrangement.Start, verticalAlignment, composer, 48)
        composer.startReplaceableGroup(-1323940314)
        val compositionLocalMap = currentCompositeKeyHash(composer, 0)
        val localMap = composer.currentCompositionLocalMap
        val nodeApplier = androidx.compose.ui.node.ComposeUiNode.Companion
        val owner = nodeApplier.Constructor
        val materializerOf = modifierMaterializerOf(clickable)
        if (composer.applier !is Applier) {
            invalidApplier()
        }
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(owner)
        } else {
            composer.useNode()
        }
        val composer2 = Updater<androidx.compose.ui.node.ComposeUiNode>(composer)
        composer2.set(measurePolicy2, nodeApplier.SetMeasurePolicy)
        composer2.set(localMap, nodeApplier.SetResolvedCompositionLocals)
        val keyHashSetter = nodeApplier.SetCompositeKeyHash
        if (composer2.inserting || composer2.rememberedValue() != compositionLocalMap) {
            composer2.updateRememberedValue(compositionLocalMap)
            composer2.apply(compositionLocalMap, keyHashSetter)
        }
        materializerOf.invoke(SkippableUpdater<androidx.compose.ui.node.ComposeUiNode>(composer), composer, 0)
        composer.startReplaceableGroup(2058660585)
        val rowScopeInstance = androidx.compose.foundation.layout.RowScopeInstance
        // The checkbox has no change handler and its fourth argument, enabled, is false. It only
        // displays the flag, and selection changes come from the row's click.
        Checkbox(
            isItemSelected(selectedState),
            null,
            Modifier.testTag(
                "substitute_checkbox_button"
            ),
            false,
            null,
            androidx.compose.material.CheckboxDefaults.colors(
                TextStyles.accentColor().toComposeColor(),
                0L,
                0L,
                0L,
                0L,
                composer,
                androidx.compose.material.CheckboxDefaults.`$stable` shl 15,
                30
            ),
            composer,
            432,
            24
        )
        renderItem(
            false,
            cartProduct,
            originalProduct,
            composer,
            582
        )
        composer.endReplaceableGroup()
        composer.endNode()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        if (isTraceInProgress()) traceEventEnd()
        val n = composer.endRestartGroup() ?: return
        n.updateScope { composer: Composer, _: Int ->
            showSubstituteItemView(
                selectedReplacementItems,
                oosSubstitutedItems,
                composer,
                updateChangedFlags(
                    changed or 1
                )
            )
        }
        return
    }
    // Reached when originalProduct is null: nothing is drawn, but the restart group is still
    // closed and the scope registered.
    if (isTraceInProgress()) traceEventEnd()
    val n = composer.endRestartGroup() ?: return
    n.updateScope { composer: Composer, _: Int ->
        showSubstituteItemView(
            selectedReplacementItems,
            oosSubstitutedItems,
            composer,
            updateChangedFlags(
                changed or 1
            )
        )
    }
}

/**
 * The checkbox reads the flag here during composition, so the row redraws when the flag changes.
 */
private fun isItemSelected(selectedState: MutableState<Boolean>): Boolean {
    return selectedState.value
}

private fun setItemSelected(selectedState: MutableState<Boolean>, value: Boolean) {
    selectedState.setValue(value)
}

/**
 * Returns the last sheet stored by the show function, or null before the first call. The sheet may
 * already be dismissed.
 */
internal fun getOosBottomSheet(): NestedScrollableBottomSheet? {
    return bottomSheet
}

/**
 * Each shown sheet starts with an empty selection. The chosen entries reach onReplaceClickListener
 * only after ReplaceClickHandler has dismissed the stored sheet.
 */
fun showOosMultiItemSubstitutionBottomSheet(
    fragmentManager: FragmentManager,
    oosItems: List<OosSubstitutedItems>,
    onReplaceClickListener: Function1<List<OosSubstitutedItems>, Unit>
) {
    // A call made while the stored sheet reports visible is ignored, so that sheet keeps its
    // selection and listener.
    if (bottomSheet?.isVisible.booleanOrFalse()) {
        return
    }

    // Created per call and shared by both lambdas: rows write to it and the button reads it. A new
    // sheet therefore never sees an older selection.
    val selectedReplacementItems: androidx.compose.runtime.snapshots.SnapshotStateList<OosSubstitutedItems> =
        mutableStateListOf()
    // First lambda: draws the replace button. It skips when changed and 11 is 2 and the composer
    // is skipping. Changed 2 skips, while changed 3, with bit 0 set, gives 3 and draws.
    val footerContent: (Composer, Int) -> Unit = { composer, changed ->
        if (changed and 11 == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) traceEventStart(
                -624898664,
                changed,
                -1,
                "com.teldatec.features.cartv2.ui.compose.almero.showOosMultiItemSubstitutionBottomSheet.<anonymous> (OosMultiItemSubstitutionBottomSheetView.kt:59)"
            )
            // The listener is wrapped in a ReplaceClickHandler and remembered; a new wrapper is
            // built only when the composer reports the listener changed. Passing 0 as changed
            // makes the footer ask the composer about each argument itself.
            composer.startReplaceableGroup(1887539236)
            val shouldUpdate = composer.changed(onReplaceClickListener)
            var rememberedValue = composer.rememberedValue()
            if (shouldUpdate || rememberedValue === Composer.Empty) {
                rememberedValue = ReplaceClickHandler(onReplaceClickListener)
                composer.updateRememberedValue(rememberedValue)
            }
            val onReplace = rememberedValue as Function1<List<OosSubstitutedItems>, Unit>
            composer.endReplaceableGroup()
            showStickyFooterView(selectedReplacementItems, onReplace, composer, 0)
            if (isTraceInProgress()) traceEventEnd()
        }
    }
    val content: (ScrollState, Composer, Int) -> Unit = { scrollState, composer, changed ->
        var dirty = changed
        if (dirty and 14 == 0) {
            dirty = dirty or if (composer.changed(scrollState)) 4 else 2
        }
        if (dirty and 91 == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) traceEventStart(
                -791777595,
                dirty,
                -1,
                "com.teldatec.features.cartv2.ui.compose.almero.showOosMultiItemSubstitutionBottomSheet.<anonymous> (OosMultiItemSubstitutionBottomSheetView.kt:68)"
            )
            // The scroll-state bits in mask 14 are shifted left by 6 into mask 896, the
            // third-parameter slot, and 8 is or-ed in. For example, dirty 4 gives 256 and 896 =
            // 256, or 8 = 264.
            showHeaderWithMainContentView(oosItems, selectedReplacementItems, scrollState, composer, dirty shl 6 and 896 or 8)
            if (isTraceInProgress()) traceEventEnd()
        }
    }

    // Every call overwrites the module reference, so getOosBottomSheet and ReplaceClickHandler only
    // reach the most recently created sheet.
    bottomSheet = NestedScrollableBottomSheet()
        .withDraggable(true)
        .withContent(composableLambdaInstance(-624898664, true, footerContent), composableLambdaInstance(-791777595, true, content))

    // Shows the sheet just stored, through the given FragmentManager, under a fixed tag.
    bottomSheet?.show(fragmentManager, "OosMultiItemSubstitutionBottomSheet")
}
