package ftgcommon

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ftg.cart.FtgSharedViewModel
import app.mapsupport.LatLng2
import app.store.Stores
import map.MapClickListener
import storemap.showMap

/**
 * The head of the Food-To-Go "order from anywhere" store screen: the map of the stores' locations
 * (a tap opens the store details through the listener), then the title (how many other stores)
 * and the line under it.
 */
@Composable
fun FtgStoreCommon(
    context: Context,
    storeCoordinates: List<LatLng2>,
    listener: MapClickListener,
    title: String,
    subtitle: String,
    markerIcon: Int
) {
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        showMap(storeCoordinates, listener, storeCoordinates.isNotEmpty(), markerIcon)
        Text(
            text = title,
            modifier = Modifier.padding(top = 16.dp),
            color = Color.Black,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )
        Text(text = subtitle, color = Color(0xFF5F5F5F), fontSize = 12.sp)
    }
}

/**
 * The stores the shared view model holds, one row each (name and address, or closed); a tap on an
 * open store hands it to onStoreClick.
 */
@Composable
fun StoreList(sharedViewModel: FtgSharedViewModel, onStoreClick: (Stores) -> Unit) {
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
        sharedViewModel.getStores().forEach { store ->
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(enabled = !store.isClosed) { onStoreClick(store) }
                    .padding(vertical = 12.dp)
            ) {
                Text(text = store.storeName.orEmpty(), color = Color.Black, fontSize = 14.sp, fontWeight = FontWeight.Bold)
                Text(
                    text = if (store.isClosed) "${store.startingHours.orEmpty()} - ${store.closingHours.orEmpty()}" else store.storeAddress.orEmpty(),
                    color = if (store.isClosed) Color(0xFFD0021B) else Color(0xFF5F5F5F),
                    fontSize = 12.sp
                )
            }
            HorizontalDivider(thickness = 1.dp, color = Color(0xFFF3F3F3))
        }
    }
}
