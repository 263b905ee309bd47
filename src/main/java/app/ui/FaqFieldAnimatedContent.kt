package app.ui

import androidx.compose.foundation.layout.q_2
import androidx.compose.runtime.l_2
import androidx.compose.runtime.o_2
import androidx.compose.ui.d_2
import com.jalladex.carrefouruae.R
import f3.c_2
import n1.n0_2
import n1.y3_2
import n3.c0_2
import w0.f_2
import x3.i_2
import x3.y_2
import x40.b_2

/**
 * Animated FAQ answer: a divider followed by the [text].
 */
internal class FaqFieldAnimatedContent(private val text: String) : (f_2, l_2, Int) -> Unit {
    override fun invoke(animatedVisibilityScope: f_2, composer: l_2, i: Int) {
        if (o_2.I()) {
            o_2.U(
                -1104062873, i, -1,
                "com.example.shopapp.feature.customercare.helper.SendMsgBottomSheetUiHelper.CreateFaqField.<anonymous>.<anonymous>.<anonymous> (SendMsgBottomSheetUiHelper.kt:448)"
            )
        }
        // The divider comes first, so it renders above the answer text. i_2.g(2) and i_2.g(1) are
        // passed as given.
        n0_2.a(
            q_2
                .m(d_2.a_5, 0.0f, i_2.g(2), 0.0f, 0.0f, 13, null), c_2.a(R.color.whiteBackgroundColor, composer, 0), i_2.g(1), 0.0f, composer, 390, 8
        )
        // The answer text uses color_4D4D4D, with 14 through y_2.g and 12 through i_2.g for q_2.i.
        y3_2.b(
            text,
            q_2.i(d_2.a_5, i_2.g(12)),
            c_2.a(com.jalladex.carrefouruae.landeria.R.color.color_4D4D4D, composer, 0),
            y_2.g(14),
            null,
            c0_2.c.c(),
            b_2.b(),
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            null,
            composer,
            199728,
            0,
            130960
        )
        // This pairs with the o_2.U call at the top; both run only when o_2.I() is true.
        if (o_2.I()) {
            o_2.T()
        }
    }
}
