/*
 * Models one cart line that Gson fills from JSON, with each constructor property bound to its key
 * by @SerializedName, and marks it as an AcceptableResponse. Four mutable fields declared in the
 * class body hold view state and shipment details, and each starts at a fixed default. Derived
 * getters turn the Double quantity into display forms. isFoodEntry reads shipmentType, so its
 * answer depends on that field being assigned first.
 */
package com.jalladex.persistence.data.checkout.cart.entry

import android.view.View
import com.jalladex.persistence.data.base.AcceptableResponse
import com.jalladex.persistence.data.checkout.cart.entry.ew.ServiceEntry
import com.jalladex.persistence.data.checkout.product.CartProduct
import com.jalladex.persistence.data.checkout.product.CartProductMainOffer
import com.jalladex.persistence.data.checkout.product.price.CartProductPrice
import com.jalladex.persistence.data.checkout.shipment.DeliveryPromiseInfo
import com.google.gson.annotations.SerializedName

data class CartEntry(
    @SerializedName("intent")
    var intent: String?,
    @SerializedName("basePrice")
    var basePrice: CartProductPrice?,
    @SerializedName("entryNumber")
    var entryNumber: String?,
    @SerializedName("hasOfferWarranty")
    var hasOfferWarranty: Boolean?,
    @SerializedName("isExpressNow")
    var isExpressNow: Boolean?,
    @SerializedName("isSubstituted")
    var isSubstituted: Boolean = false,
    @SerializedName("product")
    var product: CartProduct?,
    @SerializedName("offer")
    var offer: CartProductMainOffer?,
    @SerializedName("quantity")
    var quantity: Double = 0.0,
    @SerializedName("serviceEntries")
    var serviceEntries: List<ServiceEntry>?,
    @SerializedName("totalPrice")
    var totalPrice: CartProductPrice?,
    @SerializedName("totalUnitCount")
    var totalUnitCount: Int? = 0,
    @SerializedName("shopName")
    var shopName: String?,
    @SerializedName("guid")
    var guid: String,
    @SerializedName("entryLevelPromotions")
    var entryLevelPromotions: ArrayList<EntryLevelPromotions>? = null,
    @SerializedName("outOfStock")
    var outOfStock: Boolean?,
    @SerializedName("isLoyaltyPrice")
    val isLoyaltyPrice: Boolean?,
    @SerializedName("deliveryPromiseInfo")
    var deliveryPromiseInfo: DeliveryPromiseInfo? = null,
    @SerializedName("isFreebie")
    val isFreebie: Boolean?,
    @SerializedName("campaignId")
    val campaignId: String?,
    @SerializedName("bundleId")
    val bundleId: String?

) : AcceptableResponse {

    // Starts unchecked for every new instance.
    var isCheckBoxChecked = false
    // Holds a View visibility constant and starts at View.GONE.
    var showCheckBox: Int = View.GONE
    // Stays empty until assigned, and while it is empty isFoodEntry returns false.
    var shipmentType = ""
    var expressDeliveryPromise = ""

    // toInt truncates toward zero, so a quantity of 2.7 gives 2.
    val integerQuantity: Int
        get() = quantity.toInt()

    val quantityInPieceOrKg: String
        get() {
            // For products sold by weight the quantity is divided by 1000, so 1500.0 becomes
            // "1.5". Otherwise the Double is printed as it is, so 2.0 becomes "2.0".
            return if (product != null && product!!.mSoldByWeight) {
                val gramQuantity = (quantity / 1000.0).toString()
                gramQuantity
            } else
                quantity.toString()
        }

    /**
     * Whether the entry's shipment type is one of the food shipment types.
     */
    fun isFoodEntry() =
        shipmentType.equals("EXPRESS", true)
                || shipmentType.equals("STANDARD_FOOD", true)
                || shipmentType.equals("CNC", true)
}
