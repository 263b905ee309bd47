/*
 * Supplies area and location parameters by delegating to StringUtils2.getAreaCodeOrLocation,
 * treating a null isFacetTracker as false.
 */
package app.analytics3

import android.content.Context
import com.cysanex.base.utils.StringUtils2

class AreaLocationParamsProvider : AreaLocationProvider {

    override fun getAreaLocationParams(
        context: Context,
        areaCode: String?,
        location: String?,
        regionCode: String?,
        isFacetTracker: Boolean?
    ) = StringUtils2.getAreaCodeOrLocation(
        context,
        areaCode,
        location,
        regionCode,
        isFacetTracker ?: false
    )

}
