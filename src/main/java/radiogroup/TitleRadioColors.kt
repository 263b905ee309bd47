package radiogroup

import androidx.compose.material3.RadioButtonColors
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.runtime.Composable
import app.theme.TextStyles

/**
 * The colours of the title radio buttons: the primary colour when selected and the secondary text
 * colour when not, or the error colour for both while the title is missing.
 */
class TitleRadioColors {

    @Composable
    fun radioColors(isError: Boolean): RadioButtonColors =
        if (isError) {
            RadioButtonDefaults.colors(
                selectedColor = TextStyles.error().color,
                unselectedColor = TextStyles.error().color
            )
        } else {
            RadioButtonDefaults.colors(
                selectedColor = TextStyles.primary().color,
                unselectedColor = TextStyles.secondaryText().color
            )
        }
}
