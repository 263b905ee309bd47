package language

import android.content.Context
import android.content.res.Configuration
import android.text.TextUtils
import android.view.View
import locale.LocaleContextWrapper
import session.AppSession
import java.util.Locale

/**
 * The app's language: the one the user chose, kept in the session's preferences, with the codes
 * of the languages the app offers.
 */
object LanguageProvider {
    private const val ENGLISH = "en"
    private const val ARABIC = "ar"
    private const val FRENCH = "fr"
    private const val URDU = "ur"
    private const val RUSSIAN = "ru"
    private const val UZBEK = "uz"
    private const val GEORGIAN = "ka"

    @JvmStatic
    fun getEnglishCode(): String = ENGLISH

    @JvmStatic
    fun getArabicCode(): String = ARABIC

    @JvmStatic
    fun getFrenchCode(): String = FRENCH

    @JvmStatic
    fun getUrduCode(): String = URDU

    @JvmStatic
    fun russianCode(): String = RUSSIAN

    @JvmStatic
    fun uzbekCode(): String = UZBEK

    @JvmStatic
    fun getGeoLanguage(): String = GEORGIAN

    /**
     * The code of the language the user chose, as the session keeps it; before the session has a
     * language, the language of [context]'s configuration.
     */
    @JvmStatic
    fun getLanguage(context: Context): String =
        storedLanguage() ?: context.resources.configuration.locales[0]?.language ?: ENGLISH

    private fun storedLanguage(): String? = try {
        AppSession.getInstance().baseSharedPreferences.getCurrentLanguage()?.takeIf { it.isNotEmpty() }
    } catch (e: IllegalStateException) {
        // No Application yet, so no session to read from.
        null
    }

    @JvmStatic
    @JvmOverloads
    fun getLocale(context: Context = AppSession.getContext()): Locale = Locale(getLanguage(context))

    @JvmStatic
    fun isArabic(context: Context): Boolean = getLanguage(context) == ARABIC

    @JvmStatic
    fun isEnglish(context: Context): Boolean = getLanguage(context) == ENGLISH

    /** True when the chosen language is written right to left (Arabic, Urdu). */
    @JvmStatic
    fun isRtl(context: Context): Boolean =
        TextUtils.getLayoutDirectionFromLocale(getLocale(context)) == View.LAYOUT_DIRECTION_RTL

    /**
     * Makes [languageCode] the language of this process and of [context]'s resources. The caller
     * stores the choice in the session's preferences.
     */
    @JvmStatic
    fun setLanguage(context: Context, languageCode: String) {
        val locale = Locale(languageCode)
        Locale.setDefault(locale)
        val resources = context.resources
        val configuration = Configuration(resources.configuration)
        configuration.setLocale(locale)
        configuration.setLayoutDirection(locale)
        @Suppress("DEPRECATION")
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

    /** Applies the stored language to [context] again (see [setLanguage]). */
    @JvmStatic
    fun apply(context: Context) {
        setLanguage(context, getLanguage(context))
    }

    /** [context] with the stored language as its locale. */
    @JvmStatic
    fun wrapContext(context: Context): Context = LocaleContextWrapper.wrap(context, getLanguage(context))
}
