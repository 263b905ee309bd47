/*
 * Wraps a context in one whose configuration carries a given language, so that its resources and
 * layout direction follow that language.
 */
package locale

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import java.util.Locale

/**
 * A context whose resources and layout direction follow a given language.
 */
class LocaleContextWrapper private constructor(base: Context) : ContextWrapper(base) {

    companion object {
        @JvmStatic
        fun wrap(context: Context, languageCode: String): ContextWrapper {
            val locale = Locale(languageCode)
            // This also changes the process-wide default Locale, so formatting elsewhere in the
            // app follows the chosen language, not only this context.
            Locale.setDefault(locale)
            // The base configuration is copied so the original context's configuration is left
            // unchanged.
            val configuration = Configuration(context.resources.configuration)
            configuration.setLocale(locale)
            configuration.setLayoutDirection(locale)
            return LocaleContextWrapper(context.createConfigurationContext(configuration))
        }
    }
}
