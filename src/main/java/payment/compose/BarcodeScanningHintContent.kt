package payment.compose

import a3.j0_2
import a3.x_2
import androidx.compose.foundation.layout.q_2
import androidx.compose.foundation.layout.t_2
import androidx.compose.runtime.a4_2
import androidx.compose.runtime.f_2
import androidx.compose.runtime.j_2
import androidx.compose.runtime.l_2
import androidx.compose.runtime.o_2
import androidx.compose.runtime.s2_2
import androidx.compose.runtime.w_2
import androidx.compose.ui.d_2
import c1.b_2
import c1.i_2
import c1.k_2
import c3.g_2
import com.jalladex.carrefouruae.scanning.R
import i3.m0_2
import app.ui.util.LocalizedStrings
import n1.y3_2
import theme.ColorsSource

internal object BarcodeScanningHintContent : Function2<l_2, Int, Unit> {
    override fun invoke(composer: l_2, changed: Int) {
        // When this test passes, the whole layout below is skipped for this call and only
        // composer.J() runs.
        if ((changed and 0xB) == 2 && composer.i()) {
            composer.J()
        } else {
            // This o_2.U call is paired with o_2.T() at the end, and both sit under the same
            // o_2.I() check.
            if (o_2.I()) {
                o_2.U(
                    -265611475,
                    changed,
                    -1,
                    "com.example.store.payment" +
                        ".ComposableSingletons\$BarcodeScanningFragmentKt.lambda-1.<anonymous> (BarcodeScanningFragment.kt:133)"
                )
            }
            val modifier = d_2.a_5
            val fillMaxWidth = t_2.h(modifier, 0.0f, 1, null)
            composer.A(-483455358)
            val verticalArrangement = b_2.a.h()
            val alignment = i2.b_2.a
            val measurePolicy: j0_2 = i_2.a(verticalArrangement, alignment.k(), composer, 0)
            composer.A(-1323940314)
            val compositeKeyHash = j_2.a(composer, 0)
            val currentCompositionLocal: w_2 = composer.q()
            val node = g_2.e0
            val emit = node.a()
            val modifierMaterializerOf = x_2.b(fillMaxWidth)
            if (composer.j() !is f_2) {
                j_2.c()
            }
            composer.G()
            if (composer.f()) {
                composer.o(emit)
            } else {
                composer.r()
            }
            val thisRef = a4_2.a(composer)
            a4_2.c(
                thisRef,
                measurePolicy,
                node.c()
            )
            a4_2.c(
                thisRef,
                currentCompositionLocal,
                node.e()
            )
            val setCompositeKeyHash = node.b()
            // s and w run only when thisRef.f() is true or the stored hash differs, so an
            // unchanged hash is not written again.
            if (thisRef.f() || thisRef.B() != compositeKeyHash) {
                thisRef.s(compositeKeyHash)
                thisRef.w(compositeKeyHash, setCompositeKeyHash)
            }
            modifierMaterializerOf.invoke(s2_2.a(s2_2.b(composer)), composer, 0)
            composer.A(2058660585)
            val columnScopeInstance: k_2 = c1.l_2.a
            // Both texts start from the bare modifier, not fillMaxWidth, which goes to the column
            // itself through x_2.b.
            val columnItem = columnScopeInstance.b(modifier, alignment.g())
            val padding = 16f
            // The title uses 16 for its first three values and 10 for the last. The hint below
            // uses 0 in the second slot and 16 elsewhere.
            val titleModifier = q_2.l(
                columnItem,
                x3.i_2.g(padding),
                x3.i_2.g(padding),
                x3.i_2.g(padding),
                x3.i_2.g(10f)
            )
            val title = LocalizedStrings.getString(R.string.ready_to_scan, composer, 0)
            val textAlign = t3.j_2.b
            // The title and the hint each get their alignment from textAlign.a() passed through
            // t3.j_2.h, so both use the same value.
            val titleAlign = textAlign.a()
            val titleStyle: m0_2 = ColorsSource.headlineTextStyle()
            y3_2.b(
                title,
                titleModifier,
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                t3.j_2.h(titleAlign),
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
            val hintModifier = q_2.l(
                columnScopeInstance.b(modifier, alignment.g()),
                x3.i_2.g(padding),
                x3.i_2.g(0f),
                x3.i_2.g(padding),
                x3.i_2.g(padding)
            )
            val hint = LocalizedStrings.getString(R.string.ensure_barcode_position, composer, 0)
            val hintAlign = textAlign.a()
            val hintStyle: m0_2 = ColorsSource.bodyTextStyle()
            // Same argument list as the title call, apart from text, modifier and style.
            y3_2.b(
                hint,
                hintModifier,
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                t3.j_2.h(hintAlign),
                0L,
                0,
                false,
                0,
                0,
                null,
                hintStyle,
                composer,
                0,
                0,
                65020
            )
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
