/*
 * Holds one label's English and Arabic text and returns one of them by language code.
 */
package app.model

import com.google.gson.annotations.SerializedName

import java.util.Locale

data class Language(
    @SerializedName("en") private val english: String? = null,
    @SerializedName("ar") private val arabic: String? = null
) {
    /**
     * Case-insensitive, so "AR" selects Arabic. Any other code selects English, and missing text
     * gives an empty string.
     */
    fun localize(lang: String) =
        if (lang.lowercase(Locale.ENGLISH) == "ar") arabic.orEmpty() else english.orEmpty()

    override fun toString() = "Language(en=$english, ar=$arabic)"
}
