/*
 * Draws one numbered tag row: the number, a fixed 22dp gap, then a white pill that takes the
 * remaining width and holds the tag name and its delete icon. The cross reports the name, not the
 * index, so the caller finds the tag to remove by its text.
 */
package wishlist.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.ui.util.LocalizedStrings
import colors.AppColors
import com.jalladex.carrefouruae.R
import typography.TextStyles

/**
 * One tag row of the tag creation page: its number ([index] 3 shows "3."), then a white rounded row
 * with the tag's [name] and a cross button that hands the name to [onCrossClicked].
 */
@Composable
fun TagItem(name: String, index: Int, onCrossClicked: (String) -> Unit) {
    Row(
        modifier = Modifier.padding(vertical = 4.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text("$index.", color = AppColors.primaryText().color, style = TextStyles.bodyText())
        Spacer(Modifier.width(22.dp))
        Row(
            modifier = Modifier.clip(RoundedCornerShape(18.dp)).background(Color.White).fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                name,
                modifier = Modifier.weight(1f, fill = false).padding(start = 24.dp, top = 8.dp, bottom = 8.dp),
                color = AppColors.primaryText().color,
                style = TextStyles.bodyText()
            )
            IconButton(onClick = { onCrossClicked(name) }) {
                Icon(
                    painterResource(R.drawable.ic_cross_tag_wishlist),
                    LocalizedStrings.rememberLocalizedString(R.string.delete_tag_wishlist),
                    tint = AppColors.tagIconTint().color
                )
            }
        }
    }
}
