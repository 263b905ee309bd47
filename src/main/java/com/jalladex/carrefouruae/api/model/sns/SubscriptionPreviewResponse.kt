package com.jalladex.carrefouruae.api.model.sns

import android.os.Parcelable
import androidx.annotation.StringRes
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The preview of a subscription before it is created: the product, frequency, delivery day and next
 * delivery date (epoch milliseconds as text), the address and card it would use, the products already in
 * the subscription basket and the prices.
 */
@Parcelize
data class SubscriptionPreviewResponse(
    @SerializedName("subscriptionProduct") val subscriptionProduct: SubscriptionProduct? = null,
    @SerializedName("frequency") val frequency: String? = null,
    @SerializedName("deliveryDay") val deliveryDay: Int? = null,
    @SerializedName("nextDeliveryDate") val nextDeliveryDate: String? = null,
    @SerializedName("address") val address: Address? = null,
    @SerializedName("paymentMethod") val paymentMethod: SubscriptionPaymentMethod? = null,
    @SerializedName("basket") val basket: SubscriptionBasketProduct? = null,
    @SerializedName("currency") val currency: String? = null,
    @SerializedName("price") val price: Price? = null,
    @SerializedName("totalUnits") val totalUnits: Int? = null,
    @SerializedName("freeDeliveryThreshold") val freeDeliveryThreshold: Double? = null,
    @SerializedName("freeDeliveryMessage") val freeDeliveryMessage: String? = null
) : Parcelable {

    /**
     * The label of the subscribe button: "add" when the basket already holds products (the product joins
     * the existing subscription), "start" otherwise; monthly or weekly by the frequency.
     */
    @StringRes
    fun getButtonTextResId(
        @StringRes startWeekly: Int,
        @StringRes startMonthly: Int,
        @StringRes addWeekly: Int,
        @StringRes addMonthly: Int
    ): Int {
        val monthly = frequency == Frequency.Monthly.value
        return if (basket?.products.isNullOrEmpty()) {
            if (monthly) startMonthly else startWeekly
        } else {
            if (monthly) addMonthly else addWeekly
        }
    }
}
