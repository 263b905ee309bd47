/*
 * Two flags read from differently spelled keys; both default to false but accept null.
 */
package app.basket

import com.google.gson.annotations.SerializedName

data class ForceScanResponse (
    @SerializedName("Force_Scan")
    var forceScan: Boolean? = false,
    @SerializedName("forcescan")
    var forceScanFromML: Boolean? = false,
)
