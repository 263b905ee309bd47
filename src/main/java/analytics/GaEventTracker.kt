/*
 * Builds and sends analytics events for the cart, checkout, promotion and purchase screens. The
 * track methods assemble an Android Bundle and log it straight to FirebaseAnalytics; trackPurchase
 * instead hands maps to an EventTracker, and trackAdjustPurchase sends an AdjustEvent through
 * AnalyticsTracker. The build methods only return an AnalyticsEvent (event name plus param map)
 * for a caller to dispatch. Per-item bundles come from buildItemBundle, which buildItemBundles
 * runs over every shipment and seller group. Journey params from shared preferences go onto items
 * with flag true and onto the event with flag false. Several track methods read preferences from
 * the AppSession singleton with !!, so those preferences must be set before those methods run.
 */
package analytics

import analytics.AnalyticsTracker
import app.analytics3.AnalyticsTracker as AnalyticsParamsHelper
import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import app.analytics5.AppContextProvider
import app.analytics4.CartAnalyticsMapper
import app.common.image.CashbackFormatter
import com.adjust.sdk.AdjustEvent
import com.jalladex.carrefouruae.api.model.placeorder.PlaceOrderData
import com.jalladex.persistence.data.checkout.cart.CartData
import com.jalladex.persistence.data.checkout.cart.entry.CartEntry
import com.jalladex.persistence.data.checkout.product.CartProduct
import com.jalladex.persistence.data.switchcountry.CountryConfigData
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.StringUtils2
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.GsonBuilder
import com.teldatec.features.payment.data.model.PaymentErrorModel
import app.country.CountryConfigHelper.getCachedCountry
import app.country.CountryConfigHelper.getCountryConfig
import app.country.CountryConfigHelper.getCurrencyOrEmpty
import app.search.model.AnalyticsEvent
import app.readwrite.doubleOrZero
import app.readwrite.intOrZero
import analytics.AnalyticsUtils.buildListName as buildListValue
import analytics.AnalyticsUtils.buildScalableWeight as formatValue
import analytics.AnalyticsUtils.sanitizeCurrency as normalizeCurrency
import analytics.AnalyticsUtils.sanitizeValue as toSafeString
import logging.Logger as LogManager
import app.product.offerCode
import session.AppSession
import analytics.events.EventTracker
import analytics.events.EventWithItems
import analytics.events.ScreenType

/**
 * Holds no fields of its own. Every method works only from its arguments and shared singletons, so
 * the methods can be called in any order.
 */
object GaEventTracker {

    /**
     * Maps one cart entry to a GA4 item bundle. item_id joins the product code id and itemSuffix
     * with an underscore: code "123" and suffix "AE" give "123_AE", and a null part prints as
     * "null". The optional quantity goes to getQuantityInUnits and getQuantityLabel, so
     * cart-update events can report a new quantity instead of the entry's stored one.
     * promotion_tag and discount_type both carry the same bundle label. The journey params (flag
     * true) are put after bundleOf, so they overwrite any item key with the same name.
     */
    private fun buildItemBundle(
        entry: CartEntry,
        itemSuffix: String?,
        prefs: BaseSharedPreferences,
        quantity: Double? = null
    ): Bundle = bundleOf(
        "promotion_tag"    to entry.getBundleLabel(),
        "discount_type"    to entry.getBundleLabel(),
        "is_bundle_deal"   to entry.isCampaignEntry().toString(),
        "bundle_deal_applied" to (entry.bundleId != null).toString(),
        "bundle_id"        to (entry.bundleId ?: ""),
        "item_id"          to "${entry.product?.productCodeId}_$itemSuffix",
        "item_name"        to AnalyticsParamsHelper.toSnakeCase(entry.product?.mName),
        "item_variant"     to toSafeString(buildVariantKey(entry.product)),
        "item_brand"       to entry.getProductTypeBrandKey(),
        "price"            to entry.getTotalPrice(),
        "item_category"    to entry.getCategoryNameAtLevel(1),
        "item_category2"   to entry.getCategoryNameAtLevel(2),
        "item_category3"   to entry.getCategoryNameAtLevel(3),
        "item_category4"   to entry.getCategoryNameAtLevel(4),
        "item_category5"   to toSafeString(entry.product?.mProductType),
        "currency"         to getCurrencyOrEmpty(),
        "quantity"         to entry.getQuantityInUnits(quantity),
        "discount"         to entry.getDiscountAmount(),
        "affiliation"      to entry.resolveOfferCode(),
        "stock_status"     to toSafeString(entry.getStockStatusKey()),
        "scalable_weights" to entry.getQuantityLabel(quantity)
    ).also { bundle -> AnalyticsParamsHelper.buildJourneyParams(prefs, true).forEach { (k, v) -> bundle.putString(k, v) } }

    /**
     * Returns an empty list when shipments is null. Within each shipment, its own entries come
     * first and then each seller group's entries, so the list follows shipment order.
     */
    private fun buildItemBundles(
        data: CartData,
        itemSuffix: String?,
        prefs: BaseSharedPreferences
    ): List<Bundle> {
        val list = mutableListOf<Bundle>()
        data.shipments?.forEach { shipment ->
            shipment.entries?.forEach { entry ->
                list.add(buildItemBundle(entry, itemSuffix, prefs))
            }
            shipment.sellersEntries?.forEach { seller ->
                seller.entries?.forEach { entry ->
                    list.add(buildItemBundle(entry, itemSuffix, prefs))
                }
            }
        }
        return list
    }

    /**
     * Journey params are written with putString after the event params already exist, so a journey
     * key that matches an event key replaces that event value.
     */
    private fun appendCommonParams(bundle: Bundle, prefs: BaseSharedPreferences) {
        AnalyticsParamsHelper.buildJourneyParams(prefs, false).forEach { (k, v) -> bundle.putString(k, v) }
    }

    /**
     * Builds the express flag followed by one "_name_end" chunk per selected variant. An express
     * product with variants "500g" and "Red" gives "now=true_500g_end_Red_end". A non-express
     * product with no variants gives "now=false_end", and a null product gives "". Callers pass
     * the result through toSafeString.
     */
    private fun buildVariantKey(product: CartProduct?): String {
        if (product == null) return ""
        val variants = product.selectedVariantInfo
        return ""+
                (if (product.isExpressProduct) "now=true" else "now=false") +
                (if (!variants.isNullOrEmpty()) variants.joinToString("") { "_${it.name}_end" } else "_end")
    }

