package title

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage

/**
 * A CMS component's title row: the icon ([iconUrl]) when given, the [title], and the see-all text
 * ([viewAllText]) when both it and its link ([viewAllLink]) are given; a tap on the see-all text
 * hands the link to [onViewAll].
 */
@Composable
fun TittleTextElementComposable(
    title: String,
    viewAllText: String?,
    viewAllLink: String?,
    iconUrl: String?,
    onViewAll: ((String) -> Unit)?,
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)
    ) {
        if (!iconUrl.isNullOrEmpty()) {
            AsyncImage(model = iconUrl, contentDescription = null, modifier = Modifier.size(24.dp).padding(end = 8.dp))
        }
        Text(
            text = title,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            color = Color(0xFF212121),
            modifier = Modifier.weight(1f)
        )
        if (!viewAllText.isNullOrEmpty() && !viewAllLink.isNullOrEmpty()) {
            Text(
                text = viewAllText,
                fontSize = 14.sp,
                color = Color(0xFF1565C0),
                modifier = Modifier.clickable { onViewAll?.invoke(viewAllLink) }
            )
        }
    }
}
