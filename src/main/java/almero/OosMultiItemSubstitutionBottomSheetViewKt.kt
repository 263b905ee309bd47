package almero

import a3.j0_2
import a3.x_2

import androidx.compose.foundation.layout.q_2
import androidx.compose.foundation.layout.t_2
import androidx.compose.runtime.a4_2
import androidx.compose.runtime.f_2
import androidx.compose.runtime.g2_2
import androidx.compose.runtime.j_2
import androidx.compose.runtime.l3_2
import androidx.compose.runtime.l_2
import androidx.compose.runtime.o_2
import androidx.compose.runtime.q1_2
import androidx.compose.runtime.s2_2
import androidx.compose.ui.d_2
import androidx.compose.ui.platform.x4_2
import androidx.fragment.app.FragmentManager

import app.compose.NestedScrollableBottomSheet
import typography.ConfigBuilder
import dimens.Dimens
import app.readwrite.booleanOrFalse
import app.ui.util.LocalizedStrings
import shapes.CornerRadius
import textstyle.TextStyleBuilder
import app.theme.TextStyles

import c1.i_2
import c1.l0_2
import c1.n0_2

import com.jalladex.persistence.data.checkout.cart.OosSubstitutedItems
import com.cysanex.base.R
import com.teldatec.features.cart.R as CartR

import n1.k_2
import n1.m
import n1.r_2
import n1.y3_2

import y0.o0_2
import y0.p0_2

/**
 * Holds only the latest sheet. It is assigned only in showOosMultiItemSubstitutionBottomSheet, so
 * after a dismissal it keeps pointing at the old instance until the next call.
 */
private var bottomSheet: NestedScrollableBottomSheet? = null

private fun showBodyView(
    oosSubstitutedItems: List<OosSubstitutedItems>,
    selectedReplacementItems: g2.l_2<OosSubstitutedItems>,
    scrollState: p0_2,
    composer: l_2,
    changed: Int
) {
    val composer = composer.h(-1096383412)
    if (o_2.I()) o_2.U(
        -1096383412,
        changed,
        -1,
        "com.teldatec.features.cartv2.ui.compose.almero.BodyView (OosMultiItemSubstitutionBottomSheetView.kt:170)"
    )
    // Only the rows scroll, driven by the scrollState the sheet passes to its content lambda. The
    // title and description sit above this column, outside it.
    val scrollable = o0_2.f(d_2.a_5, scrollState, false, null, false, 14, null)
    composer.A(-483455358)
    val measurePolicy: j0_2 = i_2.a(c1.b_2.a.h(), i2.b_2.a.k(), composer, 0)
    composer.A(-1323940314)
    val compositionLocalMap = j_2.a(composer, 0)
    val compositionLocalMap2 = composer.q()
    val nodeApplier = c3.g_2.e0
    val owner = nodeApplier.a()
    val materializerOf = x_2.b(scrollable)
    if (composer.j() !is f_2) {
        j_2.c()
    }
    composer.G()
    if (composer.f()) {
        composer.o(owner)
    } else {
        composer.r()
    }
    val composer2 = a4_2.a(composer)
    a4_2.c(composer2, measurePolicy, nodeApplier.c())
    a4_2.c(composer2, compositionLocalMap2, nodeApplier.e())
    val keyHashSetter = nodeApplier.b()
    if (composer2.f() || composer2.B() != compositionLocalMap) {
        composer2.s(compositionLocalMap)
        composer2.w(compositionLocalMap, keyHashSetter)
    }
    materializerOf.invoke(s2_2.a(s2_2.b(composer)), composer, 0)
    composer.A(2058660585)
    val columnScopeInstance = c1.l_2.a
    composer.A(402706633)

    // One row per entry, in list order. An empty list leaves the scrollable column empty.
    for (oosItem in oosSubstitutedItems) {
        showSubstituteItemView(
            selectedReplacementItems,
            oosItem,
            composer,
            changed shr 3 and 14 or 64
        )
    }

    composer.Q()
    composer.Q()
    composer.u()
    composer.Q()
    composer.Q()
    if (o_2.I()) o_2.T()
    // Lets the runtime call this function again when the scope recomposes.
    val n = composer.k() ?: return
    n.a { composer: l_2, _: Int ->
        showBodyView(
            oosSubstitutedItems,
            selectedReplacementItems,
            scrollState,
            composer,
            g2_2.a(
                changed or 1
            )
        )
    }
}

