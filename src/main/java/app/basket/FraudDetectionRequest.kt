/*
 * Holds the basket, customer, card and store details, with the product list, as one value for a
 * fraud-detection call.
 */
package app.basket

import com.jalladex.carrefour.instore.model.payment.Product

data class FraudDetectionRequest(
    val platformType: String,
    val totalTrxSalAmtWtaxAed: String,
    val nationality: String,
    val basketId: String,
    val username: String,
    val countryCode: String,
    val cardKey: String,
    val dob: String,
    val paymentType: String,
    val gender: String,
    val storeKey: String,
    val coo: String,
    val isPhoneVerified: Boolean,
    val productList: List<Product>
) {
    /**
     * Replaces the data-class default so the printed label reads MLFraudDetectionRequest rather
     * than the class name; all fourteen fields still appear in declaration order.
     */
    override fun toString(): String =
        "MLFraudDetectionRequest(platformType=$platformType, totalTrxSalAmtWtaxAed=$totalTrxSalAmtWtaxAed, " +
            "nationality=$nationality, basketId=$basketId, username=$username, countryCode=$countryCode, " +
            "cardKey=$cardKey, dob=$dob, paymentType=$paymentType, gender=$gender, storeKey=$storeKey, " +
            "coo=$coo, isPhoneVerified=$isPhoneVerified, productList=$productList)"
}
