package checkbox

import androidx.compose.material3.CheckboxColors
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.runtime.Composable
import colors.ColorToken

/** The colours of a consent checkbox: the error colour while the consent is missing. */
object ConsentCheckboxDefaults {
    @Composable
    fun colors(isError: Boolean): CheckboxColors =
        CheckboxDefaults.colors(
            checkedColor = ColorToken.primary.color,
            uncheckedColor = if (isError) ColorToken.error.color else ColorToken.neutral.color,
            checkmarkColor = ColorToken.onPrimary.color,
        )
}
