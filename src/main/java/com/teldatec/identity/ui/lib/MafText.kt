package com.teldatec.identity.ui.lib

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import localization.rememberLocalizedFormattedString
import localization.rememberLocalizedString

/** A text of the design system, in the style given (colour, size and weight come from it). */
@Composable
fun MafText(
    modifier: Modifier = Modifier,
    text: String,
    style: TextStyle
) {
    Text(text = text, modifier = modifier, style = style)
}

/** As [MafText], the text read from a string resource in the app's language, formatted with formatArgs when given. */
@Composable
fun MafText(
    modifier: Modifier = Modifier,
    textId: Int,
    formatArgs: Array<out Any> = emptyArray(),
    style: TextStyle
) {
    val text = if (formatArgs.isEmpty()) rememberLocalizedString(textId) else rememberLocalizedFormattedString(textId, *formatArgs)
    MafText(modifier = modifier, text = text, style = style)
}
