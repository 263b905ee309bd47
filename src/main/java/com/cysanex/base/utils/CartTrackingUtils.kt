package com.cysanex.base.utils

import app.analytics3.TrackingUrlProxy
import com.jalladex.persistence.data.product.contract.CommonProductContract
import com.jalladex.persistence.data.product.contract.TrackingUrlType
import com.jalladex.persistence.data.product.contract.TrackingUrlsContract
import kotlin.math.roundToInt

/**
 * Each sender here does nothing when trackingUrl is null or has no URL of its type.
 */
fun CommonProductContract.sendWishlistTracking() {
    this.trackingUrl.let {
        it?.getTrackingUrlForType(TrackingUrlType.WishlistTrackingUrl)?.also {
            TrackingUrlProxy.sendTrackingUrls(it)
        }
    }
}

fun CommonProductContract.sendAddToCartTracking() {
    this.trackingUrl.let {
        it?.getTrackingUrlForType(TrackingUrlType.AddToCartTrackingUrl)?.also {
            TrackingUrlProxy.sendTrackingUrls(it)
        }
    }
}

fun CommonProductContract.sendClickTracking() {
    this.trackingUrl.let {
        it?.getTrackingUrlForType(TrackingUrlType.ClickTrackingUrl)?.also {
            TrackingUrlProxy.sendTrackingUrls(it)
        }
    }
}

/**
 * No once-only guard, unlike the Criteo version, so every call sends.
 */
fun CommonProductContract.sendViewTracking() {
    this.trackingUrl.let {
        it?.getTrackingUrlForType(TrackingUrlType.ViewTrackingUrl)?.also {
            TrackingUrlProxy.sendTrackingUrls(it)
        }
    }
}

fun CommonProductContract.sendLoadTracking() {
    this.trackingUrl.let {
        it?.getTrackingUrlForType(TrackingUrlType.LoadTrackingUrl)?.also {
            TrackingUrlProxy.sendTrackingUrls(it)
        }
    }
}

fun CommonProductContract.updateQuantityTracking(newQty: Double, oldQty: Double? = null) {
    this.trackingUrl.let {
        // Computed even when no update URL exists.
        val ratio = RatioCalculator.calculateRatio(newQty, oldQty, this.getQuantityIncrementValue())
        it?.getTrackingUrlForType(TrackingUrlType.UpdateTrackingUrl)?.also {
            // Rounded with roundToInt, so 2.5 sends "3" and 2.4 sends "2". A NaN ratio throws.
            mapOf("quantity" to ratio.roundToInt().toString())
                .also { params ->
                    TrackingUrlProxy.sendTrackingUrls(it, params)
                }
        }
    }
}

/**
 * Sends per item in list order. An empty list sends nothing.
 */
fun List<CommonProductContract>.sendViewTrackingForAll() = forEach { it.sendViewTracking() }

fun List<CommonProductContract>.sendLoadTrackingForAll() = forEach { it.sendLoadTracking() }

/**
 * Only sponsored or sponsored-carousel products expose their tracking URLs.
 */
fun CommonProductContract.trackingUrlForSponsored(): TrackingUrlsContract? = when {
    isSponsored || isSponsoreCarousel -> this.trackingUrl
    else -> null
}

/**
 * The product tracking calls as the screens name them; each sends the product's tracking URLs of
 * the matching kind (see the functions above).
 */
object CartTrackingUtils {

    @JvmStatic
    fun trackAddToCart(product: CommonProductContract) = product.sendAddToCartTracking()

    @JvmStatic
    fun logAddToCart(product: CommonProductContract) = product.sendAddToCartTracking()

    /**
     * A sponsored product added to the cart: the add, then the quantity it was added with.
     */
    @JvmStatic
    fun trackSponsoredAddToCart(product: CommonProductContract, quantity: Double) {
        product.sendAddToCartTracking()
        product.updateQuantityTracking(quantity)
    }

    /**
     * The cart now holds the product's minimum order quantity.
     */
    @JvmStatic
    fun logCartUpdate(product: CommonProductContract) =
        product.updateQuantityTracking(with(ProductPriceHelper) { product.getMinimumOrderQuantity() })

    /**
     * The quantity went to qty, by delta (null: from nothing).
     */
    @JvmStatic
    fun onQuantityChanged(product: CommonProductContract, qty: Double, delta: Double?) =
        product.updateQuantityTracking(qty, delta?.let { qty - it })

    @JvmStatic
    fun onProductClicked(product: CommonProductContract) = product.sendClickTracking()

    @JvmStatic
    fun onProductViewed(product: CommonProductContract) = product.sendViewTracking()

    /**
     * The product was saved to a wishlist.
     */
    @JvmStatic
    fun trackProduct(product: CommonProductContract) = product.sendWishlistTracking()

    /**
     * The products were loaded into a list.
     */
    @JvmStatic
    fun trackProducts(products: List<CommonProductContract>) = products.sendLoadTrackingForAll()

    @JvmStatic
    fun trackSingleSourceProducts(products: List<CommonProductContract>) = products.sendLoadTrackingForAll()

    @JvmStatic
    fun updateSingleSourceProducts(products: List<CommonProductContract>) = products.sendLoadTrackingForAll()

    /**
     * Sponsored products first, each group in its order.
     */
    @JvmStatic
    fun <T : CommonProductContract> sortProducts(products: MutableList<T>) {
        products.sortBy { if (it.isSponsored || it.isSponsoreCarousel) 0 else 1 }
    }

    /**
     * The tracking URLs handed on with a sponsored product; null for another.
     */
    @JvmStatic
    fun getTrackingInfo(product: CommonProductContract): TrackingUrlsContract? = product.trackingUrlForSponsored()

    @JvmStatic
    fun getTrackingData(product: CommonProductContract): TrackingUrlsContract? = product.trackingUrlForSponsored()
}
