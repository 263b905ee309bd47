/*
 * Lays out a column with a bold title, a message built as an annotated string with at most one
 * bold span, and a full-width button; the only logic is finding where that span starts in the
 * message.
 */
package checkout.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.ui.util.LocalizedStrings
import com.jalladex.carrefouruae.R

/**
 * The promo-code success sheet's content: the title, the message with [boldText] (the saved
 * amount) in bold where it stands in it, and the continue button that runs [onContinue].
 */
@Composable
fun promoCodeSuccessContent(title: String, message: String, boldText: String, onContinue: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text(text = title, fontWeight = FontWeight.Bold)
        // An empty boldText would match at index 0, so it is treated as not found; otherwise only
        // its first occurrence counts, and text that is absent gives -1, so the message shows
        // unstyled.
        val at = if (boldText.isEmpty()) -1 else message.indexOf(boldText)
        Text(
            text = buildAnnotatedString {
                if (at < 0) {
                    append(message)
                } else {
                    // The message is split around the match: for "You saved 5.00 today" with
                    // boldText "5.00", at is 10, giving "You saved ", then bold "5.00", then "
                    // today" from index 14.
                    append(message.substring(0, at))
                    withStyle(SpanStyle(fontWeight = FontWeight.Bold)) { append(boldText) }
                    append(message.substring(at + boldText.length))
                }
            }
        )
        Button(onClick = onContinue, modifier = Modifier.fillMaxWidth()) {
            Text(LocalizedStrings.rememberLocalizedString(R.string.continue_text))
        }
    }
}
