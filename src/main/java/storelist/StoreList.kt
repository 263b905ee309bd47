package storelist

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.store.Stores
import com.jalladex.carrefour.instore.style.R
import com.jalladex.carrefour.instore.util.UnmannedScreen
import localization.rememberLocalizedString
import map.MapClickListener

/** The nearest stores and the others, as the screen last split them (see setStoreLists). */
private var storeGroups by mutableStateOf(Pair(emptyList<Stores>(), emptyList<Stores>()))

/** Splits the list the next StoreList shows: the nearest stores first, under their own heading. */
fun setStoreLists(nearestStores: List<Stores>, otherStores: List<Stores>) {
    storeGroups = Pair(nearestStores, otherStores)
}

/**
 * The store list of the in-store services' store screens. Rows come from the groups set with
 * setStoreLists (all stores when none were set); a row tap selects it on the listener and calls
 * onItemClick, its directions action the listener's onGetDirectionsClick. Closed stores say so.
 * The "shop on app" row at the end offers the online shop instead (onClickShopOnApp); it is shown
 * when no store is in range.
 */
@Composable
fun StoreList(
    stores: List<Stores>,
    onItemClick: () -> Unit,
    onClickShopOnApp: () -> Unit,
    unmannedScreen: UnmannedScreen,
    listener: MapClickListener,
    isWithinRange: Boolean
) {
    val (nearest, others) = storeGroups.takeIf { it.first.isNotEmpty() || it.second.isNotEmpty() }
        ?: Pair(emptyList(), stores)
    Column(modifier = Modifier.fillMaxWidth()) {
        if (nearest.isNotEmpty()) {
            StoreSectionTitle(rememberLocalizedString(R.string.scng_nearest))
            nearest.forEach { store ->
                StoreRow(store, onClick = { listener.onMarkerSelected(stores.indexOf(store)); onItemClick() },
                    onDirections = { listener.onGetDirectionsClick(store) })
            }
        }
        if (others.isNotEmpty() && nearest.isNotEmpty()) {
            StoreSectionTitle(rememberLocalizedString(R.string.ftg_other_store))
        }
        others.forEach { store ->
            StoreRow(store, onClick = { listener.onMarkerSelected(stores.indexOf(store)); onItemClick() },
                onDirections = { listener.onGetDirectionsClick(store) })
        }
        if (isWithinRange || unmannedScreen == UnmannedScreen.MFTG_LIST && stores.isEmpty()) {
            Text(
                text = rememberLocalizedString(R.string.shop_on_app),
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onClickShopOnApp() }
                    .padding(vertical = 16.dp),
                color = Color(0xFF1F5BA8),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}

@Composable
private fun StoreSectionTitle(title: String) {
    Text(
        text = title,
        modifier = Modifier.padding(vertical = 8.dp),
        color = Color.Black,
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold
    )
}

@Composable
private fun StoreRow(store: Stores, onClick: () -> Unit, onDirections: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() }
            .padding(vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(text = store.storeName.orEmpty(), color = Color.Black, fontSize = 14.sp, fontWeight = FontWeight.Bold)
            store.storeAddress?.takeIf { it.isNotBlank() }?.let {
                Text(text = it, color = Color(0xFF5F5F5F), fontSize = 12.sp)
            }
            if (store.isClosed) {
                Text(text = rememberLocalizedString(R.string.scng_closed), color = Color(0xFFD0021B), fontSize = 12.sp)
            } else if (!store.startingHours.isNullOrBlank() && !store.closingHours.isNullOrBlank()) {
                Text(text = "${store.startingHours} - ${store.closingHours}", color = Color(0xFF5F5F5F), fontSize = 12.sp)
            }
        }
        store.distanceFromStore?.takeIf { it.isNotBlank() }?.let {
            Text(
                text = "$it km",
                modifier = Modifier
                    .clickable { onDirections() }
                    .padding(start = 8.dp),
                color = Color(0xFF1F5BA8),
                fontSize = 12.sp
            )
        }
        Spacer(modifier = Modifier.padding(end = 4.dp))
    }
    HorizontalDivider(thickness = 1.dp, color = Color(0xFFF3F3F3))
}
