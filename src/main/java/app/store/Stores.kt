/*
 * Holds one store's data as read from JSON by Gson, with each property bound to its JSON key
 * through @SerializedName. Because the class implements Serializable, any ScalableProducts or
 * PaymentModeOption it holds must also be serializable, or Java serialization fails at runtime.
 */
package app.store

import androidx.annotation.Keep
import app.basket.PaymentModeOption
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class Stores(
    @field:SerializedName("buildingId")
	val buildingId: String? = null,
    @field:SerializedName("store_name")
	val storeName: String? = null,
    @field:SerializedName("store_key")
	val storeKey: String? = null,
    @field:SerializedName("store_lattitude")
	val storeLattitude: String? = null,
    @field:SerializedName("store_longitude")
	val storeLongitude: String? = null,
    @field:SerializedName("distance_from_store")
	val distanceFromStore: String? = null,
    @field:SerializedName("is_closed")
	val isClosed: Boolean,
    @field:SerializedName("starting_hours")
	val startingHours: String? = null,
    @field:SerializedName("closing_hours")
	val closingHours: String? = null,
    @field:SerializedName("store_address")
	val storeAddress: String? = null,
    @field:SerializedName("scalable_products")
	val scalableProducts: ScalableProducts? = null,
    @field:SerializedName("paymentModes")
	val paymentModes: List<String?>? = null,
    @field:SerializedName("PaymentModeOptions")
	val paymentModeOption: List<PaymentModeOption?>? = null,
    @field:SerializedName("exitRegions")
	val exitRegions: List<String>? = null
): Serializable
