/*
 * Draws a CMS component as a header row over a horizontally scrolling row of text cards, one per
 * link string. Each card's label comes from serviceName, which turns the link's last path segment
 * into words. A tap sends the card's raw link to the binder's openProductUri. The header's icon
 * and see-all text appear only when they are non-empty. The cards appear only when isLoading is
 * false, so the header stays on screen while the row loads.
 */
package app.compose

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage

/**
 * The in-store component: its title (with the icon and the see-all link when given) over a row of
 * cards, one for each in-store service link in [uris]; a tap on a card opens its link through
 * [binder]. While [isLoading], the row shows nothing.
 */
@Composable
fun BrivoVel(
    uris: List<String>,
    isLoading: Boolean,
    binder: ComponentBinder,
    title: String?,
    viewAll: String?,
    onSeeAllClicked: () -> Unit,
    iconUrl: String?,
) {
    Column(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)
        ) {
            // A null or empty icon URL skips the image, so the title starts at the row's edge.
            if (!iconUrl.isNullOrEmpty()) {
                AsyncImage(model = iconUrl, contentDescription = null, modifier = Modifier.size(24.dp).padding(end = 8.dp))
            }
            // A weight of 1 makes the title take the remaining width, which pushes the see-all
            // text to the row's end.
            Text(
                text = title.orEmpty(),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                color = Color(0xFF212121),
                modifier = Modifier.weight(1f)
            )
            // The isNullOrEmpty check smart-casts viewAll to non-null, so Text can take it
            // directly.
            if (!viewAll.isNullOrEmpty()) {
                Text(
                    text = viewAll,
                    fontSize = 14.sp,
                    color = Color(0xFF1565C0),
                    modifier = Modifier.clickable { onSeeAllClicked() }
                )
            }
        }
        // While loading, no LazyRow is composed at all, so the component keeps only its header.
        if (!isLoading) {
            LazyRow(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)
            ) {
                // Each card passes its link to the binder unchanged; the derived label is used
                // only for display.
                items(uris) { uri ->
                    Text(
                        text = serviceName(uri),
                        fontSize = 14.sp,
                        color = Color.White,
                        modifier = Modifier
                            .background(Color(0xFF1565C0), RoundedCornerShape(8.dp))
                            .clickable { binder.openProductUri(uri) }
                            .padding(horizontal = 16.dp, vertical = 12.dp)
                    )
                }
            }
        }
    }
}

/** The card's name: the link's last path segment in words ("scan-and-go" gives "Scan and go"). */
private fun serviceName(uri: String): String {
    val segment = Uri.parse(uri).lastPathSegment ?: uri
    // Both separators become spaces, and only the first character is uppercased while the others
    // keep their case, so "scan_and-Go" gives "Scan and Go".
    return segment.replace('-', ' ').replace('_', ' ').replaceFirstChar { it.uppercase() }
}
