/*
 * Binds a CustomMapView and its Context to MapComponent; the listener argument is a plain
 * constructor parameter, not kept as a property.
 */
package app.instore.map

import android.content.Context
import com.jalladex.carrefour.wrapper.hmsgms.maps.instore.CustomMapView

class CustomMapHandler(
    private val context: Context,
    private val customMapView: CustomMapView,
    listener: MapEventListener?
) :  MapComponent {

    private val retryLimit = 10
    private val retryDelay = 15
    private val logTag = "SupportTAG"

}
