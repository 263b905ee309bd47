package com.jalladex.carrefouruae.feature.wishlistv2.view

import a3.x_2

import androidx.compose.foundation.layout.f_2
import androidx.compose.foundation.layout.h_2
import androidx.compose.runtime.a4_2
import androidx.compose.runtime.j_2
import androidx.compose.runtime.l_2
import androidx.compose.runtime.o_2
import androidx.compose.runtime.s2_2
import androidx.compose.ui.d_2

import c1.n0_2

import c3.g_2

import d2.c_2

import i2.b_2

import i3.m0_2

import n1.m1_2
import n1.y3_2

import o2.u1_2

import x3.y_2

/**
 * Toolbar body. The back button and the "title (count)" text are always drawn; the options button
 * is drawn only while showOptionsState is true.
 */
internal class ToolbarWishlistContent(
    private val onBack: () -> Unit,
    private val title: String,
    private val count: Int,
    private val activity: WishlistDetailActivityV2,
    private val onOptions: () -> Unit
) : (n0_2, l_2, Int) -> Unit {

    override fun invoke(topAppBarScope: n0_2, composer: l_2, changed: Int) {
        val actionValue: () -> Unit

        // Masking with 0x51 keeps bits 0, 4 and 6, and the body is skipped only when that gives
        // exactly 0x10. For example, changed = 0x10 skips, while 0x11 and 0x50 do not.
        if ((changed and 0x51) == 0x10 && composer.i()) {
            composer.J()
        } else {
            if (o_2.I()) {
                o_2.U(
                    -1559277644,
                    changed,
                    -1,
                    "com.jalladex.carrefouruae.feature.wishlistv2.view.WishlistDetailActivityV2.ToolbarWishlistDetailPage.<anonymous> (WishlistDetailActivityV2.kt:157)"
                )
            }
            // Box holding the back button, the title and the optional options button
            val modifier = androidx.compose.foundation.layout.t_2.f(d_2.a_5, 0.0f, 1, null)
            composer.A(733328855)
            val alignment = b_2.a
            val positionAlignment = alignment.o()
            val boxMeasure = f_2.g(positionAlignment, false, composer, 0)
            composer.A(-1323940314)
            val groupKey = j_2.a(composer, 0)
            val currentCompositionLocal = composer.q()
            val applier = g_2.e0
            val factory = applier.a()
            val materialize = x_2.b(modifier)
            if (!(composer.j() is androidx.compose.runtime.f_2)) {
                j_2.c()
            }
            composer.G()
            if (composer.f()) {
                composer.o(factory)
            } else {
                composer.r()
            }
            val composer1 = a4_2.a(composer)
            a4_2.c(composer1, boxMeasure, applier.c())
            a4_2.c(composer1, currentCompositionLocal, applier.e())
            val setBlock = applier.b()
            // setBlock runs only when composer1.f() is true or the stored value differs from
            // groupKey, not on every pass.
            if (composer1.f() || composer1.B() != groupKey) {
                composer1.s(groupKey)
                composer1.w(groupKey, setBlock)
            }
            materialize.invoke(s2_2.a(s2_2.b(composer)), composer, 0)
            composer.A(2058660585)
            val boxScope = h_2.a
            composer.A(547683927)
            val backKey = onBack
            val dirty = composer.R(backKey)
            var saveValue = composer.B()
            // The cached callback is reused unless onBack changed or nothing is stored yet, so
            // m1_2.a gets the same instance across passes.
            if (dirty || saveValue == l_2.a.a()) {
                saveValue = ToolbarNavigationCallback(onBack)
                composer.s(saveValue)
            }
            @Suppress("UNCHECKED_CAST")
            val navCallback = saveValue as () -> Unit
            composer.Q()
            val backContentDesc = c_2.b(composer, -462493486, true, ToolbarBackIconContent(activity))
            m1_2.a(
                navCallback,
                boxScope.a(d_2.a_5, alignment.h()),
                false,
                null,
                backContentDesc,
                composer,
                24576,
                12
            )
            // For example, title "Party" with count 3 gives "Party (3)"; a count of 0 is still
            // shown as "(0)".
            val fullTitle = "$title ($count)"
            val titleTextColor = if (WishlistDetailActivityV2.isDarkToolbar(activity)) {
                u1_2.b.a()
            } else {
                u1_2.b.i()
            }
            y3_2.b(
                fullTitle,
                boxScope.a(d_2.a_5, alignment.e()),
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
                m0_2(
                    titleTextColor,
                    y_2.g(20),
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
            // This call runs whether or not options are shown, so both branches keep the same call
            // structure.
            composer.A(547720658)
            // The cast fails and throws if the state holds null or a non-Boolean.
            val showOptions =
                WishlistDetailActivityV2.showOptionsState(activity).value as Boolean
            if (showOptions) {
                composer.A(547723322)
                val optionsKey = onOptions
                val optionsDirty = composer.R(optionsKey)
                val resolvedOptions = composer.B()
                // This uses the same caching rule as the back callback, keyed on onOptions.
                if (optionsDirty || resolvedOptions == l_2.a.a()) {
                    actionValue = ToolbarOptionsCallback(onOptions)
                    composer.s(actionValue)
                } else {
                    @Suppress("UNCHECKED_CAST")
                    actionValue = resolvedOptions as () -> Unit
                }
                composer.Q()
                val optionsContentDesc = c_2.b(composer, 1527276247, true, ToolbarOptionsIconContent(activity))
                m1_2.a(
                    actionValue,
                    boxScope.a(d_2.a_5, alignment.f()),
                    false,
                    null,
                    optionsContentDesc,
                    composer,
                    24576,
                    12
                )
            }
            // These five calls match, in reverse order, A(547720658), A(2058660585), G(),
            // A(-1323940314) and A(733328855). Keep the counts equal when adding or removing any
            // of them.
            composer.Q()
            composer.Q()
            composer.u()
            composer.Q()
            composer.Q()
            if (o_2.I()) {
                o_2.T()
            }
        }
    }
}
