package localization

import androidx.compose.ui.text.intl.LocaleList

/**
 * The locales that text is shaped for: `Locales.defaults.selected()` is the locale list the app runs in
 * (the language chosen at the start sets the configuration it is read from).
 */
object Locales {
    val defaults = Defaults

    object Defaults {
        fun selected(): LocaleList = LocaleList.current
    }
}
