/*
 * Contract for building a map of area and location parameters from a context and optional codes.
 */
package app.analytics3

import android.content.Context

/**
 *  provide area and location params
 */

interface AreaLocationProvider {

    fun getAreaLocationParams(
        context: Context,
        areaCode: String?,
        location: String?,
        regionCode: String?,
        isFacetTracker: Boolean? = false
    ): HashMap<String, String>
}
