/*
 * Draws a compact badge: a row on a fill with 4dp rounded corners, holding a 12dp icon and a label
 * in the medium(12) style, both drawn in the same text colour.
 */
package icon

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import typography.AppTypography

/** A badge: an icon and a text on a rounded background. */
@Composable
fun CarrefourIconText(text: String, @DrawableRes icon: Int, backgroundColor: Color, textColor: Color) {
    // The background comes before the padding, so the fill spreads under the 6dp side padding and
    // the 2dp top and bottom padding.
    Row(
        modifier = Modifier
            .background(backgroundColor, RoundedCornerShape(4.dp))
            .padding(horizontal = 6.dp, vertical = 2.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon is tinted with textColor to match the label; with a null content description,
        // accessibility services skip it.
        Icon(painter = painterResource(icon), contentDescription = null, modifier = Modifier.size(12.dp), tint = textColor)
        // The 4dp spacing of the row keeps the label apart from the icon.
        Text(text = text, color = textColor, style = AppTypography.medium(12))
    }
}
