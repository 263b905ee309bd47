/*
 * Turns product, order and cart data into CriteoTrackingEvent values. The product-view,
 * add-to-cart and basket events are sent through CriteoTracker.trackEvent, while
 * toTrackTransaction only builds its event and returns it. Prices come from the private
 * resolvePrice, which tries SingleSourceContract fields before PdpPriceContract ones. The order
 * and basket mappers walk their entry lists once and fill three parallel lists of ids, quantities
 * and prices. For weight-sold items they scale the quantity divisor by 1000.
 */
package analytics5

import com.jalladex.carrefouruae.api.model.placeorder.PlaceOrderData
import com.jalladex.carrefouruae.feature.pdp.domain.contract.PdpPriceContract
import com.jalladex.carrefouruae.feature.pdp.domain.contract.ProductContract
import com.jalladex.persistence.data.checkout.cart.CartData
import com.jalladex.persistence.data.product.contract.CommonProductContract
import com.jalladex.persistence.data.product.contract.SingleSourceContract
import com.cysanex.base.feature.criteo.domain.CriteoTrackingEvent
import com.cysanex.base.utils.CartTrackingUtils
import com.cysanex.base.utils.ProductPriceHelper
import com.cysanex.base.utils.RatioCalculator
import kotlin.math.roundToInt

/**
 * Builds the view event without sending it; trackViewItem wraps it with trackEvent.
 */
fun CriteoTracker.toViewItem(product: ProductContract): CriteoTrackingEvent {

    val stockLevelStatus = product.stock.stockLevelStatus
    // Stock counts as out only for the status text outofstock in any letter case; any other status
    // reports the item as in stock.
    val isOutofStock = stockLevelStatus.equals("outofstock", true)
            || (stockLevelStatus.equals("outOfStock", true))

    val price = product.resolvePrice()


    // Without a PdpPriceContract there is no old price, so the event is returned with an empty
    // originalPrice.
    val priceContract = product.price as? PdpPriceContract
        ?: return CriteoTrackingEvent.ViewItem(
            productId = product.productId,
            price = price ?: "",
            originalPrice = "",
            isInStock = !isOutofStock
        )

    // Weight-sold products use the old price of the minimum buying amount and others use the plain
    // old price; a null old price becomes an empty string.
    val oldPrice = when {
        product.soldByWeight -> priceContract.minBuyingOldValue
        else -> priceContract.oldPriceValue
    }

    return CriteoTrackingEvent.ViewItem(
        productId = product.productId,
        price = price ?: "",
        originalPrice = oldPrice ?: "",
        isInStock = !isOutofStock
    )
}

/**
 * Returns the tracked price as text, or null when neither source yields one.
 */
private fun CommonProductContract.resolvePrice(): String? {
    if (this is SingleSourceContract) {
        // For single-source products sold by weight, the discounted minimum-buying value wins only
        // when ProductPriceHelper.isPriceSet accepts it; otherwise the undiscounted minimum-buying
        // value is used. Other single-source products use price.value as a string.
        val singleSourcePrice = when {
            soldByWeight ->
                if (ProductPriceHelper.isPriceSet(discountedMinBuyingValue)) discountedMinBuyingValue
                else minBuyingValue

            else ->
                price.value.toString()
        }
        // A null here does not end the lookup; control falls through to the PdpPriceContract
        // branch below.
        if (singleSourcePrice != null) return singleSourcePrice
    }


    val priceContract = price as? PdpPriceContract ?: return null
    return when {
        soldByWeight -> priceContract.minBuyingValue
        else -> priceContract.priceValue
    }
}

/**
 * Builds the transaction event from a placed order without sending it; a null order gives empty
 * lists and an empty currency and transaction id.
 */
