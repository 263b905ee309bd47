package app.ui.selector

import androidx.compose.foundation.e_2
import androidx.compose.foundation.layout.t_2
import androidx.compose.runtime.g2_2
import androidx.compose.runtime.l_2
import androidx.compose.runtime.o_2
import androidx.compose.ui.d_2
import androidx.compose.ui.platform.x4_2
import d2.c_2
import n1.n_2

/**
 * Draws one selector at index, wires the click to listener(index) and places content inside.
 */
class MafSelector {
    fun getSelector(
        index: Int,
        modifier: d_2,
        selectorState: SelectorState,
        widgetShape: CornerDefaults,
        content: (l_2, Int) -> Unit,
        listener: (Int) -> Unit,
        composer: l_2,
        changed: Int,
    ) {
        val restartComposer = composer.h(-1206194838)
        // o_2.U and o_2.T run only when o_2.I() is true and must stay paired around the body.
        if (o_2.I()) {
            o_2.U(
                -1206194838,
                changed,
                -1,
                "com.example.designsystem.widgets.selectors.MafSelector.getSelector (MafSelector.kt:19)"
            )
        }

        val blockBorderStroke = selectorState.borderColors.getSelectorBrush()
        val blockShape = widgetShape.cornerShape
        val blockBackground = selectorState.colors.selectorColor()
        // index.toString() goes into x4_2.a with the caller's modifier, so selectors sharing an
        // index get the same string.
        val elementModifier = t_2.B(
            t_2.F(x4_2.a(modifier, index.toString()), null, false, 3, null),
            null, false, 3, null
        )
        // Listener state comes from the bits under 0x70000 and index state from those under 0xe.
        // The stored lambda is kept when neither test fires.
        restartComposer.A(958484079)
        // The click handler is rebuilt only when the listener or the index changed
        val invalid =
            ((((changed and 0x70000) xor 0x30000) > 131072 && restartComposer.R(listener))
                    || (changed and 0x30000) == 131072) or
                    ((((changed and 0xe) xor 6) > 4 && restartComposer.c(index))
                            || (changed and 6) == 4)
        var rememberedClick = restartComposer.B()
        if (invalid || rememberedClick == l_2.a.a()) {
            rememberedClick = { listener(index) }
            restartComposer.s(rememberedClick)
        }
        @Suppress("UNCHECKED_CAST")
        val onClick = rememberedClick as () -> Unit
        restartComposer.Q()

        n_2.a(
            e_2.e(elementModifier, false, null, null, onClick, 7, null),
            blockShape,
            blockBackground,
            0L,
            blockBorderStroke,
            0.0f,
            c_2.b(restartComposer, 960506791, true) { innerComposer: l_2, innerChanged: Int ->
                if ((innerChanged and 0xb) == 2 && innerComposer.i()) {
                    innerComposer.J()
                } else {
                    if (o_2.I()) {
                        o_2.U(
                            960506791,
                            innerChanged,
                            -1,
                            "com.example.designsystem.widgets.selectors.MafSelector.getSelector.<anonymous> (MafSelector.kt:34)"
                        )
                    }

                    // content always receives 0 as its changed argument.
                    content(innerComposer, 0)
                    if (o_2.I()) {
                        o_2.T()
                    }
                }
            } as (l_2, Int) -> Unit,
            restartComposer,
            1572864,
            40
        )

        if (o_2.I()) {
            o_2.T()
        }

        // A restart calls getSelector again with the same arguments and changed or 1, so any new
        // parameter must be added to this call too.
        val scopeUpdate = restartComposer.k()
        scopeUpdate?.a { nextComposer: l_2, _: Int ->
            getSelector(
                index,
                modifier,
                selectorState,
                widgetShape,
                content,
                listener,
                nextComposer,
                g2_2.a(changed or 1)
            )
        }
    }
}
