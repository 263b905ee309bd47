/*
 * Shows the options as a lazy column, one clickable row per option with a thin divider under it.
 * The list only reads each option's icon, title and subtitle. What happens on a tap is left
 * entirely to the caller's onItemClick.
 */
package dashboardui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import model.DashboardItem

/**
 * The "more" menu of the in-store services (Scan & Go, Food-To-Go): one row an option, its icon,
 * title and subtitle; a tap hands the option to onItemClick. Null entries are left out.
 */
@Composable
fun DashboardOptionsList(items: List<DashboardItem?>?, onItemClick: (DashboardItem) -> Unit) {
    LazyColumn(modifier = Modifier.fillMaxWidth()) {
        // A null list reads as empty, so the menu simply shows no rows.
        items(items.orEmpty().filterNotNull()) { item ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onItemClick(item) }
                    .padding(horizontal = 16.dp, vertical = 14.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // An icon of 0 means there is no drawable. Both the 32dp image and its 12dp gap
                // are skipped, so the texts start at the row's left padding.
                if (item.icon != 0) {
                    Image(painter = painterResource(item.icon), contentDescription = null, modifier = Modifier.size(32.dp))
                    Spacer(modifier = Modifier.width(12.dp))
                }
                // Title and subtitle are stacked in a column. Dropping the subtitle leaves a
                // single line, and the row keeps its vertical centring.
                Column {
                    Text(text = item.title, color = Color.Black, fontSize = 15.sp, fontWeight = FontWeight.Bold)
                    // A subtitle that is empty or only whitespace is left out, rather than drawn
                    // as an empty grey second line.
                    if (item.subtitle.isNotBlank()) {
                        Text(text = item.subtitle, color = Color(0xFF5F5F5F), fontSize = 12.sp)
                    }
                }
            }
            // The divider belongs to each item's block, so it also appears under the last row.
            HorizontalDivider(thickness = 1.dp, color = Color(0xFFF3F3F3))
        }
    }
}
