/*
 * Adapts the design system's ButtonColor, which yields Material 2 ButtonColors, to a Material 3
 * Button. It reads each colour out and rebuilds the set as Material 3 button colours.
 */
package button

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ButtonElevation
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape

/** A Material 3 button in the colours of a design-system [ButtonColor]. */
class ButtonComponent {
    @Composable
    fun Button(
        modifier: Modifier,
        colors: ButtonColor,
        enabled: Boolean,
        border: BorderStroke?,
        shape: Shape,
        elevation: ButtonElevation? = ButtonDefaults.buttonElevation(),
        onClick: () -> Unit,
        contentPadding: PaddingValues,
        content: @Composable RowScope.() -> Unit,
    ) {
        // The Material 2 colours depend on state, so they are queried with enabled true and false
        // to fill the four Material 3 slots. These State reads happen during composition, so a
        // change in them reaches the button on the next recomposition.
        val m2 = colors.getButtonColors()
        Button(
            onClick = onClick,
            modifier = modifier,
            enabled = enabled,
            shape = shape,
            colors = ButtonDefaults.buttonColors(
                containerColor = m2.backgroundColor(true).value,
                contentColor = m2.contentColor(true).value,
                disabledContainerColor = m2.backgroundColor(false).value,
                disabledContentColor = m2.contentColor(false).value,
            ),
            elevation = elevation,
            border = border,
            contentPadding = contentPadding,
            content = content,
        )
    }
}
