/*
 * Entry points of the design-system button. AppButton, ActionButton, AppPrimaryButton,
 * ButtonFactory and Buttons.defaultButton map their own parameters onto DesignButton and choose
 * the border, shape, minimum height and text style. Buttons.textButton instead draws a Material
 * TextButton: its fill is the ButtonColor's background for the current enabled state, and its
 * content colour comes from a ButtonStroke. The classes hold no state, so any instance gives the
 * same result. Parameters a method does not pass fall back to DesignButton's defaults: Material
 * elevation, the Regular 40 dp minimum height and no text style.
 */
package button

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.ButtonElevation
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import buttons.ButtonStyle

/** The app's standard button in its several call forms. */
class AppButton {

    /** A button outlined in the [variant]'s colour. */
    @Composable
    fun Content(
        modifier: Modifier,
        colors: ButtonColor,
        enabled: Boolean,
        variant: ButtonVariant,
        shape: Shape,
        elevation: ButtonElevation,
        onClick: () -> Unit,
        contentPadding: PaddingValues,
        content: @Composable RowScope.() -> Unit,
    ) = DesignButton(
        onClick, modifier, enabled, colors, BorderStroke(1.dp, variant.color.color), shape, contentPadding,
        elevation = elevation, content = content,
    )

    /** A button with its label in [textStyle]; square-cornered unless [rounded]. */
    @Composable
    fun Show(
        modifier: Modifier,
        buttonColor: ButtonColor,
        rounded: Boolean,
        textStyle: TextStyle,
        shape: Shape,
        onClick: () -> Unit,
        extraPadding: PaddingValues,
        content: @Composable RowScope.() -> Unit,
    ) = DesignButton(
        onClick, modifier, true, buttonColor, buttonColor.getStroke().border,
        if (rounded) shape else RectangleShape, extraPadding, textStyle = textStyle, content = content,
    )

    /**
     * The caller's border and text style pass through unchanged. The shape is fixed to
     * ButtonShape.Default with 8 dp corners, and the minimum height to Large at 48 dp. There is no
     * elevation parameter, so DesignButton's default elevation applies.
     */
    @Composable
    fun outlinedButton(
        modifier: Modifier,
        colors: ButtonColor,
        enabled: Boolean,
        border: BorderStroke,
        textStyle: TextStyle,
        onClick: () -> Unit,
        contentPadding: PaddingValues,
        content: @Composable RowScope.() -> Unit,
    ) = DesignButton(
        onClick, modifier, enabled, colors, border, ButtonShape.Default.shape, contentPadding,
        minHeight = ButtonSize.Large.minHeight, textStyle = textStyle, content = content,
    )

    /** The same button as [outlinedButton]: the caller's colours and border make it the primary one. */
    @Composable
    fun primaryButton(
        modifier: Modifier,
        colors: ButtonColor,
        enabled: Boolean,
        border: BorderStroke,
        textStyle: TextStyle,
        onClick: () -> Unit,
        contentPadding: PaddingValues,
        content: @Composable RowScope.() -> Unit,
    ) = outlinedButton(modifier, colors, enabled, border, textStyle, onClick, contentPadding, content)

    /**
     * No border is drawn. The corners come from the ButtonShape's radius and the minimum height
     * from the ButtonStyle, which is read only for its minHeight. Text style and elevation stay at
     * DesignButton's defaults.
     */
    @Composable
    fun defaultButton(
        modifier: Modifier,
        style: ButtonStyle,
        enabled: Boolean,
        colors: ButtonColor,
        shape: ButtonShape,
        onClick: () -> Unit,
        contentPadding: PaddingValues,
        content: @Composable RowScope.() -> Unit,
    ) = DesignButton(
        onClick, modifier, enabled, colors, null, shape.shape, contentPadding,
        minHeight = style.minHeight, content = content,
    )
}

/**
 * A thin pass-through to DesignButton that renames onClick to onAction. It keeps the Regular 40 dp
 * minimum height and no text style.
 */
class ActionButton {
    @Composable
    fun Render(
        modifier: Modifier,
        colors: ButtonColor,
        enabled: Boolean,
        border: BorderStroke,
        shape: Shape,
        onAction: () -> Unit,
        contentPadding: PaddingValues,
        content: @Composable RowScope.() -> Unit,
    ) = DesignButton(onAction, modifier, enabled, colors, border, shape, contentPadding, content = content)
}

/**
 * A borderless button with 8 dp corners whose minimum height comes from ButtonDimensions. For
 * example, ButtonDimensions.forSize(ButtonSize.Small) gives 32 dp.
 */
class AppPrimaryButton {
    @Composable
    fun Content(
        modifier: Modifier,
        textStyle: TextStyle,
        enabled: Boolean,
        colors: ButtonColor,
        dimensions: ButtonDimensions,
        onClick: () -> Unit,
        contentPadding: PaddingValues,
        content: @Composable RowScope.() -> Unit,
    ) = DesignButton(
        onClick, modifier, enabled, colors, null, ButtonShape.Default.shape, contentPadding,
        minHeight = dimensions.minHeight, textStyle = textStyle, content = content,
    )
}

/**
 * The style sets the corner radius through ButtonShapes.shapeFor and the size sets the minimum
 * height. No border is drawn.
 */
class ButtonFactory {
    @Composable
    fun defaultButton(
        modifier: Modifier,
        colors: ButtonColor,
        enabled: Boolean,
        style: ButtonStyle,
        size: ButtonSize,
        onClick: () -> Unit,
        contentPadding: PaddingValues,
        content: @Composable RowScope.() -> Unit,
    ) = DesignButton(
        onClick, modifier, enabled, colors, null, ButtonShapes.shapeFor(style), contentPadding,
        minHeight = size.minHeight, content = content,
    )
}

/** Buttons of the design system: the default (filled) button and the text button. */
class Buttons {
    /**
     * Unlike the other entry points, this one lets the caller pass a null border or a null
     * elevation, and both reach Material's Button as given. With the defaults it draws 8 dp
     * corners, Material elevation and a 40 dp minimum height.
     */
    @Composable
    fun defaultButton(
        modifier: Modifier,
        colors: ButtonColor,
        enabled: Boolean,
        border: BorderStroke?,
        shape: Shape = ButtonShapes.standard(),
        elevation: ButtonElevation? = androidx.compose.material.ButtonDefaults.elevation(),
        onClick: () -> Unit,
        contentPadding: PaddingValues,
        size: ButtonSize = ButtonSize.Regular,
        content: @Composable RowScope.() -> Unit,
    ) = DesignButton(
        onClick, modifier, enabled, colors, border, shape, contentPadding,
        elevation = elevation, minHeight = size.minHeight, content = content,
    )

    /** A borderless button whose content takes the [contentColor] stroke's colour. */
    @Composable
    fun textButton(
        modifier: Modifier,
        buttonColor: ButtonColor,
        buttonIsEnabled: Boolean,
        contentColor: ButtonStroke,
        buttonShape: Shape,
        onClick: () -> Unit,
        removeBottomPadding: PaddingValues,
        content: @Composable RowScope.() -> Unit,
    ) = androidx.compose.material.TextButton(
        onClick = onClick,
        modifier = modifier,
        enabled = buttonIsEnabled,
        shape = buttonShape,
        colors = androidx.compose.material.ButtonDefaults.textButtonColors(
            backgroundColor = buttonColor.getButtonColors().backgroundColor(buttonIsEnabled).value,
            contentColor = contentColor.contentColor.color,
        ),
        contentPadding = removeBottomPadding,
        content = content,
    )
}
