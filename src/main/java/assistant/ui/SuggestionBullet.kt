/*
 * Renders one tappable suggestion chip: a rounded, accent-coloured row holding a remotely loaded
 * icon tinted black, followed by the suggestion text. A tap hands the same text string back
 * through callback, so the caller learns which suggestion was chosen by its text.
 */
package assistant.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest

import com.cysanex.base.R

import theme.colors.GroceryAccent
import fonts.AppFontFamily

@Composable
internal fun SuggestionBox(
    text: String,
    imageUrl: String? = null,
    callback: (String) -> Unit,
) {
    // The click handler sits on the Box that wraps the padded row, so the whole chip, background
    // and padding included, reacts to a tap.
    Box(
        modifier = Modifier
            .clickable { callback(text) },
    ) {
        Row(
            modifier = Modifier
                .background(
                    shape = RoundedCornerShape(12.dp),
                    color = GroceryAccent
                )
                .padding(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // While the image loads, and when loading fails, ic_placeholder is shown. Crossfade is
            // off, so the loaded image replaces the placeholder at once. The black tint is applied
            // to whatever is drawn, the loaded image included.
            Image(
                painter = rememberAsyncImagePainter(
                    ImageRequest.Builder(LocalContext.current)
                        .data(imageUrl)
                        .placeholder(R.drawable.ic_placeholder)
                        .error(R.drawable.ic_placeholder)
                        .crossfade(false)
                        .build()
                ),
                contentDescription = "cross button",
                modifier = Modifier.padding(end = 8.dp),
                colorFilter = ColorFilter.tint(Color.Black)
            )
            Text(
                text = text,
                color = Color.Black,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = AppFontFamily,
                textAlign = TextAlign.Start
            )
        }
    }
}
