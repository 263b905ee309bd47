package spannable

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan

/** Builds a styled text: the block appends and styles parts of it. */
fun toSpannable(block: SpannableStringBuilder.() -> Unit): SpannableStringBuilder =
    SpannableStringBuilder().apply(block)

/**
 * Appends the whole text and returns the builder; start and end mark the part of it that the
 * caller styles next.
 */
fun SpannableStringBuilder.substringSpannable(text: String, start: Int, end: Int): SpannableStringBuilder {
    require(start in 0..end && end <= text.length)
    append(text)
    return this
}

/** Bolds the characters from start to end of the text. */
fun SpannableStringBuilder.applySpan(text: SpannableStringBuilder, start: Int, end: Int) {
    text.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
}
