package app.ui.selector

import app.theme.TextStyles
import androidx.compose.ui.unit.Dp
import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.unit.dp

/**
 * Each state holds its own SelectorColors, so setMafColors changes only that state's brush colour.
 */
class SelectorColors {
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
