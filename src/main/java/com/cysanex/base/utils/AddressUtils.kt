/*
 * Helpers for displaying addresses and cleaning up raw strings. One styles a search match inside
 * text, one rebuilds a comma-separated address without the country and without excluded parts, and
 * the rest turn nullable or messy strings into plain defaults.
 */
package com.cysanex.base.utils

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.withStyle
import typography.ConfigBuilder
import app.country.CountryConfigHelper
import language.LanguageProvider as LocaleDefaults
import styles.StyleFormatBuilder
import app.theme.TextStyles

/**
 * True when the part contains any entry of the stored feature list, ignoring case; a null list
 * excludes nothing.
 */
private fun isExcludedPart(part: String): Boolean = CountryConfigHelper.getStoredFeatureList()
    ?.any { part.contains(it, true) } == true

/**
 * Only the first case-insensitive match is styled. For example, "Main Street" with query "st"
 * gives "Main " regular, "St" highlighted and "reet" regular. An empty query matches at 0, so all
 * of the text comes out regular.
 */
fun String.highlightQuery(query: String): AnnotatedString {
    val builder = AnnotatedString.Builder()
    val baseStyle = StyleFormatBuilder()
        .config(
            ConfigBuilder().build().baseConfig()
        )
        .locale(androidx.compose.ui.text.intl.Locale(LocaleDefaults.getLocale().toLanguageTag()))

    val start = this.indexOf(query, 0, ignoreCase = true).takeIf { it != -1 } ?: run {
        // No match: whole text in the regular style
        builder.withStyle(baseStyle.textStyle(TextStyles.regular()).build()) { append(this@highlightQuery) }
        return builder.toAnnotatedString()
    }

    val end = start + query.length

    val beforeMatch = this.subSequence(0, start).toString()
    val match = this.subSequence(start, end).toString()
    val afterMatch = this.subSequence(end, this.length).toString()

    // Whitespace-only segments are skipped, so a lone space before or after the match is dropped
    // from the result.
    if (!beforeMatch.isBlank()) {
        builder.withStyle(baseStyle.textStyle(TextStyles.regular()).build()) {
            append(beforeMatch)
        }
    }

    if (!match.isBlank()) {
        builder.withStyle(baseStyle.textStyle(TextStyles.highlighted()).build()) {
            append(match)
        }
    }

    if (!afterMatch.isBlank()) {
        builder.withStyle(baseStyle.textStyle(TextStyles.regular()).build()) {
            append(afterMatch)
        }
    }

    return builder.toAnnotatedString()
}

fun String.formatAddress(
    isPickupPoint: Boolean,
    isDriveFragment: Boolean,
    countryName: String,
    adminArea: String
): String {
    val filteredString = StringBuilder()
    // At each position ", " is tried before ",", and any spaces left over are removed by trim
    // below.
    val parts = this
        .split(" - ", ", ", ",")
    if (parts.isEmpty()) return ""
    var maxParts = parts.size

    // For example, "12 High St, Springfield, France" with countryName "France" keeps only the
    // first two parts.
    if (parts[parts.size - 1].trim()
            .equals(countryName, ignoreCase = true)
    ) {
        maxParts -= 1
    }

    var i = 0
    while (i < maxParts) {
        val trimmedPart = parts[i].trim()
        filteredString.apply {
            // The exclusion test sees the untrimmed part; only the text that is kept gets trimmed.
            if (!isExcludedPart(parts[i])) {
                this.append(trimmedPart.plus(", "))
            }
        }
        i++
    }
    // Removes the separator after the last kept part. If no part was kept, the result falls back
    // to "adminArea, countryName".
    if (filteredString.toString().endsWith(", ")) {
        return filteredString.toString().subSequence(0, filteredString.length - 2).toString()
    } else {
        filteredString.apply {
            if (filteredString.trim().isBlank())
                filteredString.append(adminArea).append(", ").append(countryName)
        }
    }
    return filteredString.toString()
}

fun String?.removeLineBreaks(): String {
    return this?.trim()
        ?.replace(oldValue = "\n", newValue = "")
        ?.replace(oldValue = "\r", newValue = "")
        ?.replace(oldValue = "\t", newValue = "")
        .orEmpty()
}

/**
 * Also true for the literal text "null" in any case, even with surrounding whitespace.
 */
fun String?.isBlankOrNull(): Boolean =
    this == null || this.isBlank() || this.trim()
        .equals(other = "null", ignoreCase = true)

fun String?.dropFirstChar(): String = this?.trim()?.drop(1).orEmpty()

fun String?.parsePositiveDouble(): Double {
    return try {
        // Null, blank, zero, negative and unparseable inputs all give 0.0.
        if (this != null && !this.isBlank()) {
            val value = this.toDouble()
            if (value > 0.0) value else 0.0
        } else {
            0.0
        }
    } catch (e: NumberFormatException) {
        e.printStackTrace()
        0.0
    }
}


fun String?.trimOrEmpty(): String = this?.trim() ?: ""
