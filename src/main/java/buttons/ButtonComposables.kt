/*
 * Compose button wrappers that turn a ButtonColor, a ButtonStyle or ButtonType, and a size into a
 * drawn button. Button.Content alone calls the Material Button directly, mapping the ButtonColor's
 * enabled and disabled backgrounds onto Material colours. BaseButton.Render picks a shape and
 * fixed padding and then calls Button.Content. Every other wrapper goes through
 * Buttons().defaultButton, with shapes taken from ButtonShapes.shapeFor. AppButtons is another
 * name for Buttons.
 */
package buttons

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.theme.TextStyles
import button.ButtonColor
import button.ButtonShape
import button.ButtonSize
import button.ButtonShapes
import button.ButtonType
import button.Buttons
import androidx.compose.foundation.BorderStroke
import androidx.compose.material.Button as MaterialButton

/** The app's button holder under its other name: `AppButtons().defaultButton(...)`. */
typealias AppButtons = Buttons

/** A filled button whose content is drawn in [withContentColor]. */
class Button {
    /**
     * Reads the enabled and disabled backgrounds from buttonColors and the border from its stroke.
     * The content keeps a single colour, dimmed to the Material disabled alpha when the button is
     * off.
     */
    @Composable
    fun Content(
        modifier: Modifier,
        buttonColors: ButtonColor,
        isEnabled: Boolean,
        withContentColor: Color,
        shape: Shape,
        onClick: () -> Unit,
        paddingValues: PaddingValues,
        content: @Composable RowScope.() -> Unit,
    ) = MaterialButton(
        onClick = onClick,
        modifier = modifier,
        enabled = isEnabled,
        shape = shape,
        border = buttonColors.getStroke().border,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = buttonColors.getButtonColors().backgroundColor(true).value,
            contentColor = withContentColor,
            disabledBackgroundColor = buttonColors.getButtonColors().backgroundColor(false).value,
            disabledContentColor = withContentColor.copy(alpha = ContentAlpha.disabled),
        ),
        contentPadding = paddingValues,
        content = content,
    )
}

/** A filled button of a [ButtonStyle], its content drawn in [contentColor]. */
class BaseButton {
    /**
     * For a Square type, the corners come from a default ButtonStyle carrying the type's radius
     * rather than from the given style. Padding is always 16dp horizontally and none vertically.
     */
    @Composable
    fun Render(
        modifier: Modifier,
        colors: ButtonColor,
        enabled: Boolean,
        contentColor: TextStyles,
        style: ButtonStyle,
        onClick: () -> Unit,
        type: ButtonType,
        content: @Composable RowScope.() -> Unit,
    ) = Button().Content(
        modifier, colors, enabled, contentColor.color,
        if (type == ButtonType.Square) ButtonShapes.shapeFor(ButtonStyle(cornerRadius = type.radius)) else ButtonShapes.shapeFor(style),
        onClick, PaddingValues(horizontal = 16.dp), content,
    )
}

class ButtonComponents {
    /**
     * The button's border comes from the stroke of buttonColors, and its size from buttonSize.
     */
    @Composable
    fun defaultButton(
        modifier: Modifier,
        buttonStyles: ButtonStyleDefaults.StyleSet,
        enabled: Boolean,
        buttonColors: ButtonColor,
        buttonSize: ButtonSize,
        onClick: () -> Unit,
        contentPadding: PaddingValues,
        content: @Composable RowScope.() -> Unit,
    ) = Buttons().defaultButton(
        modifier, buttonColors, enabled, buttonColors.getStroke().border,
        onClick = onClick, contentPadding = contentPadding, size = buttonSize, content = content,
    )
}

/** The design system's button as `MafButton`, in each of its kinds. */
class MafButton {
    /**
     * Always borderless, with the minimum height taken from style.minHeight. textStyle is provided
     * to the content, so a Text without its own style picks it up.
     */
    @Composable
    fun Content(
        modifier: Modifier,
        textStyle: TextStyle,
        enabled: Boolean,
        colors: ButtonColor,
        style: ButtonStyle,
        onClick: () -> Unit,
        contentPadding: PaddingValues,
        content: @Composable RowScope.() -> Unit,
    ) = Buttons().defaultButton(
        modifier, colors, enabled, null, ButtonShapes.shapeFor(style),
        onClick = onClick, contentPadding = contentPadding, size = ButtonSize(style.minHeight),
        content = { androidx.compose.material.ProvideTextStyle(textStyle) { content() } },
    )

    /**
     * ActionButton, PrimaryButton and SecondaryButton pass the same arguments to styled, so they
     * draw alike when given the same style.
     */
    @Composable
    fun ActionButton(
        modifier: Modifier, style: ButtonStyle, enabled: Boolean, border: BorderStroke, size: ButtonSize,
        onClick: () -> Unit, contentPadding: PaddingValues, content: @Composable RowScope.() -> Unit,
    ) = styled(modifier, style, enabled, border, size, onClick, contentPadding, content)

    @Composable
    fun PrimaryButton(
        modifier: Modifier, style: ButtonStyle, enabled: Boolean, border: BorderStroke, size: ButtonSize,
        onClick: () -> Unit, contentPadding: PaddingValues, content: @Composable RowScope.() -> Unit,
    ) = styled(modifier, style, enabled, border, size, onClick, contentPadding, content)

    @Composable
    fun SecondaryButton(
        modifier: Modifier, style: ButtonStyle, enabled: Boolean, border: BorderStroke, size: ButtonSize,
        onClick: () -> Unit, contentPadding: PaddingValues, content: @Composable RowScope.() -> Unit,
    ) = styled(modifier, style, enabled, border, size, onClick, contentPadding, content)

    /**
     * The fill comes from style.color through ButtonColor.filled and the shape from the style; the
     * border and size are the caller's.
     */
    @Composable
    private fun styled(
        modifier: Modifier, style: ButtonStyle, enabled: Boolean, border: BorderStroke, size: ButtonSize,
        onClick: () -> Unit, contentPadding: PaddingValues, content: @Composable RowScope.() -> Unit,
    ) = Buttons().defaultButton(
        modifier, ButtonColor.filled(style.color), enabled, border, ButtonShapes.shapeFor(style),
        onClick = onClick, contentPadding = contentPadding, size = size, content = content,
    )
}

/** The wishlist's "create new list" button. */
@Composable
fun CreateNewListButton(modifier: Modifier, label: String, onClick: () -> Unit) =
    Buttons().defaultButton(
        modifier, ButtonColor.filled(TextStyles.primary()), true, null, ButtonShape.Default.shape,
        onClick = onClick, contentPadding = PaddingValues(horizontal = 16.dp),
        size = ButtonSize.Large,
    ) {
        // Always enabled, with the primary fill, the default shape and the large size; the label
        // is drawn in the on-primary text colour.
        Text(text = label, color = TextStyles.onPrimary().color)
    }
