package app.ui.util

import androidx.compose.runtime.Composable

/** This string resource id's text with its remote override (see [LocalizedStrings]), for composables. */
@Composable
fun Int.localized(): String = LocalizedStrings.rememberLocalizedString(this)
