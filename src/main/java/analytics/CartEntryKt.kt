/*
 * Extension functions that derive analytics values from a cart entry, such as an offer code,
 * prices, a discount, category, stock and brand keys, and weight-based quantities. Safe calls on
 * product and basePrice mean a missing value falls back to a literal, zero or 1.0 instead of
 * failing.
 */
package analytics

import app.product.offerCode
import app.readwrite.booleanOrFalse
import app.readwrite.doubleOrZero
import analytics.AnalyticsUtils
import com.jalladex.persistence.data.checkout.cart.entry.CartEntry
import java.util.Locale

/**
 * The product's offer code is used only when a main offer with a non-empty code exists; otherwise
 * the fixed literal below is returned.
 */
fun CartEntry.resolveOfferCode(): String {
    val productOfferCode = product.offerCode()

    return if (product?.mMainOffer != null && !product?.mMainOffer?.code.isNullOrEmpty()) {
        productOfferCode!!
    } else {
        "examplemart"
    }
}

fun CartEntry.isCampaignEntry(): Boolean = campaignId != null

fun CartEntry.getBundleLabel(): String =
    if (isCampaignEntry()) "bundle_deal" else ""

fun CartEntry.getDiscountAmount(): Double {
    val originalPrice = basePrice?.mOriginalPrice?.mValue ?: basePrice?.finalPrice?.mValue.doubleOrZero()
    val unitPrice = basePrice?.mValue.doubleOrZero()
    val quantity = product?.mMinimumWeightToOrder ?: 1.0
    // Quantity is the product's minimum weight to order, not the entry quantity; original 10, unit
    // 8 and quantity 2 give 20 - 16 = 4.
    return (originalPrice * quantity) - (unitPrice * quantity)
}

fun CartEntry.getTotalPrice(): Double {
    val originalPrice = basePrice?.mOriginalPrice?.mValue ?: basePrice?.finalPrice?.mValue.doubleOrZero()
    val quantity = product?.mMinimumWeightToOrder ?: 1.0
    return originalPrice * quantity
}

fun CartEntry.getProductTypeBrandKey(): String {
    val productType = product?.mProductType?.lowercase(Locale.getDefault()) ?: ""
    val brandName = product?.mBrandName ?: "no_brand"
    return "${productType}_${AnalyticsUtils.convertSnackCase(brandName)}"
}

fun CartEntry.getStockStatusKey(): String =
    AnalyticsUtils.convertSnackCase(product?.mStock?.stockLevelStatus.orEmpty())

fun CartEntry.getCategoryNameAtLevel(level: Int): String =
    AnalyticsUtils.convertSnackCase(product?.mCategories?.firstOrNull { it.mLevel == level }?.mName)

fun CartEntry.getQuantityInUnits(minimumWeightOverride: Double? = null): Double {
    val minimumWeight = minimumWeightOverride ?: this.quantity
    val isWeightProduct = product?.mSoldByWeight.booleanOrFalse()

    return when {
        isWeightProduct -> {
            val weightIncrement = product?.mWeightIncrement.doubleOrZero()
            // A zero increment would divide by zero, so the divisor becomes 1.0; quantity 1500
            // with increment 0.5 gives divisor 500 and result 3.0.
            val divisor = if (weightIncrement == 0.0) 1.0 else weightIncrement * 1000
            minimumWeight / divisor
        }
        else -> minimumWeight
    }
}

fun CartEntry.getQuantityLabel(minimumWeightOverride: Double? = null): String {
    val quantity = (minimumWeightOverride?.toString()) ?: this.quantity.toString()
    val isWeightProduct = product?.mSoldByWeight.booleanOrFalse()
    return if (isWeightProduct) quantity else "not_applicable"
}