    /**
     * The check is a segment match, not a substring test. "FOOD" is still appended when "NON_FOOD"
     * is present, and a value already present as a segment is never appended twice. Example: "" then
     * "FOOD" gives "FOOD", then "CNC" gives "FOOD|CNC".
     */
    private fun appendUniqueSegment(current: String, newValue: String?): String {
        // The !! throws a NullPointerException if toSafeString returns null for this input.
        val safe = toSafeString(newValue)!!
        // An empty accumulator splits into one empty segment. An empty sanitized value therefore
        // matches it and leaves the accumulator unchanged, so no lone bar is ever added.
        return if (current.split("|").contains(safe)) current
        else if (current.isEmpty()) safe
        else "$current|$safe"
    }

    // Only the first cart entry decides the substitution status
    private fun getSubstitutionStatus(data: CartData?): String {
        // A null cart, a null entry list or an empty entry list all give "not_allowed". Only an
        // explicit true on the first entry gives "is_allowed".
        val hasSubstituted = data?.entries?.firstOrNull()?.isSubstituted == true
        return if (hasSubstituted) "is_allowed" else "not_allowed"
    }

    /**
     * Joins the flag prefixes and the product type. An express, substituted, non-marketplace
     * product of type "FOOD" gives "EXP,STD,_FOOD". A null product gives "_null", because the
     * template prints the null type.
     */
    private fun buildCategoryKey(product: CartProduct?): String {
        return ""+
                (if (product?.isExpressProduct == true) "EXP," else "") +
                (if (product?.isSubstituted == true) "STD," else "") +
                (if (product?.marketplaceProduct == true) "MKP" else "") +
                "_" + product?.mProductType
    }

    /**
     * Sends view_cart with all cart items and three cart-mix flags. The flags are "true" only when
     * the matching subtotal is strictly above zero, and a null subtotal counts as 0.0. A null cart
     * returns before anything is built or logged.
     */
    fun trackViewCart(
        context: Context?,
        data: CartData?,
        storeId: String?,
        language: String?,
        itemsSuffix: String?,
        sharedPreferences: BaseSharedPreferences
    ) {
        if (data == null) return
        val params = bundleOf(
            "items"          to buildItemBundles(data, itemsSuffix, sharedPreferences),
            "currency"       to getCurrencyOrEmpty(),
            "value"          to data.subTotal?.value,
            "screen_name"    to "cart",
            "screen_type"    to "cart",
            "ga4"            to "true",
            "cart_id"        to data.cartId,
            "market"         to storeId,
            "cart_food"      to if ((data.subtotalFood?.value ?: 0.0) > 0.0) "true" else "false",
            "cart_nonfood"   to if ((data.subtotalNonFood?.value ?: 0.0) > 0.0) "true" else "false",
            "cart_mkt"       to if ((data.subTotalMarketPlace?.value ?: 0.0) > 0.0) "true" else "false",
            "substitution"   to getSubstitutionStatus(data),
            "module_name"    to "c4_main",
            "event_label"    to data.cartId,
            "event_action"   to "view_cart",
            "language"       to language,
            "event_category" to "enhanced_ecommerce"
        )
        // Runs after bundleOf, so journey params override event keys with the same name.
        appendCommonParams(params, sharedPreferences)
        // Logging comes before the context check, so the event is written to the log even when
        // context is null and nothing reaches Firebase.
        LogManager.info("GA before transform ::Event{name='view_cart', params=$params}")
        context?.let {
            FirebaseAnalytics.getInstance(it).logEvent("view_cart", params)
        }
    }

    /**
     * checkout_now and allow_grocery_replacement are added only when they are non-null, so a
     * missing value leaves the key out instead of storing null.
     */
    fun buildCheckoutCtaEvent(
        cartId: String,
        checkoutNow: String?,
        allowSubstitution: String?
    ): AnalyticsEvent {
        val params = hashMapOf<String, Any?>(
            "screen_name"    to "cart",
            "screen_type"    to "cart",
            "event_category" to "user_engagement",
            "event_action"   to "checkout_cta",
            "event_label"    to cartId,
            "module_name"    to "c4_main",
            "cart_id"        to cartId
        ).apply {
            checkoutNow?.let { put("checkout_now", it) }
            allowSubstitution?.let { put("allow_grocery_replacement", it) }
        }
        return AnalyticsEvent("custom_event", params)
    }

    /**
     * The event name is begin_checkout but event_action is cart_review. productList is stored as
     * given under "data", without conversion to bundles.
     */
    fun buildBeginCheckoutEvent(
        cartId: String,
        productList: List<HashMap<String, Any>>
    ): AnalyticsEvent {
        val params = hashMapOf<String, Any?>(
            "event_category" to "enhanced_ecommerce",
            "event_action"   to "cart_review",
            "event_label"    to cartId,
            "screen_name"    to "cart",
            "screen_type"    to "cart",
            "module_name"    to "c4_main",
            "data"           to productList,
            "currency"       to getCurrencyOrEmpty()
        )
        return AnalyticsEvent("begin_checkout", params)
    }

