/*
 * Lays out one benefit row: a 32dp icon, vertically centred, beside a column that holds the title
 * in bold with the description beneath it. Both texts use the body text style, and the row has 8dp
 * above and below it.
 */
package wishlist.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import typography.bodyTextStyle

/** One benefit of keeping lists on the welcome page: its icon beside a bold title over a description. */
@Composable
fun BenefitItem(icon: Painter, title: String, description: String) {
    Row(modifier = Modifier.padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        // The icon has no content description because it only decorates; the title beside it
        // carries the meaning.
        Image(painter = icon, contentDescription = null, modifier = Modifier.size(32.dp))
        Column(modifier = Modifier.padding(start = 12.dp)) {
            Text(text = title, fontWeight = FontWeight.Bold, style = bodyTextStyle)
            Text(text = description, style = bodyTextStyle)
        }
    }
}
