/*
 * Two TextView helpers. One renders an HTML string into the view's text with surrounding
 * whitespace trimmed. The other turns the first occurrence of given substrings of the current text
 * into clickable, non-underlined spans. setClickableLinks reads the existing text, so it must run
 * after the text is set, and setting the text again afterwards drops the links.
 */
package text

import android.graphics.Color
import android.text.Html
import android.text.Selection
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

fun TextView.setHtmlText(data:String){
    // API 24 and above pass FROM_HTML_MODE_LEGACY, and older devices use the single-argument form.
    // trim drops leading and trailing whitespace that the markup produces.
    text = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
        Html.fromHtml(data, Html.FROM_HTML_MODE_LEGACY).trim()
    } else {
        Html.fromHtml(data).trim()
    }
}

fun TextView.setClickableLinks(vararg links: Pair<String, View.OnClickListener>) {
    val spannableString = SpannableString(this.text)

    for (link in links) {
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) { // Collapse the selection to the start of the text
                val text = (view as TextView).text
                Selection.setSelection(text as Spannable, 0)
                view.invalidate()
                link.second.onClick(view)
            }

            // Draws every link in one fixed colour without underline, ignoring the TextView's own
            // link colour.
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
                ds.setColor(Color.parseColor("#0E5AA7"))
            }
        }

        // Only the first occurrence is linked. A link string absent from the text is skipped.
        val startIndexOfLink = this.text.toString().indexOf(link.first)
        if (startIndexOfLink < 0) continue

        // Example: text "Read terms" and link "terms" give start 5, spanning 5 to 10.
        // EXCLUSIVE_EXCLUSIVE keeps the span from growing over text inserted at its edges.
        spannableString.setSpan(
            clickableSpan,
            startIndexOfLink,
            startIndexOfLink + link.first.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    // Without LinkMovementMethod, taps never reach the ClickableSpan onClick.
    this.movementMethod = LinkMovementMethod.getInstance()
    this.text = spannableString
}