    /**
     * Builds begin_checkout. One pass over the shipments fills four delivery flags (marketplace,
     * CNC, standard food, standard non-food) before the bundle is assembled. A null cart returns
     * before any preferences are read.
     */
    fun trackBeginCheckout(
        context: Context?,
        data: CartData?,
        eventLabel: String?,
        storeId: String?,
        language: String?,
        itemsSuffix: String?,
        shipmentCheckoutType: String
    ) {
        if (data == null) return
        // Throws if the session preferences are null, so the session must be set up before
        // checkout tracking.
        val prefs = AppSession.getInstance().baseSharedPreferences!!
        val itemBundles = buildItemBundles(data, itemsSuffix, prefs)
        var mktFee=""
        // The CNC parameter name itself carries the delivery fee
        var cncKey=""
        var cncValue=""
        var stdFoodKey=""
        var stdNonFood=""
        // return@forEach skips a shipment with a null type and moves on to the next one. In each
        // of the four when blocks, the matching type writes "true|delivery_fee=X". Any other type
        // writes "false" only while the value is still empty, so an earlier false can be replaced
        // by a later match. Example: shipments [STANDARD_FOOD with fee 5.0, CNC] give stdFoodKey
        // "true|delivery_fee=5.0", cncValue "true", mktFee "false" and stdNonFood "false".
        data.shipments?.forEach { shipment ->
            val shipmentType = shipment.shipmentType ?: return@forEach
            when (shipmentType) {
                "MARKETPLACE" -> {
                    // Both costs are checked. The deliveryMode cost is assigned second, so when it
                    // exists it replaces the fee taken from the marketplace cost list.
                    shipment.marketPlaceDeliveryCosts?.firstOrNull()?.let { cost ->
                        mktFee="true|delivery_fee=${cost.deliveryCost?.value}"
                    }
                    shipment.deliveryMode?.deliveryCost?.let { cost ->
                        mktFee="true|delivery_fee=${cost.value}"
                    }
                }
                else -> {
                    if(mktFee.isEmpty()) {
                        mktFee="false"
                    }
                }
            }
            when (shipmentType) {
                "CNC" ->  {
                        // The template interpolates the literal 0, so the key is always
                        // "shipments_cnc|delivery_fee=0".
                        cncKey="shipments_cnc|delivery_fee=${0}"
                        cncValue="true"
                    }
                else -> {
                    // The check uses cncValue because cncKey and cncValue are always set together.
                    if(cncValue.isEmpty()) {
                        cncKey="shipments_cnc"
                        cncValue="false"
                    }
                }
            }
            when (shipmentType) {
                "STANDARD_FOOD" -> {
                    stdFoodKey="true|delivery_fee=${shipment.standardFee?.value}"
                }
                else -> {
                    if (stdFoodKey.isEmpty()) {
                        stdFoodKey="false"
                    }
                }
            }
            when (shipmentType) {
                "STANDARD_NONFOOD" ->  {
                    stdNonFood="true|delivery_fee=${shipment.standardFee?.value}"
                }
                else -> {
                    if(stdNonFood.isEmpty()){
                        stdNonFood="false"
                    }
                }
            }
        }
        // shipments_express appends the fee directly after "true" with no separator, so a fee of
        // 7.0 gives "true7.0". shipments_count prints "null" when shipments is null, because the
        // template does not default it.
        val params = bundleOf(
            "items"                to itemBundles,
            "value"                to data.subTotal?.value,
            "shipments_express"    to if ((data.expressFee?.value ?: 0.0) > 0.0) "true${data.expressFee?.value}" else "false",
            "shipments_count"      to "${data.shipments?.size}",
            "shipments_mkt"        to mktFee,
            cncKey                 to cncValue,
            "shipments_std_food"   to stdFoodKey,
            "shipments_std_nonfood" to stdNonFood,
            "screen_type"          to "checkout",
            "screen_name"          to "checkout",
            "cart_id"              to data.cartId,
            "market"               to storeId,
            "ga4"                  to "true",
            "payment_selected"     to data.paymentMode,
            "substitution"         to getSubstitutionStatus(data),
            "module_name"          to "c4_main",
            "event_label"          to data.cartId,
            "event_label_2"        to when {
                // "DEFAULT" in any letter case becomes "all_shipments". Any other value, including
                // an empty string, is sent unchanged.
                shipmentCheckoutType.isNotEmpty() && shipmentCheckoutType.equals("DEFAULT", ignoreCase = true) -> "all_shipments"
                else -> shipmentCheckoutType
            },
            "event_label_3"        to "checkout_step1",
            "language"             to language,
            "currency"             to getCurrencyOrEmpty(),
            "event_action"         to "begin_checkout",
            "event_category"       to "enhanced_ecommerce"
        )
        appendCommonParams(params, prefs)
        LogManager.info("GA before transform ::Event{name='begin_checkout', params=$params}")
        context?.let {
            FirebaseAnalytics.getInstance(it).logEvent("begin_checkout", params)
        }
    }

    /**
     * The label depends only on the flag: "now_only_loaded" when it is true and "now_only_hidden"
     * when it is false.
     */
    fun buildNowOnlyEvent(action: String, hasNowOnly: Boolean): AnalyticsEvent {
        val params = hashMapOf<String, Any?>(
            "event_category" to "user_engagement",
            "event_action"   to action,
            "module_name"    to "c4_main",
            "event_label"    to if (hasNowOnly) "now_only_loaded" else "now_only_hidden"
        )
        return AnalyticsEvent("custom_event", params)
    }

    /**
     * Sends one item event, such as an add or remove from the cart, for a single entry. The list
     * name and id mark the item as coming from the cart. A null entry returns without logging
     * anything.
     */
    fun trackItemEvent(
        context: Context,
        eventName: String,
        entry: CartEntry?,
        language: String?,
        index: String? = null
    ) {
        if (entry == null) return
        val product = entry.product
        // Sold-by-weight products use 1.0. Other products use the entry's stored quantity.
        val qty = if (product?.mSoldByWeight == true) 1.0 else entry.quantity
        val prefs = AppSession.getInstance().baseSharedPreferences!!
        // The cached country code serves as the item suffix, so item_id ends with "_<code>".
        // market instead uses the cached country's storeId. The event-level journey params are not
        // appended here; only the item bundle carries them.
        val storeId = getCachedCountry()?.code
        val itemBundle = buildItemBundle(entry, storeId, prefs).also { bundle ->
            index?.let { bundle.putString("index", it) }
            bundle.putString("item_list_name", buildListValue("cart", "cart"))
            bundle.putString("item_list_id", buildListValue("cart", "cart"))
        }
        val payload = Bundle().apply {
            putString("currency", getCurrencyOrEmpty())
            putParcelableArrayList("items", arrayListOf(itemBundle))
            putString("screen_type", "cart")
            putString("market", getCachedCountry()?.storeId.orEmpty())
            putString("ga4", "true")
            putString("stock_status", product?.mStock?.stockLevelStatus.orEmpty())
            putString("module_name", "c4_main")
            putString("event_label", "${product?.productIdForCartService}_${getCachedCountry()?.code}")
            putString("event_category", "enhanced_ecommerce")
            putString("event_action", eventName)
            putString("language", language)
            if (product?.mSoldByWeight == true) {
                putString("scalable_weights", formatValue(qty))
            }
        }
        LogManager.info("GA before transform xxxx ::Event{name='$eventName', params=$payload}")
        FirebaseAnalytics.getInstance(context).logEvent(eventName, payload)
    }

