package app.ui

import a3.j0_2
import a3.x_2
import androidx.compose.foundation.layout.q_2
import androidx.compose.foundation.layout.t_2
import androidx.compose.runtime.a4_2
import androidx.compose.runtime.j_2
import androidx.compose.runtime.l_2
import androidx.compose.runtime.o_2
import androidx.compose.runtime.s2_2
import androidx.compose.runtime.w_2
import androidx.compose.ui.d_2
import c1.b_2
import c1.e0_2
import c1.i_2
import c1.q0_2
import c3.g_2
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.data.model.helpcenter.ContactUsCategoryResponse
import y0.o0_2
import y0.p0_2

/**
 * Scrollable column of the send-message bottom sheet: title, request types and,
 * while a category is selected, a spacer.
 */
internal class BottomSheetContent(
    private val scrollState: p0_2,
    private val helper: SendMsgBottomSheetUiHelper,
    private val categories: List<ContactUsCategoryResponse>
) : (e0_2, l_2, Int) -> Unit {
    override fun invoke(
        it: e0_2,
        composer: l_2,
        i1: Int
    ): Unit {
        var i = i1
        // When bits 2, 4 and 8 of i1 are all zero, this adds 4 if composer.R(it) is true, else 2.
        if ((i1 and 14
                    ) == 0) {
            i = i or if (composer.R(it)) 4 else 2
        }
        // The else branch runs unless i masked with 91 equals 18 and composer.i() returns true.
        if ((i and 91) == 18 && composer.i()) {
            composer.J()
        } else {
            if (o_2.I()) {
                o_2.U(
                    1109189932, i, -1,
                    "com.example.shopapp.feature.customercare.helper.SendMsgBottomSheetUiHelper.SetBottomSheetContent.<anonymous> (SendMsgBottomSheetUiHelper.kt:121)"
                )
            }
            val modifierCompanion = d_2.a_5
            // Builds the modifier from the inside out: t_2.d on modifierCompanion, then o0_2.f
            // with scrollState, then q_2.h with it.
            val modifier = q_2.h(
                o0_2.f(
                    t_2.d(
                        modifierCompanion,
                        0.0f,
                        1,
                        null
                    ), scrollState, false, null, false, 14, null
                ), it
            )

            // Inlined column layout
            composer.A(-483455358)
            val measurePolicy: j0_2 = i_2.a(b_2.a.h(), i2.b_2.a.k(), composer, 0)
            composer.A(-1323940314)
            val compositeKeyHash = j_2.a(composer, 0)
            val localMap: w_2 = composer.q()
            val nodeFactory = g_2.e0
            val nodeConstructor = nodeFactory.a()
            val skippableContent = x_2.b(modifier)
            // j_2.c() is called when composer.j() is not an f_2 instance, and the steps below
            // still run afterwards.
            if (composer.j() !is androidx.compose.runtime.f_2) {
                j_2.c()
            }
            composer.G()
            // composer.o gets nodeConstructor only when composer.f() is true; otherwise
            // composer.r() is called.
            if (composer.f()) {
                composer.o(nodeConstructor)
            } else {
                composer.r()
            }
            val updater = a4_2.a(composer)
            a4_2.c(updater, measurePolicy, nodeFactory.c())
            a4_2.c(updater, localMap, nodeFactory.e())
            val setCompositeKeyHash = nodeFactory.b()
            // The hash is written when updater.f() is true or the stored value differs, so an
            // unchanged hash is left alone.
            if (updater.f() || updater.B() != compositeKeyHash) {
                updater.s(compositeKeyHash)
                updater.w(compositeKeyHash, setCompositeKeyHash)
            }
            skippableContent.invoke(s2_2.a(s2_2.b(composer)), composer, 0)
            composer.A(2058660585)
            val columnScope = c1.l_2.a
            helper.setTitle(
                f60.g_2.f(R.string.bottom_sheet_title_send_msg, composer, 0),
                composer,
                64
            )
            helper.showRequestType(categories, composer, 72)
            composer.A(342513751)
            // A spacer of x3.i_2.g(300) appears only while a category is selected. It sits inside
            // its own composer.A group.
            if (SendMsgBottomSheetUiHelper.isCategorySelectedFlag(helper)) {
                q0_2.a(
                    t_2.i(
                        modifierCompanion,
                        x3.i_2.g(300)
                    ), composer, 6
                )
            }
            // These five closing calls match the four composer.A calls and composer.G above, in
            // reverse order. Adding or removing a group means changing both sides.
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
