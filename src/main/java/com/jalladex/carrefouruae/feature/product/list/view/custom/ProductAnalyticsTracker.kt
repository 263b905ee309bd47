package com.jalladex.carrefouruae.feature.product.list.view.custom

import analytics.AnalyticsTracker
import android.content.Context
import app.analytics5.AnalyticsEvents
import app.country.CountryConfigHelper
import com.jalladex.persistence.data.product.contract.CommonProductContract
import com.cysanex.base.model.data.DeliveryTypeCategory
import tracking.TrackingKeys
import tracking.TrackingManager

/**
 * Reports what a user does with a product's cart control on a list: adds, quantity changes,
 * removals and order amendments, each as a cart event of the screen the list is on; adds also go
 * to the search tracking.
 */
class ProductAnalyticsTracker(private val context: Context) {

    private var screenNameValue = ""
    private var screenTypeValue = ""
    private var currentUrlValue = ""
    private var referrer: String? = null

    /** The screen the product list is on. */
    val screenName: String
        get() = screenNameValue

    /** The kind of page the product list is on. */
    val screenType: String
        get() = screenTypeValue

    /** The page path that the events of this list carry. */
    val currentUrl: String
        @JvmName("currentUrlValue") get() = currentUrlValue

    fun setScreenName(screenName: String?) {
        screenNameValue = screenName.orEmpty()
    }

    fun setScreenType(screenType: String?) {
        screenTypeValue = screenType.orEmpty()
    }

    fun setCurrentUrl(url: String?) {
        currentUrlValue = url.orEmpty()
    }

    fun getCurrentUrl(): String = currentUrlValue

    /** The variant or listing the product was reached from; it travels in the event labels. */
    fun setReferrer(referrer: String?) {
        this.referrer = referrer
    }

    /** The quantity was picked to more of the product: [offset] more items. */
    fun trackCartProduct(
        contract: CommonProductContract, position: Int, listingId: String?, listName: String?,
        offset: String, language: String?, extraTrackingFlag: Boolean
    ) {
        send("increase_quantity", label(contract, position, listingId ?: listName, offset, language, extraTrackingFlag))
    }

    /** The quantity was picked to fewer of the product, from [oldQuantity] to [newQuantity]. */
    fun trackProductSelection(
        contract: CommonProductContract, position: Int, listingId: String?, offset: Double,
        oldQuantity: Double, newQuantity: Double, language: String?, extraTrackingFlag: Boolean
    ) {
        send(
            "decrease_quantity",
            label(contract, position, listingId, "$oldQuantity>$newQuantity|$offset", language, extraTrackingFlag)
        )
    }

    /** The product was added to the cart from the list. */
    fun trackCartProductAdd(
        contract: CommonProductContract, position: Int, listingId: String?, listName: String?,
        tag: String?, language: String?, pageSource: String?, cartSourceId: String?, promoCode: String?,
        sourceFlag: Any?, extraParams: Map<String, String>?, storeId: String?, categoryName: String?,
        trackingManager: TrackingManager?, sellerId: String?, deliveryType: String?, quantity: Double?,
        quantityIncrement: Double, quantityStep: Number
    ) {
        val details = listOf(
            listName, tag, pageSource, cartSourceId, promoCode, sourceFlag?.toString(), storeId, categoryName,
            sellerId, deliveryType, quantity?.toString(), quantityIncrement.toString(), quantityStep.toString(),
            extraParams?.entries?.joinToString(",") { "${it.key}=${it.value}" }
        ).joinToString("|") { it.orEmpty() }
        send("add_to_cart", label(contract, position, listingId, details, language, false))
        trackingManager?.track(TrackingKeys.getAddToCartEvent(), TrackingKeys.getAddToCartSource(), contract.productCode)
    }

    /**
     * The product's quantity went down by [quantity], from [oldQuantity] to [newQuantity]; a tap
     * on minus when [isDecrement] is set.
     */
    fun trackRemoveFromCart(
        contract: CommonProductContract?, quantity: Double, language: String?, category: String?,
        position: Int, listName: String?, oldQuantity: Double, newQuantity: Double,
        isDecrement: Boolean = false
    ) {
        val details = "${category.orEmpty()}|$quantity|$oldQuantity>$newQuantity"
        send(
            if (isDecrement) "decrease_quantity" else "remove_from_cart",
            if (contract != null) label(contract, position, listName, details, language, false) else details
        )
    }

    /** The products were added to the cart together, for the [deliveryType] chosen. */
    fun trackAddToCart(
        products: List<CommonProductContract>, deliveryType: DeliveryTypeCategory?, screenName: String?,
        screenType: String?, listName: String?, language: String?
    ) {
        val ids = products.joinToString(",") { it.productIdForAnalytics.orEmpty() }
        AnalyticsTracker.getInstance(context).trackEvent(
            AnalyticsEvents.buildUpdateCartEvent(
                "add_to_cart",
                "$ids|${deliveryType?.name.orEmpty()}|${screenType.orEmpty()}|${listName.orEmpty()}|${language.orEmpty()}",
                screenName ?: screenNameValue,
                CountryConfigHelper.getCurrencyOrEmpty()
            )
        )
    }

    /** The product's main offer was shown after it went into the cart. */
    fun showMainOffer(contract: CommonProductContract, initialState: Boolean) {
        val offer = contract.mainOffer ?: return
        send("view_main_offer", "${contract.productIdForAnalytics.orEmpty()}|${offer.javaClass.simpleName}|$initialState")
    }

    fun trackAmendOrderSuccess(productName: String?, orderId: String?) {
        AnalyticsTracker.getInstance(context).trackEvent(
            AnalyticsEvents.amendOrderStatus(screenNameValue, "success", "${productName.orEmpty()}|${orderId.orEmpty()}", CountryConfigHelper.getCurrencyOrEmpty())
        )
    }

    fun trackAmendOrderError(productName: String?, errorCode: String?) {
        AnalyticsTracker.getInstance(context).trackEvent(
            AnalyticsEvents.amendOrderStatus(screenNameValue, "error", "${productName.orEmpty()}|${errorCode.orEmpty()}", CountryConfigHelper.getCurrencyOrEmpty())
        )
    }

    private fun label(
        contract: CommonProductContract, position: Int, listId: String?, details: String, language: String?,
        extraTrackingFlag: Boolean
    ): String = listOf(
        contract.productIdForAnalytics, contract.name, position.toString(), listId, details, language,
        referrer, if (extraTrackingFlag) "flagged" else null
    ).joinToString("|") { it.orEmpty() }

    private fun send(action: String, label: String) {
        AnalyticsTracker.getInstance(context).trackEvent(
            AnalyticsEvents.buildUpdateCartEvent(action, label, screenNameValue, CountryConfigHelper.getCurrencyOrEmpty())
        )
    }
}
