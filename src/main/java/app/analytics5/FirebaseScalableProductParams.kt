/*
 * Carries the quantity and price figures of a product sold in fixed increments and turns them into
 * increment counts for analytics. Each count divides a quantity by minIncrementValue and passes
 * the result through AnalyticsUtils.roundUpDoubleValue. The discount ratio and the unit price both
 * divide by the minimum buying units.
 */
package app.analytics5

import analytics.AnalyticsUtils

data class FirebaseScalableProductParams constructor(
    val quantityAddedToCart: Double = 0.0,
    val minIncrementValue: Double = 0.0,
    val minBuyingQuantity: Double = 0.0,
    val minBuyingPrice: Double = 0.0,
    val discountMinimumBuyingValue: Double = 0.0,
    val quantityRemoved: Double = 0.0,
    val commonEventParams: Map<String, String> = emptyMap(),
    val itemLevelCommonEventParams: Map<String, String> = emptyMap(),
    val productType : String = "" ,
    val itemCategory3 : String = "",
    val itemCategory4 : String = ""
) {
    var scalableWeight: Double? = null
    /**
     * Example: price 10, discount value 8, minimum quantity 0.5 and increment 0.25 give 2 units,
     * so (10 - 8) / 2 = 1.0. A discount value of zero or below gives 0.0.
     */
    fun getDiscountRatio(): Double {
        if (discountMinimumBuyingValue > 0) {
            return ((minBuyingPrice - discountMinimumBuyingValue)) / getMinBuyingUnits()
        }
        return 0.0
    }

    fun getAddedQuantityUnits(): Double {
        if (minIncrementValue > 0) {
            return AnalyticsUtils.roundUpDoubleValue(quantityAddedToCart / minIncrementValue)
        }
        return 0.0
    }

    fun getRemovedQuantityUnits(): Double {
        if (quantityRemoved > 0 && minIncrementValue > 0) {
            return AnalyticsUtils.roundUpDoubleValue(quantityRemoved / minIncrementValue)
        }
        return 0.0
    }

    fun getBuyingPricePerUnit(): Double {
        return minBuyingPrice / getMinBuyingUnits()
    }

    fun getMinBuyingUnits(): Double {
        return AnalyticsUtils.roundUpDoubleValue(minBuyingQuantity / minIncrementValue)
    }
}
