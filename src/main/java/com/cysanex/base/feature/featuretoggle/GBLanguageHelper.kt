/*
 * Holds one optional text per language code and returns the text for a given code. An unknown code
 * such as "fr" gets the English text, and any missing text becomes an empty string.
 */
package com.cysanex.base.feature.featuretoggle

data class GBLanguageHelper(
    var en: String?,
    var ar: String?,
    var ka: String?,
    var ru: String?,
    var uz: String?,
) {

    companion object {
        private const val EN = "en"
        private const val AR = "ar"
        private const val RU = "ru"
        private const val KA = "ka"
        private const val UZ = "uz"
    }

    fun getText(currentLanguage: String): String {

        return when (currentLanguage) {
            EN -> en ?: ""
            AR -> ar ?: ""
            RU -> ru ?: ""
            KA -> ka ?: ""
            UZ -> uz ?: ""
            else -> en ?: ""
        }
    }
}
