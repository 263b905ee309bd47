package app.ui.text

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.annotation.ColorRes
import androidx.compose.ui.graphics.toArgb
import androidx.core.content.ContextCompat
import app.theme.TextStyles
import session.AppSession

/** The spannable text that [block] builds (e.g. `text.setBoldSpan(a, b).setColorSpan(a, b)`). */
fun buildSpannable(block: () -> CharSequence): Spannable = spannableOf(block())

/** This text with [start] until [end] in bold; a range outside the text sets no span. */
fun CharSequence.setBoldSpan(start: Int, end: Int): Spannable =
    spannableOf(this).withSpan(StyleSpan(Typeface.BOLD), start, end)

/** This text with [start] until [end] in the app's accent colour; a range outside the text sets no span. */
fun CharSequence.setColorSpan(start: Int, end: Int): Spannable =
    spannableOf(this).withSpan(ForegroundColorSpan(TextStyles.primary().color.toArgb()), start, end)

private fun spannableOf(text: CharSequence): Spannable = text as? Spannable ?: SpannableString(text)

private fun Spannable.withSpan(span: Any, start: Int, end: Int): Spannable = apply {
    if (start in 0..end && end <= length) setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
}

object SpannableTextUtils {
    fun boldText(text: String): CharSequence = text.setBoldSpan(0, text.length)

    fun regularText(text: String): CharSequence = SpannableString(text)

    /** [text] with [start] until [end] in the colour resource [colorRes]; a range outside the text sets no span. */
    fun applyColorSpan(text: CharSequence, start: Int, end: Int, @ColorRes colorRes: Int): Spannable =
        spannableOf(text).withSpan(ForegroundColorSpan(ContextCompat.getColor(AppSession.getInstance(), colorRes)), start, end)

    /**
     * [text] in [textColor], with [start] until [end] in [highlightColor] and [highlightSizeSp] sp
     * (a range outside the text leaves the text in its one colour).
     */
    fun getColoredText(
        text: String,
        textColor: Int,
        highlightColor: Int,
        start: Int,
        end: Int,
        highlightSizeSp: Int
    ): Spannable = spannableOf(text)
        .withSpan(ForegroundColorSpan(textColor), 0, text.length)
        .withSpan(ForegroundColorSpan(highlightColor), start, end)
        .withSpan(android.text.style.AbsoluteSizeSpan(highlightSizeSp, true), start, end)

    /** Sets [start] until [end] of [text] in bold, in place when it is already spannable; a range outside the text sets no span. */
    fun setBold(text: CharSequence, start: Int, end: Int): Spannable = text.setBoldSpan(start, end)
}