    /**
     * Reports a quantity change for one entry. newQuantity feeds both the item bundle and the
     * event value. value is the units for newQuantity times the entry's total price, so 3 units at
     * 4.5 give 13.5.
     */
    fun trackCartItemEvent(
        context: Context,
        eventName: String,
        entry: CartEntry,
        newQuantity: Double
    ) {
        val prefs = AppSession.getInstance().baseSharedPreferences!!
        val storeCode = getCachedCountry()?.code
        val itemBundle = buildItemBundle(entry, storeCode, prefs, newQuantity)
        val payload = bundleOf(
            "screen_type"    to "cart",
            "screen_name"    to "cart",
            "ga4"            to "true",
            "value"          to entry.getQuantityInUnits(newQuantity) * entry.getTotalPrice(),
            "currency"       to getCurrencyOrEmpty(),
            "items"          to arrayListOf(itemBundle),
            "module_name"    to "c4_main",
            "event_label"    to "${entry.product?.productIdForCartService}_${getCachedCountry()?.code}",
            "event_action"   to eventName,
            "event_category" to "enhanced_ecommerce"
        )
        appendCommonParams(payload, prefs)
        LogManager.info("GA before transform ::Event{name='$eventName', params=$payload}")
        FirebaseAnalytics.getInstance(context).logEvent(eventName, payload)
    }

    /**
     * The caller-supplied label is the only variable part. Every other key is fixed to the cart
     * screen and the cart_error category.
     */
    fun buildMinThresholdEvent(eventLabel: String): AnalyticsEvent {
        val params = hashMapOf<String, Any?>(
            "screen_name"    to "cart",
            "event_category" to "cart_error",
            "event_action"   to "min_threshold",
            "event_label"    to eventLabel,
            "module_name"    to "c4_main"
        )
        return AnalyticsEvent("custom_event", params)
    }

    /**
     * checkout_step is stored as an Int, not a String. The event is named begin_checkout, and
     * event_action and checkout_option tell the steps apart.
     */
    fun buildCheckoutStepEvent(
        analyticsScreenName: String,
        action: String,
        eventLabel: String,
        option: String,
        checkoutStep: Int,
        productList: List<HashMap<String, Any>>
    ): AnalyticsEvent {
        val params = hashMapOf<String, Any?>(
            "screen_name"    to analyticsScreenName,
            "event_category" to "enhanced_ecommerce",
            "event_action"   to action,
            "event_label"    to eventLabel,
            "screen_type"    to "checkout",
            "module_name"    to "c4_main",
            "checkout_step"  to checkoutStep,
            "checkout_option" to option,
            "data"           to productList,
            "currency"       to getCurrencyOrEmpty()
        )
        return AnalyticsEvent("begin_checkout", params)
    }

    /**
     * When analyticsScreenName is left at its default, screen_name is stored as an empty string
     * rather than left out. buildCustomEvent behaves differently: it omits screen_type when that
     * value is null.
     */
    fun buildUserEngagementEvent(
        action: String,
        eventLabel: String,
        analyticsScreenName: String = ""
    ): AnalyticsEvent {
        val params = hashMapOf<String, Any?>(
            "event_category" to "user_engagement",
            "event_action"   to action,
            "event_label"    to eventLabel,
            "screen_name"    to analyticsScreenName,
            "module_name"    to "c4_main"
        )
        return AnalyticsEvent("custom_event", params)
    }

    /**
     * The event name is fixed to remove_from_cart, and the caller supplies the screen and action.
     * The product maps go under "data" as given.
     */
    fun buildRemoveFromCartEvent(
        action: String,
        eventLabel: String,
        screenType: String,
        screenName: String,
        productsList: List<HashMap<String, Any?>>
    ): AnalyticsEvent {
        val params = hashMapOf<String, Any?>(
            "event_category" to "enhanced_ecommerce",
            "event_action"   to action,
            "event_label"    to eventLabel,
            "screen_name"    to screenName,
            "screen_type"    to screenType,
            "module_name"    to "c4_main",
            "data"           to productsList,
            "currency"       to getCurrencyOrEmpty()
        )
        return AnalyticsEvent("remove_from_cart", params)
    }

    /**
     * Same shape as buildCheckoutStepEvent, but carries payment_mode in place of checkout_option.
     */
    fun buildPaymentModeEvent(
        analyticsScreenName: String,
        action: String,
        eventLabel: String,
        paymentMode: String,
        checkoutStep: Int,
        productList: List<HashMap<String, Any>>
    ): AnalyticsEvent {
        val params = hashMapOf<String, Any?>(
            "screen_name"    to analyticsScreenName,
            "screen_type"    to "checkout",
            "event_category" to "enhanced_ecommerce",
            "event_action"   to action,
            "event_label"    to eventLabel,
            "checkout_step"  to checkoutStep,
            "payment_mode"   to paymentMode,
            "data"           to productList,
            "module_name"    to "c4_main",
            "currency"       to getCurrencyOrEmpty()
        )
        return AnalyticsEvent("begin_checkout", params)
    }

    /**
     * continue_shopping is always the string "1", which marks the tap itself.
     */
    fun buildContinueShoppingEvent(
        action: String,
        eventLabel: String,
        screenName: String,
        screenType: String
    ): AnalyticsEvent {
        val params = hashMapOf<String, Any?>(
            "event_category" to "user_engagement",
            "event_action"   to action,
            "event_label"    to eventLabel,
            "screen_name"    to screenName,
            "screen_type"    to screenType,
            "module_name"    to "c4_main",
            "continue_shopping" to "1"
        )
        return AnalyticsEvent("custom_event", params)
    }

