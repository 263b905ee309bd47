/*
 * Draws the question shown before a product is taken out of a list, using the state and callbacks
 * in its event wrapper. The wrapper's callbacks do the removing and the closing; this code only
 * wires the buttons to them and reflects the progress flag.
 */
package wishlist.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.util.LocalizedStrings
import com.jalladex.carrefouruae.R

/**
 * The question before a product leaves a list: the list's name (once it is known), and the
 * remove and cancel buttons; remove waits while a request runs.
 */
@Composable
fun DeleteFromWishlistContent(eventWrapper: DeleteFromWishlistEventWrapper) {
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        Text(
            LocalizedStrings.rememberLocalizedString(R.string.delete_product_wishlist),
            fontWeight = FontWeight.Bold,
            fontSize = 18.sp
        )
        // Both the wrapper's wishlist holder and its value may be null, and until both are set the
        // list-name line is left out rather than shown empty.
        eventWrapper.wishlist?.value?.let { wishlist ->
            Text(wishlist.listName, modifier = Modifier.padding(top = 4.dp))
        }
        Spacer(Modifier.height(16.dp))
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Both buttons take weight 1, so they split the row's width evenly around the 8dp gap.
            TextButton(onClick = eventWrapper.onCloseDialog, modifier = Modifier.weight(1f)) {
                Text(LocalizedStrings.rememberLocalizedString(R.string.cancel))
            }
            // This button is disabled while doShowProgress is true, so a tap cannot start a second
            // removal while one runs; cancel stays enabled throughout.
            Button(
                onClick = eventWrapper.onDeleteFromWishlist,
                enabled = !eventWrapper.doShowProgress.value,
                modifier = Modifier.weight(1f)
            ) {
                Text(LocalizedStrings.rememberLocalizedString(R.string.delete_product_wishlist_btn_text))
            }
        }
    }
}
