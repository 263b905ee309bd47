package language

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.platform.LocalContext

/**
 * Ids of the two languages a country offers: its first (main) language and its second one.
 */
object LangIdProvider {
    const val firstLanguageId: Int = 0
    const val secondLanguageId: Int = 1

    /** The id of the language the app shows now: the second one while the app is in Arabic. */
    val current: Int
        @Composable
        @ReadOnlyComposable
        get() = if (LanguageProvider.isArabic(LocalContext.current)) secondLanguageId else firstLanguageId
}
