/*
 * Holds two bottom-sheet bodies for changing the delivery type: a confirmation warning that lists
 * the products affected, and a bare list of options. Both only report user actions through
 * callbacks and keep no state of their own.
 */
package app.checkout.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.util.LocalizedStrings
import com.cysanex.base.R
import com.jalladex.persistence.data.checkout.cart.CartModification

/**
 * The warning shown before the delivery type changes: its title and subtitle, the products the
 * change affects (by title), and the confirm button (with the given text) beside a cancel button
 * that only dismisses.
 */
@Composable
fun ChangeDeliveryTypeWarningBottomSheet(
    title: String?,
    subtitle: String?,
    items: List<CartModification>?,
    buttonText: String,
    onDismissRequest: () -> Unit,
    onConfirm: () -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        // A null or empty title or subtitle is skipped, and the subtitle's spacer goes with it, so
        // no gap is left.
        if (!title.isNullOrEmpty()) {
            Text(text = title, fontSize = 18.sp, fontWeight = FontWeight.Bold)
        }
        if (!subtitle.isNullOrEmpty()) {
            Spacer(Modifier.height(8.dp))
            Text(text = subtitle)
        }
        // A null list shows no products; a modification whose product or title is null still adds
        // its spacer and a blank line.
        items?.forEach { modification ->
            Spacer(Modifier.height(8.dp))
            Text(text = modification.entry.product?.getProductTitle().orEmpty())
        }
        Spacer(Modifier.height(16.dp))
        // Both buttons take weight 1f, so they share the width equally around the 8.dp gap.
        Row(modifier = Modifier.fillMaxWidth()) {
            // Cancel only calls onDismissRequest and changes nothing else.
            OutlinedButton(onClick = onDismissRequest, modifier = Modifier.weight(1f)) {
                Text(text = LocalizedStrings.rememberLocalizedString(R.string.cancel))
            }
            Spacer(Modifier.width(8.dp))
            Button(onClick = onConfirm, modifier = Modifier.weight(1f)) {
                Text(text = buttonText)
            }
        }
    }
}

/**
 * A plain list of delivery types; tapping one reports it to onSelected (nothing when null).
 */
@Composable
fun DeliveryModeSelector(options: List<String>, onSelected: ((String) -> Unit)?) {
    Column(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
        // Options are shown in the given order; with a null onSelected, the rows still take taps
        // but nothing happens.
        options.forEach { option ->
            Text(
                text = option,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onSelected?.invoke(option) }
                    .padding(horizontal = 16.dp, vertical = 12.dp),
            )
        }
    }
}
