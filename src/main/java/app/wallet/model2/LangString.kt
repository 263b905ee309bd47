package app.wallet.model2

import com.google.gson.annotations.SerializedName

import java.util.Locale

/**
 * Represents a string value with multiple language translations.
 *
 * This class holds a set of string values for different languages, allowing the
 * appropriate translation to be retrieved by language code.
 *
 * @property ar The Arabic string value, or null if not set.
 * @property en The English string value, or null if not set.
 * @property ka The Georgian (Kartuli) string value, or null if not set.
 */
data class LangString(
    @SerializedName("ar")
    var ar: String? = null,
    @SerializedName("en")
    var en: String? = null,
    @SerializedName("ka")
    var ka: String? = null
) {

    /**
     * Retrieves the localized string based on the provided language code.
     *
     * Supports Arabic (ar) and Georgian (ka); any other language code falls back to English.
     *
     * @param lang The language code (case-insensitive) for which to retrieve the string.
     * @return The string value for the specified language, or English if the language code is not
     * recognized.
     */
    fun getString(lang: String): String? {
        // Locale.ENGLISH keeps lowercasing the same on every device locale, for example Turkish,
        // where "I" would otherwise become a dotless i. "AR" and "Ar" both return ar.
        return when (lang.lowercase(Locale.ENGLISH)) {
            "ar" -> this.ar
            "ka" -> this.ka
            else -> {
                // The result can be null: a missing ar or ka does not fall back to en.
                this.en
            }
        }
    }
}
