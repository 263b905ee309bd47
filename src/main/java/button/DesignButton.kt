package button

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ButtonElevation
import androidx.compose.material.ProvideTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp

/**
 * Draws a button of the design system: a Material button in [colors], at least [minHeight] tall,
 * with its label in [textStyle] when one is given. Every button class of the design system draws
 * through this.
 */
@Composable
internal fun DesignButton(
    onClick: () -> Unit,
    modifier: Modifier,
    enabled: Boolean,
    colors: ButtonColor,
    border: BorderStroke?,
    shape: Shape,
    contentPadding: PaddingValues,
    elevation: ButtonElevation? = ButtonDefaults.elevation(),
    minHeight: Dp = ButtonSize.Regular.minHeight,
    textStyle: TextStyle? = null,
    content: @Composable RowScope.() -> Unit,
) {
    Button(
        onClick = onClick,
        modifier = modifier.defaultMinSize(minHeight = minHeight),
        enabled = enabled,
        elevation = elevation,
        shape = shape,
        border = border,
        colors = colors.getButtonColors(),
        contentPadding = contentPadding,
    ) {
        val row = this
        if (textStyle != null) {
            ProvideTextStyle(textStyle) { row.content() }
        } else {
            row.content()
        }
    }
}
