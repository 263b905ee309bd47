/*
 * Draws a tappable message strip. The title, subtitle and icon tint all take contentColor's color,
 * and the strip takes backgroundColor's color, so one pair of TextStyles themes the whole strip.
 * The 16dp padding around it and the 12dp padding inside it come only from the modifier order.
 */
package banner

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.TextStyles

/**
 * A message strip of the design system: an icon, a title and an optional subtitle in
 * [contentColor] on [backgroundColor]; tapping it calls [onClick].
 */
@Composable
fun MessageBanner(
    title: String,
    subtitle: String,
    contentColor: TextStyles,
    backgroundColor: TextStyles,
    onClick: () -> Unit,
    @DrawableRes icon: Int,
    modifier: Modifier = Modifier
) {
    // The first padding sits outside the background, so it acts as a 16dp margin that is not
    // clickable. Clickable follows the background, so taps register on the strip and its inner
    // 12dp padding.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(16.dp)
            .background(backgroundColor.color, RoundedCornerShape(8.dp))
            .clickable { onClick() }
            .padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Tinting with contentColor lets any drawable match the text colour. Its null description
        // leaves the meaning to the title.
        Image(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            colorFilter = ColorFilter.tint(contentColor.color)
        )
        Column {
            Text(text = title, color = contentColor.color, fontSize = 14.sp, fontWeight = FontWeight.Bold)
            // An empty subtitle leaves out the second line entirely, so a single-line banner has
            // no gap beneath its title.
            if (subtitle.isNotEmpty()) {
                Text(text = subtitle, color = contentColor.color, fontSize = 12.sp)
            }
        }
    }
}
