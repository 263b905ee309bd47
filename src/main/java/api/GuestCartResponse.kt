package api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** A new guest cart: [locationId] is the guid that names it in later cart requests. */
@Keep
data class GuestCartResponse(
    @SerializedName("locationId") val locationId: String? = null
)
