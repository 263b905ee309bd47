package com.teldatec.identity.ui.lib

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import localization.rememberLocalizedFormattedString

/**
 * The design system's text: the given text in the given style.
 */
@Composable
fun MafText(
    modifier: Modifier = Modifier,
    text: String,
    style: TextStyle,
) {
    Text(text = text, modifier = modifier, style = style)
}

/**
 * The text of a string resource in the app's language, formatted with formatArgs.
 */
@Composable
fun MafText(
    modifier: Modifier = Modifier,
    textId: Int,
    formatArgs: Array<out Any> = emptyArray(),
    style: TextStyle,
) {
    MafText(modifier = modifier, text = rememberLocalizedFormattedString(textId, *formatArgs), style = style)
}
