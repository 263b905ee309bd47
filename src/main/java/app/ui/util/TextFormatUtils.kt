/*
 * Text helpers for Compose. parseHtml lets the platform parser build a Spanned from the HTML, then
 * copies its plain text and its bold, italic, underline and foreground colour spans onto an
 * AnnotatedString at the same offsets. Other span types keep their text but lose their styling.
 * The remaining functions do small string checks and reshaping.
 */
package app.ui.util

import android.graphics.Typeface
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.core.text.HtmlCompat

object TextFormatUtils {
    /**
     * Appends indent copies of newline-plus-space, so withIndent("a", 2) gives "a\n \n ".
     */
    fun withIndent(input: String, indent: Int): String = input + "\n ".repeat(indent)

    fun parseHtml(htmlCode: String): AnnotatedString {
        // API 24 and above use legacy mode, while older devices use HtmlCompat in compact mode, so
        // the spacing between blocks can differ by version.
        val formattedText = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(htmlCode, Html.FROM_HTML_MODE_LEGACY)
        } else {
            HtmlCompat.fromHtml(htmlCode, HtmlCompat.FROM_HTML_MODE_COMPACT)
        }
        return buildFormattedText(formattedText)
    }

    private fun buildFormattedText(spanned: Spanned): AnnotatedString {
        val builder = AnnotatedString.Builder()

        // Span offsets from the Spanned index the same characters in this appended text, because
        // toString keeps its length.
        builder.append(spanned.toString())

        // Requesting Any returns spans of every type. The when below keeps only the known ones,
        // and a StyleSpan with another style value, such as NORMAL, adds nothing.
        val spans: Array<out Any> = spanned.getSpans(0, spanned.length, Any::class.java)

        for (span: Any in spans) {
            val start = spanned.getSpanStart(span)
            val end = spanned.getSpanEnd(span)

            // determine span class
            when (span) {
                is StyleSpan -> when (span.style) {
                    Typeface.BOLD -> builder.addStyle(
                        style = SpanStyle(fontWeight = FontWeight.Bold),
                        start = start,
                        end = end,
                    )

                    Typeface.ITALIC -> builder.addStyle(
                        style = SpanStyle(fontStyle = FontStyle.Italic),
                        start = start,
                        end = end,
                    )

                    Typeface.BOLD_ITALIC -> builder.addStyle(
                        style = SpanStyle(fontWeight = FontWeight.Bold, fontStyle = FontStyle.Italic),
                        start = start,
                        end = end,
                    )
                }

                is UnderlineSpan -> builder.addStyle(
                    style = SpanStyle(textDecoration = TextDecoration.Underline),
                    start = start,
                    end = end,
                )

                is ForegroundColorSpan -> builder.addStyle(
                    style = SpanStyle(color = Color(span.foregroundColor)),
                    start = start,
                    end = end,
                )
            }
        }

        return builder.toAnnotatedString()
    }

    /**
     * This is a substring test, not a whole-word one, so "carton" contains "car". An empty item
     * matches any text, and an empty list gives false.
     */
    fun containsAnyOf(text: String, items: List<String>): Boolean {
        items.forEach {
            if (text.contains(it)) return true
        }
        return false
    }

    fun formatPairsList(input: String): String {
        if (input.isEmpty()) return ""
        return try {
            // For each comma-separated entry, keeps the text after the last underscore in the part
            // before '='. For example, "a_size=1,b_color=2" gives "size|color", and an entry with
            // neither '_' nor '=' stays whole.
            val pairs = input.split(",")
            pairs.joinToString("|") { pair ->
                val beforeEquals = pair.substringBefore("=")
                beforeEquals.substringAfterLast("_")
            }
        } catch (_: Exception) {
            ""
        }
    }
}