private fun showHeaderWithMainContentView(
    oosSubstitutedItems: List<OosSubstitutedItems>,
    selectedReplacementItems: g2.l_2<OosSubstitutedItems>,
    scrollState: p0_2,
    composer: l_2,
    changed: Int
) {
    val composer = composer.h(-1430098405)
    if (o_2.I()) o_2.U(
        -1430098405,
        changed,
        -1,
        "com.teldatec.features.cartv2.ui.compose.almero.HeaderWithMainContentView (OosMultiItemSubstitutionBottomSheetView.kt:83)"
    )
    val padding = q_2.i(t_2.h(d_2.a_5, 0.0f, 1, null), Dimens.defaultSpacing())
    val horizontalAlignment = i2.b_2.a.g()
    val verticalArrangement = c1.b_2.a.o(Dimens.defaultSpacing())
    composer.A(-483455358)
    val measurePolicy: j0_2 = i_2.a(verticalArrangement, horizontalAlignment, composer, 48)
    composer.A(-1323940314)
    val compositionLocalMap = j_2.a(composer, 0)
    val compositionLocalMap2 = composer.q()
    val nodeApplier = c3.g_2.e0
    val owner = nodeApplier.a()
    val materializerOf = x_2.b(padding)
    if (composer.j() !is f_2) {
        j_2.c()
    }
    composer.G()
    if (composer.f()) {
        composer.o(owner)
    } else {
        composer.r()
    }
    val composer2 = a4_2.a(composer)
    a4_2.c(composer2, measurePolicy, nodeApplier.c())
    a4_2.c(composer2, compositionLocalMap2, nodeApplier.e())
    val keyHashSetter = nodeApplier.b()
    if (composer2.f() || composer2.B() != compositionLocalMap) {
        composer2.s(compositionLocalMap)
        composer2.w(compositionLocalMap, keyHashSetter)
    }
    materializerOf.invoke(s2_2.a(s2_2.b(composer)), composer, 0)
    composer.A(2058660585)
    val columnScopeInstance = c1.l_2.a
    val stringResourceShown = LocalizedStrings.rememberLocalizedString(
        CartR.string.choose_replacements,
        composer,
        0
    )
    val TestTag = x4_2.a(d_2.a_5, "choose_replacement_title")
    val align = q_2.m(
        t_2.h(TestTag, 0.0f, 1, null),
        0.0f,
        Dimens.defaultSpacing(),
        0.0f,
        0.0f,
        13,
        null
    )
    val titleStyle = TextStyleBuilder().font(ConfigBuilder().build().titleFont()).build()
    val textAlign = t3.j_2.h(t3.j_2.b.a())
    y3_2.b(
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
    y3_2.b(
        LocalizedStrings.rememberLocalizedString(CartR.string.please_select_items_desc, composer, 0),
        x4_2.a(d_2.a_5, "please_select_items_text"),
        0L,
        0L,
        null,
        null,
        null,
        0L,
        null,
        t3.j_2.h(t3.j_2.b.a()),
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
    showBodyView(
        oosSubstitutedItems,
        selectedReplacementItems,
        scrollState,
        composer,
        changed and 112 or 8 or (changed and 896)
    )
    composer.Q()
    composer.u()
    composer.Q()
    composer.Q()
    if (o_2.I()) o_2.T()
    val n = composer.k() ?: return
    n.a { composer: l_2, _: Int ->
        showHeaderWithMainContentView(
            oosSubstitutedItems,
            selectedReplacementItems,
            scrollState,
            composer,
            g2_2.a(
                changed or 1
            )
        )
    }
}

private fun showStickyFooterView(
    selectedReplacementItems: g2.l_2<OosSubstitutedItems>,
    onReplaceClickListener: Function1<List<OosSubstitutedItems>, Unit>,
    composer: l_2,
    changed: Int
) {
    var dirty = changed
    val composer = composer.h(-70780115)
    // Bits the caller left empty are filled here: 4 or 2 for selectedReplacementItems, and 32 or
    // 16 for the listener, depending on what composer.R and composer.D return.
    if (changed and 14 == 0) {
        dirty = (if (composer.R(selectedReplacementItems)) 4 else 2) or changed
    }
    if (changed and 112 == 0) {
        dirty = dirty or
                if (composer.D(onReplaceClickListener)) 32 else 16
    }
    // The mask 91 keeps bit 0 and the two-bit codes of both parameters. 18 = 2 + 16, the
    // false-result codes set above; for example, changed 0 with both checks false gives dirty 18.
    if (dirty and 91 == 18 && composer.i()) {
        composer.J()
    } else {
        if (o_2.I()) o_2.U(
            -70780115,
            dirty,
            -1,
            "com.teldatec.features.cartv2.ui.compose.almero.StickyFooterView (OosMultiItemSubstitutionBottomSheetView.kt:125)"
        )
        // The button is enabled only while at least one row is selected.
        val enabled = selectedReplacementItems.size > 0
        val testTag = t_2.h(d_2.a_5, 0.0f, 1, null)
        val padding = q_2.m(
            testTag,
            Dimens.defaultSpacing(),
            0.0f,
            Dimens.defaultSpacing(),
            Dimens.defaultSpacing(),
            2,
            null
        )
        val primaryBrand = k_2.a
        val buttonColors = primaryBrand.a(
            f3.c_2.a(R.color.color_primary, composer, 0),
            0L,
            TextStyles.accentColor().withAlpha(0.12f).toComposeColor(),
            0L,
            composer,
            k_2.l shl 12,
            10
        )
        val shape = i1.g_2.c(CornerRadius.Button.radius())
        val contentPadding = q_2.b(
            Dimens.buttonHorizontalPadding(),
            Dimens.buttonVerticalPadding()
        )
        composer.A(-487889628)
        // The click lambda is rebuilt when either parameter carries its true-result code (32 or 4)
        // or when nothing is stored yet. Otherwise the stored lambda is reused.
        val shouldUpdate =
            (dirty and 112 == 32) or (dirty and 14 == 4)
        var rememberedValue = composer.B()
        if (shouldUpdate || rememberedValue === l_2.a.a()) {
            // The list is read when the button is pressed, so the listener gets the selection as
            // it stands then, not as it was when the lambda was built.
            rememberedValue = { onReplaceClickListener.invoke(selectedReplacementItems) }
            composer.s(rememberedValue)
        }
        val onClick = rememberedValue as Function0<Unit>
        composer.Q()
        m.a(
            onClick,
            padding,
            enabled,
            null,
            null,
            shape,
            null,
            buttonColors,
            contentPadding,
            d2.c_2.b(
                composer,
                -1050633443,
                true,
                { _: n0_2, composer: l_2, changed: Int ->
                    if (changed and 81 == 16 && composer.i()) {
                        composer.J()
                    } else {
                        if (o_2.I()) o_2.U(
                            -1050633443,
                            changed,
                            -1,
                            "com.teldatec.features.cartv2.ui.compose.almero.StickyFooterView.<anonymous> (OosMultiItemSubstitutionBottomSheetView.kt:149)"
                        )
                        var replace: String
                        // With no selection the label is the plain replace string. Otherwise the
                        // count follows in parentheses, e.g. three items give label + " (3)".
                        if (selectedReplacementItems.size == 0) {
                            composer.A(414509494)
                            replace =
                                LocalizedStrings.rememberLocalizedString(
                                    com.cysanex.base.R.string.replace,
                                    composer,
                                    0
                                )
                            composer.Q()
                        } else {
                            composer.A(414512189)
                            replace = LocalizedStrings.rememberLocalizedString(
                                com.cysanex.base.R.string.replace,
                                composer,
                                0
                            ) + " (" + selectedReplacementItems.size + ")"
                            composer.Q()
                        }
                        val TestTag = x4_2.a(d_2.a_5, "replace_button")
                        val buttonTextStyle = TextStyleBuilder().font(ConfigBuilder().build().titleFont())
                            .color(TextStyles.buttonTextColor()).build()
                        y3_2.b(
                            replace,
                            TestTag,
                            0L,
                            0L,
                            null,
                            null,
                            null,
                            0L,
                            null,
                            t3.j_2.h(t3.j_2.b.a()),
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
                        if (o_2.I()) o_2.T()
                    }
                }),
            composer,
            805330944,
            72
        )
        if (o_2.I()) o_2.T()
    }
    val n = composer.k() ?: return
    n.a { composer: l_2, _: Int ->
        showStickyFooterView(
            selectedReplacementItems,
            onReplaceClickListener,
            composer,
            g2_2.a(
                changed or 1
            )
        )
    }
}

private fun showSubstituteItemView(
    selectedReplacementItems: g2.l_2<OosSubstitutedItems>,
    oosSubstitutedItems: OosSubstitutedItems,
    composer: l_2,
    changed: Int
) {
    val composer = composer.h(-848005388)
    if (o_2.I()) o_2.U(
        -848005388,
        changed,
        -1,
        "com.teldatec.features.cartv2.ui.compose.almero.SubstituteItemView (OosMultiItemSubstitutionBottomSheetView.kt:186)"
    )
    composer.A(1844930369)
    var rememberedValue = composer.B()
    // The flag is built only when nothing is stored yet, and it starts unselected. Later passes
    // reuse the stored one, so a selection survives redraws of this row.
    if (rememberedValue === l_2.a.a()) {
        rememberedValue = l3_2.j(false, null, 2, null)
        composer.s(rememberedValue)
    }
    // Whether this item is currently selected for replacement.
    val selectedState = rememberedValue as q1_2<Boolean>
    composer.Q()
    val originalProduct = oosSubstitutedItems.originalProduct
    // An item with no originalProduct, or whose product is null, draws nothing and can never be
    // added to the selection.
    if (originalProduct != null) {
        val cartProduct = originalProduct.product
        if (cartProduct == null) {
            // This early exit repeats the closing tail of the normal path, so the function is
            // still set up to run again before it returns.
            if (o_2.I()) o_2.T()
            val n = composer.k() ?: return
            n.a { composer: l_2, _: Int ->
                showSubstituteItemView(
                    selectedReplacementItems,
                    oosSubstitutedItems,
                    composer,
                    g2_2.a(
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
                selectedReplacementItems.remove(oosSubstitutedItems)
            } else {
                selectedReplacementItems.add(oosSubstitutedItems)
            }
        }
        val testTag = t_2.h(
            x4_2.a(d_2.a_5, "substitute_item_view"),
            0.0f,
            1,
            null
        )
        val shape = i1.g_2.c(CornerRadius.Item.radius())
        val clip = l2.e_2.a(testTag, shape)
        val clickable = androidx.compose.foundation.e_2.e(
            clip,
            false,
            null,
            null,
            onItemClick,
            7,
            null
        )
        val verticalAlignment = i2.b_2.a.i()
        composer.A(693286680)
        val measurePolicy2: j0_2 = l0_2.a(c1.b_2.a.g(), verticalAlignment, composer, 48)
        composer.A(-1323940314)
        val compositionLocalMap = j_2.a(composer, 0)
        val localMap = composer.q()
        val nodeApplier = c3.g_2.e0
        val owner = nodeApplier.a()
        val materializerOf = x_2.b(clickable)
        if (composer.j() !is f_2) {
            j_2.c()
        }
        composer.G()
        if (composer.f()) {
            composer.o(owner)
        } else {
            composer.r()
        }
        val composer2 = a4_2.a(composer)
        a4_2.c(composer2, measurePolicy2, nodeApplier.c())
        a4_2.c(composer2, localMap, nodeApplier.e())
        val keyHashSetter = nodeApplier.b()
        if (composer2.f() || composer2.B() != compositionLocalMap) {
            composer2.s(compositionLocalMap)
            composer2.w(compositionLocalMap, keyHashSetter)
        }
        materializerOf.invoke(s2_2.a(s2_2.b(composer)), composer, 0)
        composer.A(2058660585)
        val rowScopeInstance = c1.o0_2.a
        // The checkbox draws the same flag that the row click flips.
        r_2.a(
            isItemSelected(selectedState),
            null,
            x4_2.a(
                d_2.a_5,
                "substitute_checkbox_button"
            ),
            false,
            null,
            n1.q_2.a.a(
                TextStyles.accentColor().toComposeColor(),
                0L,
                0L,
                0L,
                0L,
                composer,
                n1.q_2.b shl 15,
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
        composer.Q()
        composer.u()
        composer.Q()
        composer.Q()
        if (o_2.I()) o_2.T()
        val n = composer.k() ?: return
        n.a { composer: l_2, _: Int ->
            showSubstituteItemView(
                selectedReplacementItems,
                oosSubstitutedItems,
                composer,
                g2_2.a(
                    changed or 1
                )
            )
        }
        return
    }
    if (o_2.I()) o_2.T()
    val n = composer.k() ?: return
    n.a { composer: l_2, _: Int ->
        showSubstituteItemView(
            selectedReplacementItems,
            oosSubstitutedItems,
            composer,
            g2_2.a(
                changed or 1
            )
        )
    }
}

private fun isItemSelected(selectedState: q1_2<Boolean>): Boolean {
    return selectedState.getValue_2()
}

private fun setItemSelected(selectedState: q1_2<Boolean>, value: Boolean) {
    selectedState.setValue(value)
}

internal fun getBottomSheet(): NestedScrollableBottomSheet? {
    return bottomSheet
}

fun showOosMultiItemSubstitutionBottomSheet(
    fragmentManager: FragmentManager,
    oosItems: List<OosSubstitutedItems>,
    onReplaceClickListener: Function1<List<OosSubstitutedItems>, Unit>
) {
    // A sheet that is still visible blocks a second one. A null sheet counts as not visible, so
    // the first call always goes ahead.
    if (bottomSheet?.isVisible.booleanOrFalse()) {
        return
    }

    // One list per call, shared by the footer and the content lambdas, so row toggles, the button
    // count and its enabled state all read the same items. Each new call starts with an empty
    // selection.
    val selectedReplacementItems: g2.l_2<OosSubstitutedItems> =
        l3_2.f()
    val footerContent: (l_2, Int) -> Unit = { composer, changed ->
        if (changed and 11 == 2 && composer.i()) {
            composer.J()
        } else {
            if (o_2.I()) o_2.U(
                -624898664,
                changed,
                -1,
                "com.teldatec.features.cartv2.ui.compose.almero.showOosMultiItemSubstitutionBottomSheet.<anonymous> (OosMultiItemSubstitutionBottomSheetView.kt:59)"
            )
            composer.A(1887539236)
            // ReplaceClickHandler is rebuilt only when composer.R returns true for
            // onReplaceClickListener or when nothing is stored yet.
            val shouldUpdate = composer.R(onReplaceClickListener)
            var rememberedValue = composer.B()
            if (shouldUpdate || rememberedValue === l_2.a.a()) {
                rememberedValue = ReplaceClickHandler(onReplaceClickListener)
                composer.s(rememberedValue)
            }
            val onReplace = rememberedValue as Function1<List<OosSubstitutedItems>, Unit>
            composer.Q()
            // Passes 0, leaving every parameter bit for showStickyFooterView to fill in itself.
            showStickyFooterView(selectedReplacementItems, onReplace, composer, 0)
            if (o_2.I()) o_2.T()
        }
    }
    val content: (p0_2, l_2, Int) -> Unit = { scrollState, composer, changed ->
        var dirty = changed
        if (dirty and 14 == 0) {
            // Same slot filling as in showStickyFooterView: 4 or 2 for scrollState.
            dirty = dirty or if (composer.R(scrollState)) 4 else 2
        }
        if (dirty and 91 == 18 && composer.i()) {
            composer.J()
        } else {
            if (o_2.I()) o_2.U(
                -791777595,
                dirty,
                -1,
                "com.teldatec.features.cartv2.ui.compose.almero.showOosMultiItemSubstitutionBottomSheet.<anonymous> (OosMultiItemSubstitutionBottomSheetView.kt:68)"
            )
            // Shifts the scrollState bits from slot one (mask 14) to slot three (mask 896), which
            // is its position in showHeaderWithMainContentView. For example, dirty 4 gives 4 shl 6
            // = 256, and or 8 gives 264.
            showHeaderWithMainContentView(oosItems, selectedReplacementItems, scrollState, composer, dirty shl 6 and 896 or 8)
            if (o_2.I()) o_2.T()
        }
    }

    // Every call overwrites the module reference, so getBottomSheet and ReplaceClickHandler only
    // reach the most recently created sheet.
    bottomSheet = NestedScrollableBottomSheet()
        .withDraggable(true)
        .withContent(d2.c_2.c(-624898664, true, footerContent), d2.c_2.c(-791777595, true, content))

    // This tag names the sheet inside the fragment manager.
    bottomSheet?.show(fragmentManager, "OosMultiItemSubstitutionBottomSheet")
}
