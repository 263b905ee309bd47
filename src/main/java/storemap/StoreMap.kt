package storemap

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.mapsupport.LatLng2
import map.MapClickListener

/**
 * The store map panel above a store list: one marker for each store location given (drawn as a
 * row of the marker icon with the count, there being no map renderer here); a tap on it is the
 * listener's onMapClick. isWithinRange lightens the panel when the stores are all out of range.
 */
@Composable
fun showMap(
    stores: List<LatLng2>,
    listener: MapClickListener,
    isWithinRange: Boolean,
    markerIcon: Int
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(160.dp)
            .background(if (isWithinRange) Color(0xFFF3F3F3) else Color(0xFFE3ECF6), RoundedCornerShape(8.dp))
            .clickable { listener.onMapClick() },
        contentAlignment = Alignment.Center
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            stores.take(MAX_MARKERS).forEach { _ ->
                Image(painter = painterResource(markerIcon), contentDescription = null)
            }
            Text(
                text = stores.size.toString(),
                modifier = Modifier.padding(start = 8.dp),
                color = Color.Black,
                fontSize = 14.sp
            )
        }
    }
}

private const val MAX_MARKERS = 5
