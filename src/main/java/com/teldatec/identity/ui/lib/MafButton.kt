/*
 * Wraps the Material Button in a composable whose colours, shape and padding come from the
 * project's button types, with a single string label as its content. Callers must pass the
 * modifier, enabled flag, label, text style and click handler, while colour, shape, padding and
 * elevation fall back to defaults.
 */
package com.teldatec.identity.ui.lib

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ButtonElevation
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import button.ButtonColor
import button.ButtonColorImpl
import button.ButtonShapeDefaults
import button.ButtonType
import button.ButtonShape
import paddings.ButtonPaddings

@Composable
fun MafButton(
    modifier: Modifier,
    buttonColor: ButtonColor = ButtonColorImpl().primaryColor(),
    enabled: Boolean,
    buttonShape: ButtonShape = ButtonShapeDefaults.shapeFor(ButtonType.Default),
    contentPadding: PaddingValues = ButtonPaddings.Default.paddingValues(),
    elevation: ButtonElevation = ButtonDefaults.elevation(),
    value: String,
    textStyle: TextStyle,
    onButtonClick: () -> Unit,
) {
    // buttonShape and buttonColor are unwrapped here into the Shape and ButtonColors that
    // Material's Button expects.
    Button(
        onClick = onButtonClick,
        modifier = modifier,
        enabled = enabled,
        elevation = elevation,
        shape = buttonShape.shape,
        colors = buttonColor.getButtonColors(),
        contentPadding = contentPadding,
    ) {
        MafText(
            text = value,
            style = textStyle,
        )
    }
}
