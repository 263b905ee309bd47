package app.ui

import androidx.compose.runtime.l_2
import androidx.compose.runtime.o_2
import c1.n0_2
import com.jalladex.carrefouruae.R
import f3.c_2
import app.ui.util.g_2
import n1.y3_2
import n3.c0_2
import t3.j_2
import x3.y_2
import x40.b_2

/**
 * Label of the send-message button; [enabled] selects the text colour.
 */
internal class ButtonTextContent(private val enabled: Boolean) :
    (n0_2, l_2, Int) -> Unit {
    override fun invoke(buttonScope: n0_2, composer: l_2, i: Int) {
        // The else branch runs unless i masked with 81 equals exactly 16 and composer.i() returns
        // true. For example, i = 16 with composer.i() true takes composer.J() instead.
        if ((i and 81) == 16 && composer.i()) {
            composer.J()
        } else {
            if (o_2.I()) {
                o_2.U(
                    -148758431, i, -1,
                    "com.example.shopapp.feature.customercare.helper.SendMsgBottomSheetUiHelper.createButton.<anonymous> (SendMsgBottomSheetUiHelper.kt:526)"
                )
            }
            // The text colour is white while enabled and item_diable_color otherwise. The value 14
            // goes through y_2.g as given.
            y3_2.b(
                g_2.f(R.string.send_message, composer, 0),
                null,
                c_2.a(
                    if (enabled) com.cysanex.base.R.color.white else com.jalladex.carrefour.instore.style.R.color.item_diable_color, composer, 0
                ),
                y_2.g(14),
                null,
                c0_2.c.a(),
                b_2.b(),
                0L,
                null,
                j_2.h(j_2.b.a()),
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                199680,
                0,
                130450
            )
            // This closes the o_2.U call above and sits under the same o_2.I() check, so the two
            // stay paired.
            if (o_2.I()) {
                o_2.T()
            }
        }
    }
}
