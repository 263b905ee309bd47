package com.cysanex.base.utils

import android.widget.EditText
import android.text.InputType
import android.view.inputmethod.EditorInfo
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * A category name as the drop-downs show it: each word capitalised; "" for null.
 */
fun String?.formatName(): String = StringUtils.toTitleCase(this.orEmpty().trim())

/**
 * The date text rewritten from inputFormat to outputFormat (in the app's language); null when it
 * doesn't match inputFormat.
 */
fun String?.getConvertedDate(inputFormat: String, outputFormat: String): String? {
    if (this == null) return null
    return try {
        val date = SimpleDateFormat(inputFormat, Locale.ENGLISH).parse(this) ?: return null
        SimpleDateFormat(outputFormat, Locale.getDefault()).format(date)
    } catch (e: ParseException) {
        null
    }
}

/**
 * True for null, blank, "null" and any number that is zero; see [StringUtils2.isEmptyValue].
 */
fun String?.isZeroValue(): Boolean = StringUtils2.isEmptyValue(this)

/**
 * An English day name ("Monday") in the app's language; the text unchanged when it is no day name.
 */
fun String.localizeDay(): String = try {
    val date = SimpleDateFormat("EEEE", Locale.ENGLISH).parse(this)
    if (date == null) this else SimpleDateFormat("EEEE", Locale.getDefault()).format(date)
} catch (e: ParseException) {
    this
}

/**
 * The text, or "NA" for none.
 */
fun String?.or_na(): String = if (this.isNullOrEmpty()) "NA" else this

/**
 * The e-mail's hash as the analytics services take it; see [StringUtils2.hash].
 */
fun String?.toHashedEmail(): String = StringUtils2.hash(this)

/**
 * A login field for an e-mail or a phone number: one line, no suggestions, "done" on the keyboard.
 */
fun EditText?.setupInput() {
    this ?: return
    isSingleLine = true
    inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS or
        InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
    imeOptions = EditorInfo.IME_ACTION_DONE
}
