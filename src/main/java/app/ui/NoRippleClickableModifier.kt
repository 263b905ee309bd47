package app.ui

import androidx.compose.runtime.l_2
import androidx.compose.runtime.o_2
import androidx.compose.runtime.q1_2
import androidx.compose.ui.d_2
import b1.m

/**
 * Makes the modifier clickable without a ripple; a click toggles [state].
 */
class NoRippleClickableModifier(private val state: q1_2<Boolean>) :
    (d_2, l_2, Int) -> d_2 {
    override fun invoke(self: d_2, composer: l_2, i: Int): d_2 {
        composer.A(-1490535149)
        if (o_2.I()) {
            o_2.U(
                -1490535149, i, -1,
                "com.example.shopapp.feature.customercare.helper.SendMsgBottomSheetUiHelper.noRippleClickable.<anonymous> (SendMsgBottomSheetUiHelper.kt:895)"
            )
        }
        composer.A(1437826270)
        // A new b1.l_2.a() is built and passed to composer.s only when composer.B() returns
        // l_2.a.a().
        var remembered = composer.B()
        if (remembered === l_2.a.a()) {
            remembered = b1.l_2.a()
            composer.s(remembered)
        }
        val interactionSource = remembered as m
        composer.Q()
        // Each click runs ToggleOnClickAction on state, using the interaction source obtained
        // above.
        val clickable = androidx.compose.foundation.e_2.c(
            self,
            interactionSource,
            null,
            false,
            null,
            null,
            ToggleOnClickAction(state),
            28,
            null
        )
        if (o_2.I()) {
            o_2.T()
        }
        // This closes the composer.A(-1490535149) group opened at the top, before returning.
        composer.Q()
        return clickable
    }
}
