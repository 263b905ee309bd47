package text

import androidx.compose.runtime.Composable
import app.ui.util.LocalizedStrings

/** The string [id] in the app's language (the remote translations first, then the resources). */
@Composable
fun localizedString(id: Int): String = LocalizedStrings.rememberLocalizedString(id)

/** The string [id] in the app's language with [args] put into its placeholders. */
@Composable
fun localizedFormattedString(id: Int, vararg args: Any?): String = localizedString(id).format(*args)

/** A title's text and its level: 1 is the main title, higher levels are smaller. */
class TitleText(val text: String, val level: Int)

fun titleText(text: String, level: Int): TitleText = TitleText(text, level)
