package app.ui.selector

import app.theme.TextStyles
import x3.i_2
import y0.g_2
import y0.h_2

/**
 * backgroundColor is shared by every caller, so setMafColors changes the brush colour for all
 * later getSelectorBrush calls.
 */
object SelectorColors {
    private var backgroundColor =
        TextStyles.defaultColors().selectorColor()

    fun getSelectorBrush(): g_2 {
        return h_2.a(
            i_2.g(SelectorBorderStrokeLiterals.borderWidth),
            backgroundColor
        )
    }

    fun setMafColors(mafColors: TextStyles): SelectorColors {
        backgroundColor =
            mafColors.selectorColor()
        return this
    }
}
