/*
 * Draws one inline error as a single row: a decorative icon, a message that takes the leftover
 * width, and a tappable action title, each text styled through TextStyleBuilder from only the
 * colour passed in.
 */
package address.ui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.theme.TextStyles
import textstyle.TextStyleBuilder

/**
 * An inline error of the address form: the icon, the message in the error colour, and the action
 * (retry, close) in the action colour, which runs onAction when tapped.
 */
@Composable
fun ErrorMessageView(
    message: String,
    actionTitle: String,
    messageColor: TextStyles,
    actionColor: TextStyles,
    onAction: () -> Unit,
    @DrawableRes iconRes: Int
) {
    // The row centres its children vertically, so the icon and the action stay level with the
    // middle of a message that wraps onto several lines.
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // A null content description makes screen readers skip the icon; the message text carries
        // the meaning.
        Image(painter = painterResource(iconRes), contentDescription = null)
        Spacer(modifier = Modifier.width(8.dp))
        // weight(1f) gives the message whatever width the icon, spacer and action leave, so a long
        // message wraps instead of pushing the action off screen.
        Text(
            text = message,
            modifier = Modifier.weight(1f),
            style = TextStyleBuilder().color(messageColor).build()
        )
        // Padding comes before clickable, so the 8 dp gap is not part of the tap target.
        Text(
            text = actionTitle,
            modifier = Modifier
                .padding(start = 8.dp)
                .clickable { onAction() },
            style = TextStyleBuilder().color(actionColor).build()
        )
    }
}