    /**
     * Sends view_promotion for one banner. promoId fills both index and creative_slot as an Int.
     * event_label joins title, id and sanitized source with bars: title "Sale" and id 3 give
     * "Sale|3|" followed by the sanitized source. A null title prints "null".
     */
    fun trackViewPromotion(
        context: Context?,
        promoId: Int,
        title: String?,
        creationSource: String?,
        screenName: String
    ) {
        val prefs = AppSession.getInstance().baseSharedPreferences!!
        val itemParams = Bundle().apply {
            putInt("index", promoId)
            putString("creative_name", "bin_promotion_banner")
            putInt("creative_slot", promoId)
            putString("promotion_id", title)
            putString("promotion_name", toSafeString(creationSource))
            // The item gets journey params with flag true. The event gets them with flag false
            // through appendCommonParams in the apply block below.
            AnalyticsParamsHelper.buildJourneyParams(prefs, true).forEach { (k, v) -> putString(k, v) }
        }
        val params = bundleOf(
            "screen_type" to screenName,
            "screen_name" to screenName,
            "module_name" to "c4_main",
            "event_action" to "view_promotion",
            "event_category" to "enhanced_ecommerce",
            "event_label" to "$title|$promoId|${toSafeString(creationSource)}",
            "ga4" to "true",
            "items" to arrayListOf(itemParams)
        ).apply { appendCommonParams(this, prefs) }
        LogManager.info("GA before transform ::Event{name='view_promotion', params=$params}")
        context?.let {
            FirebaseAnalytics.getInstance(it).logEvent("view_promotion", params)
        }
    }

    /**
     * Sends add_payment_info for the whole cart. coupon is the first applied voucher's code, or
     * null when there are no vouchers. A null payment mode becomes "" in both payment_type and
     * event_label.
     */
    fun trackAddPaymentInfo(
        context: Context?,
        data: CartData?,
        itemSuffix: String?
    ) {
        if (data == null) return
        val prefs = AppSession.getInstance().baseSharedPreferences!!
        val itemBundles = buildItemBundles(data, itemSuffix, prefs)
        val params = bundleOf(
            "screen_type" to "checkout",
            "screen_name" to "checkout",
            "ga4" to "true",
            "value" to data.subTotal?.value,
            "currency" to getCurrencyOrEmpty(),
            "coupon" to data.appliedVouchers?.firstOrNull()?.code,
            "payment_type" to (data.paymentMode ?: ""),
            "items" to itemBundles,
            "module_name" to "c4_main",
            "event_label" to (data.paymentMode ?: ""),
            "event_action" to "add_payment_info",
            "event_category" to "enhanced_ecommerce"
        ).apply { appendCommonParams(this, prefs) }
        LogManager.info("GA before transform ::Event{name='add_payment_info', params=$params}")
        context?.let {
            FirebaseAnalytics.getInstance(it).logEvent("add_payment_info", params)
        }
    }

    /**
     * Runs without a cart, so no items are attached. The sanitized error message goes both after
     * "purchase_failed|" in screen_name and into purchase_failed_reason. The label joins reference
     * and value: reference "R1" and value 12.5 give "R1_12.5". A null value prints "null" and a
     * null reference prints "".
     */
    fun trackPurchaseFailed(
        context: Context?,
        paymentType: String?,
        errorModel: PaymentErrorModel?,
        value: Double?
    ) {
        val prefs = AppSession.getInstance().baseSharedPreferences!!
        val params = bundleOf(
            "screen_type" to "purchase_failed",
            "screen_name" to "purchase_failed|${toSafeString(errorModel?.errorMessage ?: "")}",
            "ga4" to "true",
            "value" to value,
            "currency" to getCurrencyOrEmpty(),
            "payment_type" to (paymentType ?: ""),
            "transaction_id" to (errorModel?.referenceNumber ?: ""),
            "event_category" to "enhanced_ecommerce",
            "event_action" to "purchase_failed",
            "event_label" to "${errorModel?.referenceNumber ?: ""}_$value",
            "purchase_failed_reason" to toSafeString(errorModel?.errorMessage ?: ""),
            "module_name" to "c4_main"
        ).apply { appendCommonParams(this, prefs) }
        LogManager.info("GA before transform ::Event{name='purchase_failed', params=$params}")
        context?.let {
            FirebaseAnalytics.getInstance(it).logEvent("purchase_failed", params)
        }
    }

    /**
     * A null screenType falls back to "checkout". Currency and market come from the arguments, not
     * from the country helpers used elsewhere.
     */
    fun buildTransactionFailedEvent(
        label: String,
        language: String,
        currency: String,
        storeId: String,
        screenType: String? = null
    ): AnalyticsEvent {
        val params = hashMapOf(
            "event_label" to label,
            "event_action" to "transaction_failed_bottomsheet",
            "screen_type" to (screenType ?: "checkout"),
            "event_category" to "user_engagement",
            "module_name" to "c4_main",
            "language" to language,
            "currency" to currency,
            "market" to storeId
        )
        return AnalyticsEvent("custom_event", params)
    }

    /**
     * logged_in_status is sent as the string "true" or "false".
     */
    fun buildDriverTipsEvent(label: String, isLoggedIn: Boolean): AnalyticsEvent {
        val params = hashMapOf(
            "event_label" to label,
            "event_action" to "Driver_Tips_clicked",
            "screen_type" to "checkout",
            "event_category" to "user_engagement",
            "ga4" to "true",
            "logged_in_status" to isLoggedIn.toString()
        )
        return AnalyticsEvent("custom_event", params)
    }

    /**
     * screen_type and screen_name both take screenType. This is the only method here that uses the
     * open_screen event name.
     */
    fun buildOpenScreenEvent(language: String, currency: String, storeId: String, screenType: String): AnalyticsEvent {
        val params = hashMapOf(
            "screen_type" to screenType,
            "screen_name" to screenType,
            "event_category" to "user_engagement",
            "module_name" to "c4_main",
            "language" to language,
            "currency" to currency,
            "market" to storeId
        )
        return AnalyticsEvent("open_screen", params)
    }

    /**
     * Same key set as buildEnhancedEcommerceEvent; only event_category differs.
     */
    fun buildCustomEngagementEvent(
        action: String,
        eventLabel: String
    ): AnalyticsEvent {
        val params = hashMapOf<String, Any?>(
            "event_category" to "user_engagement",
            "event_action"   to action,
            "event_label"    to eventLabel,
            "module_name"    to "c4_main"
        )
        return AnalyticsEvent("custom_event", params)
    }

