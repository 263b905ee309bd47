/*
 * Draws a horizontal quantity stepper in Compose, with a remove icon and the count followed by an
 * add icon that is always shown. The caller owns the count and changes it through the onAdd and
 * onRemove callbacks. The enabled flag swaps every icon and the text colour to disabled variants
 * and stops both callbacks from running.
 */
package app.instore.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import colors.DisabledTextColor
import colors.PrimaryTextColor
import com.jalladex.carrefour.instore.style.R
import typography.instoreFontFamily

@Composable
fun InstoreQuantityChangerView(
    count: Int,
    onAdd: () -> Unit,
    onRemove: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // At a count of 2 or more the remove icon is a minus; at exactly 1 it becomes a delete
        // icon. Each of these has its own disabled drawable.
        val remove = when (count > 1) {
            true -> if (enabled) R.drawable.instore_add_update_view_minus else R.drawable.instore_add_update_view_minus_disabled
            false -> if (enabled) R.drawable.instore_add_update_view_delete else R.drawable.instore_add_update_view_delete_disabled
        }
        // At a count of zero or below, neither the remove icon nor the number is drawn, so only
        // the add icon shows.
        if (count > 0) {
            Image(
                painter = painterResource(id = remove),
                contentDescription = "",
                modifier = Modifier
                    .size(24.dp)
                    .clickable {
                        // Clicks are ignored while disabled
                        if (enabled) onRemove()
                    }
            )
            Text(
                text = count.toString(),
                modifier = Modifier.padding(horizontal = 26.dp),
                color = if (enabled) PrimaryTextColor else DisabledTextColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.W700,
                fontFamily = instoreFontFamily(),
                lineHeight = 21.sp
            )
        }
        val plus =
            if (enabled) R.drawable.instore_add_update_view_plus else R.drawable.instore_add_update_view_plus_disabled
        Image(
            painter = painterResource(id = plus),
            contentDescription = "",
            modifier = Modifier
                .size(24.dp)
                .clickable {
                    // The icon stays clickable while disabled, but the callback is skipped, just
                    // as with the remove icon.
                    if (enabled) onAdd()
                }
        )
    }
}