fun toTrackTransaction(data:PlaceOrderData?): CriteoTrackingEvent.TrackTransaction {
    val prices = mutableListOf<Double>()
    val quantities = mutableListOf<Int>()
    val productIds = mutableListOf<String>()

    // Entries without a product id or quantity are skipped. An entry whose total price is NaN is
    // skipped as well.
    data?.orderEntryList?.map {
        when {
            it.product?.productId.isNullOrEmpty() -> {}
            it.quantity == null -> {}
            it.totalPrice != null && it.totalPrice!!.value.isNaN() -> {}
            else -> {
               // Duplicate product ids are kept here, unlike in trackViewBasket. An entry with a
               // null totalPrice still adds its id and quantity, so prices can end up shorter than
               // productIds.
               productIds.add(it.product?.productId!!)
                // The quantity goes through RatioCalculator.calculateRatio with divisor
                // quantityIncrementValue, multiplied by 1000 for weight-sold items, and the result
                // is rounded to Int. For example, an increment of 2 on a weight-sold item gives
                // divisor 2000.
                it.product?.let { pro->
                    quantities.add(RatioCalculator.calculateRatio(it.quantity?.toDouble(), null, divisor = if (pro.mSoldByWeight) pro.quantityIncrementValue * 1000 else pro.quantityIncrementValue).roundToInt())
                }
                it.totalPrice?.let { p -> prices.add(p.value) }
            }
        }
    }

    return CriteoTrackingEvent.TrackTransaction(
        productIds = productIds,
        productPrices = prices,
        productQuantities = quantities,
        currency = data?.totalPriceInclTax?.currency ?: "",
        transactionId = data?.orderNumber ?: ""
    )
}

/**
 * Uses the minimum order quantity from ProductPriceHelper as the amount added.
 */
fun CriteoTracker.trackAddToCart(product: CommonProductContract) {

    // Sponsored products are tracked through CartTrackingUtils and never reach trackEvent here.
    if (product.isSponsored || product.isSponsoreCarousel)
        CartTrackingUtils.trackSponsoredAddToCart(product, with(ProductPriceHelper) { product.getMinimumOrderQuantity() })
    else {
        // Unlike the order and basket mappers, this divisor is not multiplied by 1000 for
        // weight-sold products.
        val ratio = RatioCalculator.calculateRatio(
            value = with(ProductPriceHelper) { product.getMinimumOrderQuantity() },
            compareTo = null,
            divisor = product.quantityIncrementValue
        )
        trackEvent(
            event = CriteoTrackingEvent.AddToCart(
                productId = product.productId,
                price = product.resolvePrice() ?: "",
                quantity = ratio.roundToInt()
            )
        )
    }

}

/**
 * Sends a basket-view event built from cart entries; a null cart sends one with empty lists.
 */
fun CriteoTracker.trackViewBasket(data:CartData?){
    val prices = mutableListOf<Double>()
    val quantities = mutableListOf<Int>()
    val productIds = mutableListOf<String>()

    data?.entries?.map {
        when {
            it.product?.productId.isNullOrEmpty() -> {}
            it.totalPrice != null && it.totalPrice!!.getValue().isNaN() -> {}
            // Only the first entry for each product id is tracked; later duplicates are skipped
            // entirely, including their price and quantity.
            productIds.contains(it.product?.productId) -> {}
            else -> {
                // Quantity uses the same weight-scaled divisor as toTrackTransaction, and a null
                // totalPrice leaves prices shorter than productIds.
                productIds.add(it.product?.productId!!)
                it.product?.let { pro->
                    quantities.add(RatioCalculator.calculateRatio(it.quantity.toDouble(), null, divisor = if (pro.mSoldByWeight) pro.quantityIncrementValue * 1000 else pro.quantityIncrementValue).roundToInt())
                }
                it.totalPrice?.let { p -> prices.add(p.getValue()) }
            }
        }
    }

    trackEvent(
        event = CriteoTrackingEvent.ViewBasket(
            productIds = productIds,
            productPrices = prices,
            productQuantities = quantities
        )
    )
}


/**
 * Maps and sends in one call, subject to the feature toggle checked in trackEvent.
 */
fun CriteoTracker.trackViewItem(product: ProductContract) = trackEvent(toViewItem(product))