    /**
     * Uses the custom_event name even though the category is enhanced_ecommerce.
     */
    fun buildEnhancedEcommerceEvent(
        action: String,
        eventLabel: String
    ): AnalyticsEvent {
        val params = hashMapOf<String, Any?>(
            "event_category" to "enhanced_ecommerce",
            "event_action"   to action,
            "event_label"    to eventLabel,
            "module_name"    to "c4_main"
        )
        return AnalyticsEvent("custom_event", params)
    }

    /**
     * deliverySlot is sent under express_time_slot.
     */
    fun buildEnhancedEvent(
        analyticsScreenName: String,
        action: String,
        eventLabel: String,
        deliverySlot: String
    ): AnalyticsEvent {
        val params = hashMapOf<String, Any?>(
            "screen_name"    to analyticsScreenName,
            "event_category" to "enhanced_ecommerce",
            "event_action"   to action,
            "event_label"    to eventLabel,
            "express_time_slot" to deliverySlot,
            "module_name"    to "c4_main"
        )
        return AnalyticsEvent("custom_event", params)
    }

    /**
     * screen_type is added only when screenType is non-null, so the key is absent rather than
     * null.
     */
    fun buildCustomEvent(
        analyticsScreenName: String,
        action: String,
        eventLabel: String,
        screenType: String? = null
    ): AnalyticsEvent {
        val params = hashMapOf<String, Any?>(
            "screen_name"    to analyticsScreenName,
            "event_category" to "user_engagement",
            "event_action"   to action,
            "event_label"    to eventLabel,
            "module_name"    to "c4_main"
        ).apply {
            screenType?.let { put("screen_type", it) }
        }
        return AnalyticsEvent(
            "custom_event",
            params
        )
    }

    /**
     * threshold, grandTotal and profile are passed through as the caller's strings, with no
     * formatting.
     */
    fun buildThresholdEvent(
        analyticsScreenName: String,
        action: String,
        eventLabel: String,
        threshold: String,
        grandTotal: String,
        profile: String
    ): AnalyticsEvent {
        val params = hashMapOf<String, Any?>(
            "screen_name"    to analyticsScreenName,
            "event_category" to "user_engagement",
            "event_action"   to action,
            "event_label"    to eventLabel,
            "module_name"    to "c4_main",
            "threshold"      to threshold,
            "grandTotal"     to grandTotal,
            "profile"        to profile
        )
        return AnalyticsEvent(
            "custom_event",
            params
        )
    }

    /**
     * Sends the purchase event through the given EventTracker instead of Firebase. Items come from
     * data.entries as plain maps with the same keys as buildItemBundle. The differences are that
     * each item's currency comes from its own price's currencyName, the default quantity is used,
     * and no journey params are added. A null cart returns without tracking anything.
     */
    fun trackPurchase(
        data: CartData?,
        placeOrderData: PlaceOrderData?,
        itemSuffix: String?,
        preferences: BaseSharedPreferences,
        mafTrackerAPi: EventTracker
    ) {
        data ?: return

        // The map keeps the order of data.entries. Items are taken only from the top-level
        // entries, not from the shipment or seller lists.
        val items = data.entries.map { entry ->
            mutableMapOf(

                "promotion_tag" to entry.getBundleLabel(),
                "discount_type" to entry.getBundleLabel(),
                "is_bundle_deal" to entry.isCampaignEntry().toString(),
                "bundle_deal_applied" to (entry.bundleId != null).toString(),
                "bundle_id" to (entry.bundleId ?: ""),
                "item_id" to "${entry.product?.productCodeId}_${itemSuffix}",
                "item_name" to AnalyticsParamsHelper.toSnakeCase(entry.product?.mName),
                "item_variant" to toSafeString(buildVariantKey(entry.product)),
                "item_brand" to entry.getProductTypeBrandKey(),
                "price" to entry.getTotalPrice(),
                "item_category" to entry.getCategoryNameAtLevel(1),
                "item_category2" to entry.getCategoryNameAtLevel(2),
                "item_category3" to entry.getCategoryNameAtLevel(3),
                "item_category4" to entry.getCategoryNameAtLevel(4),
                "item_category5" to toSafeString(entry.product?.mProductType),
                "currency" to (entry.totalPrice?.currencyName ?: ""),
                "quantity" to entry.getQuantityInUnits(),
                "discount" to entry.getDiscountAmount(),
                "stock_status" to toSafeString(entry.getStockStatusKey()),
                "affiliation" to entry.resolveOfferCode(),
                "scalable_weights" to entry.getQuantityLabel()

            )
        }


        var shipmentCategory = ""
        var shipmentType = ""

        // Builds two bar-joined sets. The first holds the product types found in each shipment's
        // entries, with NONFOOD renamed to NON_FOOD. The second holds the shipment types, with
        // both standard types merged into STANDARD. Example: STANDARD_FOOD holding FOOD items,
        // STANDARD_NONFOOD holding NONFOOD items, then CNC give category "FOOD|NON_FOOD" and type
        // "STANDARD|CNC".
        data.shipments?.forEach { shipment ->

            // Category → based on shipment entries
            shipment.entries?.forEach { entry ->
                entry.product?.mProductType?.let { pt ->
                    var typeStr = pt
                    if (typeStr != null) {
                        if (typeStr.isNotEmpty()) {
                            // The NONFOOD match ignores case. Any other type is kept exactly as it
                            // is spelled.
                            val typeCat = if (typeStr.equals("NONFOOD", ignoreCase = true)) "NON_FOOD" else typeStr
                            shipmentCategory = appendUniqueSegment(shipmentCategory, typeCat)
                        }
                    }
                }
            }


            val t = shipment.shipmentType
            if (t != null) {
                if (t.isNotEmpty()) {
                    // The standard-type match ignores case, but other types keep their own
                    // spelling, so "cnc" and "CNC" would become two separate segments.
                    val normalized = if (
                        t.equals("STANDARD_FOOD", ignoreCase = true) ||
                        t.equals("STANDARD_NONFOOD", ignoreCase = true)
                    ) "STANDARD" else t

                    shipmentType = appendUniqueSegment(shipmentType, normalized)
                }
            }
        }
        // A second dedup on exact segments, after appendUniqueSegment's segment check. An empty
        // accumulator splits to one empty segment and joins back to "", so no shipment types
        // yields "".
        val shipmentCategoryStr = shipmentCategory.split("|").distinct().joinToString("|")
        val shipmentTypeStr = shipmentType.split("|").distinct().joinToString("|")
        // buildShipmentFees runs on the shipment list. A null list gives no fee entries.
        val shipmentsFees = data.shipments?.let { it.buildShipmentFees() } ?: emptyMap()

        // value falls back to 0.0 through doubleOrZero. shipments_count uses intOrZero, so a null
        // list gives "0", whereas trackBeginCheckout prints "null". journey_selection maps the
        // stored delivery type category to a label and uses "" when there is none.
        val map = mutableMapOf<String, Any>(
            "is_first_purchase" to (data.isNewUser?.toString() ?: ""),

            "event_category" to "enhanced_ecommerce",
            "event_action"   to "purchase",
            "event_label"    to "${placeOrderData?.orderNumber}_${placeOrderData?.subTotal?.mValue}",

            "screen_type"    to "order_confirmation",
            "screen_name"    to "order_confirmation",

            "transaction_id" to (placeOrderData?.orderNumber ?: ""),
            "value"          to (placeOrderData?.subTotal?.mValue.doubleOrZero()),
            "currency"       to getCurrencyOrEmpty(),
            "payment_type"   to (placeOrderData?.paymentMode ?: ""),

            "journey_selection" to (AnalyticsParamsHelper.getItemsLabel(preferences.getDeliveryTypeCategory()) ?: ""),
            "shipments_count"   to "${data.shipments?.size.intOrZero()}",

            // CATEGORY + TYPE
            "shipments_category" to shipmentCategoryStr,
            "shipments_type" to shipmentTypeStr,

            "coupon" to (data.appliedVouchers?.firstOrNull()?.code ?: "")

        )

        // The fee entries are merged after the base params, so a fee key with the same name
        // replaces the base value.
        map.putAll(shipmentsFees)

        // shipping is added only when the order has a delivery cost.
        placeOrderData?.getDeliveryCost()?.let {
            map["shipping"] = it.mValue
        }
        mafTrackerAPi.trackEventWithItems(
            EventWithItems(
                "purchase",
                ScreenType.ORDER_CONFIRMATION,
                items,
                map
            )
        )
    }

