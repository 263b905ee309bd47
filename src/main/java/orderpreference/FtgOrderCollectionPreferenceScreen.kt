/*
 * Builds the collection-preference picker from up to two PreferenceOption cards and a confirm
 * button, with the current choice kept in one remembered boolean. Tapping a card sets that
 * boolean, while tapping a card's highlighted detail text runs that card's navigation callback.
 * Both cards' borders and the confirm button read the same boolean, and confirm reports it
 * unchanged.
 */
package orderpreference

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.store.Stores
import com.jalladex.carrefouruae.zalnetix.R
import com.jalladex.carrefouruae.zalnetix.model.data.local.FtgOrderPreference
import localization.rememberLocalizedString

/**
 * Food-To-Go's order preference: pick up in the store (dine in) or delivery, each offered where
 * its feature is on. The pick-up option names the store (changeable when there are several:
 * navigateToStoreList), the delivery option the address (a tap opens the address sheet, with true
 * for delivery). Confirm hands the choice to updateOrderCollectionPreference: true for pick up.
 */
@Composable
fun FtgOrderCollectionPreferenceScreen(
    store: Stores,
    orderPreference: FtgOrderPreference,
    isInstoreFeatureEnabled: Boolean,
    isHomeDeliveryFeatureEnabled: Boolean,
    onBackPressed: () -> Unit,
    navigateToAddressSelectionSheetOrAddBottomSheet: (Boolean) -> Unit,
    navigateToStoreList: () -> Unit,
    updateOrderCollectionPreference: (Boolean) -> Unit
) {
    // Starts on pick-up when the saved preference is pick-up and pick-up is offered, or when
    // delivery is not offered at all. For example, isPickup true with in-store off and delivery on
    // gives false. remember has no keys, so a later change to orderPreference does not reset the
    // choice.
    var pickupSelected by remember { mutableStateOf((orderPreference.isPickup && isInstoreFeatureEnabled) || !isHomeDeliveryFeatureEnabled) }
    Column(modifier = Modifier.fillMaxSize().padding(16.dp)) {
        // A plain arrow glyph serves as the back button.
        Text(
            text = "←",
            modifier = Modifier.clickable { onBackPressed() }.padding(bottom = 16.dp),
            fontSize = 20.sp
        )
        if (isInstoreFeatureEnabled) {
            // The detail falls back to the store's name when the preference has no second pick-up
            // heading. It links to the store list only when changeAllowed is true, and a null
            // pickup counts as false.
            PreferenceOption(
                selected = pickupSelected,
                title = rememberLocalizedString(R.string.ftg_i_want_to_pick_up_title),
                description = rememberLocalizedString(R.string.ftg_i_want_to_pick_up_description),
                heading = orderPreference.pickup?.heading.orEmpty(),
                detail = orderPreference.pickup?.heading2 ?: store.storeName.orEmpty(),
                onSelect = { pickupSelected = true },
                onDetailClick = if (orderPreference.pickup?.changeAllowed == true) navigateToStoreList else null
            )
        }
        if (isHomeDeliveryFeatureEnabled) {
            Spacer(modifier = Modifier.height(12.dp))
            // With a null delivery, the title, description and address are all empty, and
            // PreferenceOption then leaves out the blank description and address lines.
            val delivery = orderPreference.delivery
            PreferenceOption(
                selected = !pickupSelected,
                title = delivery?.heading.orEmpty(),
                description = delivery?.heading2.orEmpty(),
                heading = "",
                detail = delivery?.addressWithPhone.orEmpty(),
                onSelect = { pickupSelected = false },
                onDetailClick = { navigateToAddressSelectionSheetOrAddBottomSheet(true) }
            )
        }
        Spacer(modifier = Modifier.height(24.dp))
        Button(
            onClick = { updateOrderCollectionPreference(pickupSelected) },
            modifier = Modifier.fillMaxWidth(),
            // Delivery needs an address before it can be confirmed.
            enabled = pickupSelected || orderPreference.delivery?.address != null
        ) {
            Text(text = rememberLocalizedString(R.string.ftg_confirm))
        }
    }
}

/**
 * One bordered, tappable card. Blank texts are left out, so missing values leave no empty lines.
 */
@Composable
private fun PreferenceOption(
    selected: Boolean,
    title: String,
    description: String,
    heading: String,
    detail: String,
    onSelect: () -> Unit,
    onDetailClick: (() -> Unit)?
) {
    // The selected card gets a 2 dp blue border and the other a 1 dp grey one. clickable comes
    // before padding, so the padded area also takes the tap.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .border(
                BorderStroke(if (selected) 2.dp else 1.dp, if (selected) Color(0xFF1F5BA8) else Color(0xFFDDDDDD)),
                RoundedCornerShape(8.dp)
            )
            .clickable { onSelect() }
            .padding(12.dp)
    ) {
        Text(text = title, fontSize = 15.sp, fontWeight = FontWeight.Bold, color = Color.Black)
        if (description.isNotBlank()) Text(text = description, fontSize = 12.sp, color = Color(0xFF5F5F5F))
        if (heading.isNotBlank()) Text(text = heading, modifier = Modifier.padding(top = 8.dp), fontSize = 12.sp, color = Color(0xFF5F5F5F))
        // The detail is blue and clickable only when a handler is given. Its own clickable takes
        // that tap, so the card is selected by tapping elsewhere on it.
        if (detail.isNotBlank()) {
            Text(
                text = detail,
                modifier = if (onDetailClick != null) Modifier.clickable { onDetailClick() } else Modifier,
                fontSize = 14.sp,
                color = if (onDetailClick != null) Color(0xFF1F5BA8) else Color.Black
            )
        }
    }
}
