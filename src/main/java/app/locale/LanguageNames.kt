package app.locale

import android.content.Context
import java.util.Locale
import language.LanguageProvider

/**
 * The English name of the app's current language ("English", "Arabic"), as analytics reports it.
 */
object LanguageNames {
    fun getLanguageName(context: Context): String =
        Locale(LanguageProvider.getLanguage(context)).getDisplayLanguage(Locale.ENGLISH)
}
