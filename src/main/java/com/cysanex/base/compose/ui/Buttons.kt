package com.cysanex.base.compose.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The rounding of the app's buttons. */
private val DefaultCornerRadius = 8.dp

/**
 * A full-width filled button with the given colours.
 */
@Composable
fun ActionButton(
    text: String,
    backgroundColor: Color,
    contentColor: Color,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Button(
        onClick = onClick,
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(DefaultCornerRadius),
        colors = ButtonDefaults.buttonColors(containerColor = backgroundColor, contentColor = contentColor)
    ) {
        Text(text = text)
    }
}

/**
 * A button with the given colours (the app's filled style when none are given).
 */
@Composable
fun AppButton(
    content: String,
    modifier: Modifier = Modifier,
    buttonStyles: ButtonColors = ButtonDefaults.buttonColors(),
    onClick: () -> Unit
) {
    Button(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(DefaultCornerRadius),
        colors = buttonStyles
    ) {
        Text(text = content)
    }
}

/**
 * A button drawn from its parts: colours, rounding, bold text, enabled or not.
 */
@Composable
fun AppButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    backgroundColor: Color = Color.Unspecified,
    textColor: Color = Color.White,
    enabled: Boolean = true,
    cornerRadius: Dp = DefaultCornerRadius,
    isBold: Boolean = false
) {
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = RoundedCornerShape(cornerRadius),
        colors = if (backgroundColor == Color.Unspecified) {
            ButtonDefaults.buttonColors(contentColor = textColor)
        } else {
            ButtonDefaults.buttonColors(containerColor = backgroundColor, contentColor = textColor)
        }
    ) {
        Text(text = text, fontWeight = if (isBold) FontWeight.Bold else FontWeight.Normal)
    }
}

/**
 * The app's main call to action: a full-width filled button.
 */
@Composable
fun CarrefourPrimaryButton(
    textComposable: String,
    containerColor: Color,
    textColor: Color,
    onClickComposable: () -> Unit,
    modifier: Modifier = Modifier
) {
    ActionButton(textComposable, containerColor, textColor, onClickComposable, modifier)
}

/**
 * A filled button, disabled while enabled is false.
 */
@Composable
fun PrimaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    backgroundColor: Color = Color.Unspecified,
    contentColor: Color = Color.White,
    enabled: Boolean = true
) {
    AppButton(
        text = text,
        onClick = onClick,
        modifier = modifier.fillMaxWidth(),
        backgroundColor = backgroundColor,
        textColor = contentColor,
        enabled = enabled
    )
}

/**
 * An outlined button for the lesser choice.
 */
@Composable
fun SecondaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) {
    OutlinedButton(
        onClick = onClick,
        modifier = modifier.fillMaxWidth(),
        enabled = enabled,
        shape = RoundedCornerShape(DefaultCornerRadius),
        border = BorderStroke(1.dp, Color.Gray)
    ) {
        Text(text = text)
    }
}

/**
 * A full-width button in one of the design system's styles (its fill colour, rounding and minimum
 * height), its text in [textColor].
 */
@Composable
fun AppButton(
    content: String,
    textColor: Color,
    buttonStyles: buttons.ButtonStyle,
    onClick: () -> Unit
) {
    Button(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth().heightIn(min = buttonStyles.minHeight),
        shape = RoundedCornerShape(buttonStyles.cornerRadius),
        colors = ButtonDefaults.buttonColors(containerColor = buttonStyles.color.color, contentColor = textColor)
    ) {
        Text(text = content)
    }
}