    /**
     * Carries the same keys and values as buildCheckoutSuccessParams, wrapped as a custom_event. A
     * change to one must be copied to the other.
     */
    fun buildCheckoutSuccessEvent(savedCard: Boolean, ctaClicked: String): AnalyticsEvent {
        val params = hashMapOf<String, Any?>(
            "event_action" to "checkout_details_successfull",
            "event_category" to "user_engagement",
            "event_label" to "place_order_cta_click",
            "screen_name" to "Shopmart Shopping checkout",
            "screen_type" to "checkout",
            "saved_card" to savedCard.toString(),
            "place_order_cta_click" to ctaClicked,
            "module_name" to "c4_main",
        )
        return AnalyticsEvent("custom_event", params)
    }

    /**
     * Returns the same params as buildCheckoutSuccessEvent as a plain read-only map, with no event
     * name.
     */
    fun buildCheckoutSuccessParams(
        savedCard: Boolean,
        ctaClicked: String
    ): Map<String, Any?> {
        return mapOf(
            "event_action" to "checkout_details_successfull",
            "event_category" to "user_engagement",
            "event_label" to "place_order_cta_click",
            "screen_name" to "Shopmart Shopping checkout",
            "screen_type" to "checkout",
            "saved_card" to savedCard.toString(),
            "place_order_cta_click" to ctaClicked,
            "module_name" to "c4_main",
        )
    }

