/*
 * Deserializes, via Gson, the text labels that a checkout order summary shows: headings for each
 * shipment group, fee lines, discount and loyalty-point lines, payment methods, subtotals and the
 * total due. Each property is bound to a JSON key of the same spelling by @SerializedName, so
 * renaming a Kotlin property does not change the wire format. Each value is a Language object
 * holding the English and Arabic text. A screen reads the property it needs and calls localize
 * with the current language code to get the string to display.
 */
package app.model

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so the class can be built with no arguments. A
 * key missing from the JSON leaves its property null, so callers need a safe call or fallback, as
 * in deliveryFee?.localize(lang).orEmpty().
 */
data class CheckoutOrderSummaryLabelsResponseModel(
    @SerializedName("shipmentNow") val shipmentNow: Language? = null,
    @SerializedName("shipmentFood") val shipmentFood: Language? = null,
    @SerializedName("shipmentNonFood") val shipmentNonFood: Language? = null,
    @SerializedName("shipmentCnc") val shipmentCnc: Language? = null,
    @SerializedName("headerShipmentSubTotal") val headerShipmentSubTotal: Language? = null,
    @SerializedName("headerFees") val headerFees: Language? = null,
    @SerializedName("discountsSavings") val discountsSavings: Language? = null,
    @SerializedName("paymentMethods") val paymentMethods: Language? = null,
    @SerializedName("totalAmountDue") val totalAmountDue: Language? = null,
    @SerializedName("nowDeliveryFees") val nowDeliveryFees: Language? = null,
    @SerializedName("nowServiceFees") val nowServiceFees: Language? = null,
    @SerializedName("scheduledDeliveryFees") val scheduledDeliveryFees: Language? = null,
    @SerializedName("scheduledServiceFees") val scheduledServiceFees: Language? = null,
    @SerializedName("scheduledSlotFees") val scheduledSlotFees: Language? = null,
    @SerializedName("nonFoodDeliveryFees") val nonFoodDeliveryFees: Language? = null,
    @SerializedName("nonFoodServiceFees") val nonFoodServiceFees: Language? = null,
    @SerializedName("mkpDeliveryFees") val mkpDeliveryFees: Language? = null,
    @SerializedName("codFee") val codFee: Language? = null,
    @SerializedName("packagingFee") val packagingFee: Language? = null,
    @SerializedName("deliveryFee") val deliveryFee: Language? = null,
    @SerializedName("serviceFee") val serviceFee: Language? = null,
    @SerializedName("slotFee") val slotFee: Language? = null,
    @SerializedName("promoCodeApplied") val promoCodeApplied: Language? = null,
    @SerializedName("sharePointsRedeemed") val sharePointsRedeemed: Language? = null,
    @SerializedName("myClubPointsRedeemed") val myClubPointsRedeemed: Language? = null,
    @SerializedName("myClubPointsEarn") val myClubPointsEarn: Language? = null,
    @SerializedName("sharePointsEarn") val sharePointsEarn: Language? = null,
    @SerializedName("walletBalanceRedeemed") val walletBalanceRedeemed: Language? = null,
    @SerializedName("giftCardBalanceRedeemed") private val giftCardBalanceRedeemed: Language? = null,
    @SerializedName("headerSubTotalWithVat") val headerSubTotalWithVat: Language? = null,
    @SerializedName("bundleDiscount") val bundleDiscount: Language? = null,
)
