/*
 * Lays out a bottom sheet's frame in Compose: a full-width column with the bold title and a close
 * icon in the first row and the caller's content below. Tapping the icon only calls onCrossClick,
 * so the caller has to close the sheet itself.
 */
package bottomsheet

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The design system's sheet frame: a title row with a close cross above the sheet's content.
 */
object BottomSheetHeader {

    @Composable
    fun Header(
        content: @Composable () -> Unit,
        title: String,
        onCrossClick: () -> Unit
    ) {
        Column(Modifier.fillMaxWidth()) {
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The weight of 1 gives the title all the row width the icon leaves, so a long
                // title moves onto new lines instead of pushing the cross off the row.
                Text(title, Modifier.weight(1f), fontSize = 18.sp, fontWeight = FontWeight.Bold)
                Icon(
                    Icons.Filled.Close,
                    contentDescription = null,
                    modifier = Modifier.clickable { onCrossClick() }
                )
            }
            content()
        }
    }
}