    /**
     * Sends ecommerce_purchase to Firebase, with item bundles built here instead of through
     * buildItemBundle. item_category and item_category2 both carry the sanitized category
     * hierarchy. item_brand joins type and brand, item_category5 comes from buildCategoryKey, and
     * quantity is the entry's raw quantity. A null cart returns before anything is built.
     */
    fun trackEcommercePurchase(
        context: Context?,
        data: CartData?,
        placeOrderData: PlaceOrderData?,
        storeId: String?,
        language: String?,
        itemSuffix: String?
    ) {
        data ?: return


        val items = ArrayList<Bundle>().apply {
            data.entries.forEach { entry ->

                val bundle = Bundle()
                // The offer code is worked out for every entry but used only when the main offer
                // has a non-empty code. In every other case a fixed store label is used.
                val affiliation = entry.product.offerCode()
                val product = entry.product

                bundle.putString("item_id", "${product?.productCodeId}_$itemSuffix")
                bundle.putString("item_name", AnalyticsParamsHelper.toSnakeCase(product?.mName))
                bundle.putString("item_category", toSafeString(product?.prodCategoriesHierarchy))
                bundle.putString("item_variant", toSafeString(buildVariantKey(entry.product)))
                bundle.putString("item_brand", "${product?.mProductType}_${toSafeString(product?.mBrandName)}")
                // price is added only when the product has a price, so the key can be missing from
                // an item. discount can be stored as null.
                entry.product?.mPrice?.let { bundle.putDouble("price", it.mValue) }
                bundle.putString("item_category2", toSafeString(entry.product?.prodCategoriesHierarchy))
                bundle.putString("item_category5", toSafeString(buildCategoryKey(entry.product)))

                bundle.putString("currency", getCurrencyOrEmpty())

                bundle.putDouble("quantity", entry.quantity)

                bundle.putString("discount", entry.basePrice?.mDiscountPrice?.mValue?.toString())

                if (entry.product?.mMainOffer != null) {
                    if (entry.product?.mMainOffer?.code?.isNotEmpty() == true) {
                        bundle.putString("affiliation", affiliation)
                    } else {
                        bundle.putString("affiliation", "Shopmart")
                    }
                } else {
                    bundle.putString("affiliation", "Shopmart")
                }

                add(bundle)
            }
        }

        val transactionId = placeOrderData?.orderNumber

        var mktplace = ""
        // The CNC parameter name itself carries the delivery fee
        var cncKey = ""
        var cnc = ""
        var std_food = ""
        var std_nonfood = ""

        // SHIPMENTS
        data.shipments?.forEach { shipment ->
            val shipmentType = shipment.shipmentType ?: return@forEach

            // Uses the same four-flag scheme as trackBeginCheckout. A shipment with a null type is
            // skipped, and in the MARKETPLACE branch the deliveryMode cost replaces the one from
            // the cost list when both exist.
            when (shipmentType) {
                "MARKETPLACE" -> {
                    shipment.marketPlaceDeliveryCosts?.firstOrNull()?.let { cost ->
                        mktplace = "true|delivery_fee=${cost.deliveryCost?.value}"
                    }
                    shipment.deliveryMode?.deliveryCost?.let { cost ->
                        mktplace = "true|delivery_fee=${cost.value}"
                    }
                }
                else -> { if (mktplace.isEmpty()) mktplace="false" }
            }

            when (shipmentType) {
                "CNC" -> {
                    // Unlike trackBeginCheckout, the fee here is written as a plain 0 with no
                    // interpolation. The resulting key is the same.
                    cncKey = "shipments_cnc|delivery_fee=0"
                    cnc = "true"
                }
                else -> {
                    if (cnc.isEmpty()) {
                        cncKey = "shipments_cnc"
                        cnc = "false"
                    }
                }
            }

            when (shipmentType) {
                "STANDARD_FOOD" -> { std_food="true|delivery_fee=${shipment.standardFee?.value}" }
                else -> { if (std_food.isEmpty()) std_food="false" }
            }

            when (shipmentType) {
                "STANDARD_NONFOOD" -> { std_nonfood="true|delivery_fee=${shipment.standardFee?.value}" }
                else -> { if (std_nonfood.isEmpty()) std_nonfood="false" }
            }
        }

        // An express fee above zero is appended directly after "true", so 7.0 gives "true7.0". A
        // missing fee, or a fee of zero or less, gives "false".
        val expressValue = when {
            // As in trackBeginCheckout, the else branches above only fill an empty value, so an
            // earlier "true|..." survives later shipments.
            data.expressFee != null && data.expressFee?.value!! > 0.0 -> "true${data.expressFee?.value}"
            else -> "false"
        }

        // This bundle gets no journey params and no event_category, unlike the other Firebase
        // events. coupon_code is the first loyalty voucher code. transaction_value is the order
        // total turned into a string.
        val bundle = bundleOf(
            "items" to items,
            "currency" to getCurrencyOrEmpty(),
            "shipments_express" to expressValue,
            "shipments_count" to "${data.shipments?.size}",
            "shipments_mkt" to mktplace,
            cncKey to cnc,
            "shipments_std_food" to std_food,
            "module_name" to "c4_main",
            "shipments_std_nonfood" to std_nonfood,
            "screen_type" to "order_confirmation",
            "cart_id" to data.cartId,
            "market" to storeId,
            "ga4" to "true",
            "coupon_code" to placeOrderData?.getLoyaltyVouchers()?.firstOrNull()?.voucherCode,
            "transaction_id" to transactionId,
            "transaction_value" to placeOrderData?.totalPrice?.mValue?.toString(),
            "payment_selected" to (placeOrderData?.paymentMode ?: ""),
            "substitution" to getSubstitutionStatus(data),
            "event_label" to data.cartId,
            "event_action" to "ecommerce_purchase",
            "language" to language
        )

        // Logs at debug level, while the other track methods log at info.
        LogManager.debug("GA before transform ::Event{name='ecommerce_purchase', params=$bundle}")
        if (context != null) {
            val mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
            mFirebaseAnalytics.logEvent("ecommerce_purchase", bundle)
        }
    }

    /**
     * Sends a purchase to Adjust through AnalyticsTracker. Revenue is set only when value and the
     * order currency are both non-null, and the value partner parameter is added only when value
     * is non-null. The partner parameters built from placeOrderData are passed null when
     * placeOrderData is null.
     */
    fun trackAdjustPurchase(context: Context, placeOrderData: PlaceOrderData?, eventName: String, value: Double?) {
        val gson = GsonBuilder().create()
        val countryConfig : CountryConfigData? = getCountryConfig()

        var adjustEvent = AdjustEvent(eventName)
        val revenueCurrency = placeOrderData?.totalPrice?.currency
        if (value != null && revenueCurrency != null) {
            adjustEvent.setRevenue(value, revenueCurrency)
        }
        if (value != null) {
            adjustEvent.addPartnerParameter("value", value.toString())
        }
        adjustEvent.addPartnerParameter("currency", normalizeCurrency(placeOrderData?.totalPrice?.currency))
        adjustEvent.addPartnerParameter("transaction_id", toSafeString(placeOrderData?.orderNumber))
        // fb_content_id_2 and tt_contents are JSON arrays made by Gson from two different mapper
        // outputs. sc_items is the formatter's text form of the collected product ids.
        adjustEvent.addPartnerParameter("fb_content_id_2", placeOrderData?.let {
            val products = CartAnalyticsMapper.buildPurchaseEntries(it)
            gson.toJson(products)
        })
        adjustEvent.addPartnerParameter("sc_items", placeOrderData?.let {
            CashbackFormatter.format(CartAnalyticsMapper.collectProductIds(it))
        })
        adjustEvent.addPartnerParameter("tt_contents", placeOrderData?.let {
            val products = CartAnalyticsMapper.buildContentEntries(it)
            gson.toJson(products)
        })
        adjustEvent.addPartnerParameter("fb_content_type", "product")
        adjustEvent.addPartnerParameter("app_instance_id",AppContextProvider.getInstance(context).getAppInstanceId())
        // The user's email is hashed with StringUtils2.hash before it is attached, so only the
        // hash is sent as hashed_email.
        val hashedEmail: String = StringUtils2.hash(AppSession.getInstance().baseSharedPreferences.getUserEmail())
        adjustEvent.addPartnerParameter("hashed_email", hashedEmail)
        adjustEvent.addPartnerParameter("hostname", "adjust.shopmart.example")
        // market is the sanitized storeId from the full country config, not from the cached
        // country used by the Firebase methods.
        adjustEvent.addPartnerParameter("market", toSafeString(countryConfig?.storeId))
        AnalyticsTracker.getInstance(context).trackEvent(adjustEvent)
    }
}
