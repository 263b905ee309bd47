package app.ui.selector

import app.theme.TextStyles
import androidx.compose.ui.unit.Dp
import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.unit.dp

/**
 * backgroundColor is shared by every caller, so setMafColors changes the brush colour for all
 * later getSelectorBrush calls.
 */
object SelectorColors {
    private var backgroundColor =
        TextStyles.defaultColors().selectorColor()

    fun getSelectorBrush(): BorderStroke {
        return BorderStroke(
            SelectorBorderStrokeLiterals.borderWidth.dp,
            backgroundColor.toColor()
        )
    }

    fun setMafColors(mafColors: TextStyles): SelectorColors {
        backgroundColor =
            mafColors
        return this
    }
}
