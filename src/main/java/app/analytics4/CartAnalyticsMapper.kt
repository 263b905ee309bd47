/*
 * Turns cart entries, cart data and placed orders into the key/value maps and lists sent as
 * analytics event parameters, and also works out the cart type, the minimum-order message and the
 * delivery date. mapCartEntries and mapCartData walk a list and pass each entry that has a product
 * to a per-entry mapper. mapCartEntryEvent writes every key that mapCartEntry writes, then adds
 * price, index, shipment, warranty and delivery keys. Both per-entry mappers share
 * getProductAnalyticsId and putQuantity, so quantity and item id are worked out the same way in
 * both. The object holds no state, so calls can come in any order.
 */
package app.analytics4

import android.content.Context
import app.cart3.ProductImpressionTracker.Companion as DiscountLabelFormatter
import app.checkout.cart.OptimizedCartViewModel
import logging.Logger
import app.model.ProductItem
import app.analytics3.AnalyticsTracker as TextFormatter
import analytics.AnalyticsUtils
import com.jalladex.carrefouruae.api.model.placeorder.PlaceOrderData
import com.jalladex.persistence.data.checkout.cart.CartData
import com.jalladex.persistence.data.checkout.cart.entry.CartEntry
import com.jalladex.persistence.data.checkout.order.CheckoutEntry
import com.jalladex.persistence.data.checkout.product.CartProduct

/**
 * Maps cart-related data models to analytics event parameter structures.
 * Pure data transformation — no Android or SDK dependencies except Context
 * for [DiscountLabelFormatter].
 */
object CartAnalyticsMapper {

    // =========================================================================
    // Cart entry → list-format maps
    // =========================================================================

    /**
     * Maps a single [CartEntry] to an analytics params map.
     */
    fun mapCartEntry(
        cartEntry: CartEntry,
        context: Context
    ): HashMap<String, Any?> {
        // A null product leaves the map empty, because every key is written inside the let block
        // below.
        val eventMap = HashMap<String, Any?>()
        cartEntry.product?.let {
            eventMap["item_name"] = TextFormatter.toSnakeCase(it.mName)
            eventMap["item_id"] = getProductAnalyticsId(it)
            eventMap["item_brand"] = AnalyticsUtils.convertSnackCase(it.mBrandName ?: "")
            eventMap["item_category"] = AnalyticsUtils.convertSnackCase("")
            eventMap["item_variant"] = AnalyticsUtils.convertSnackCase(it.productVariants)
            // quantity.toInt() drops any fraction; for weighed items putQuantity ignores it and
            // sends "1", and the real amount goes to dimension96.
            putQuantity(eventMap, cartEntry.product?.mSoldByWeight ?: false, cartEntry.quantity.toInt())
            if (cartEntry.product?.mSoldByWeight == true) {
                // The raw entry quantity is used here, so a weighed entry of 500 gives
                // "500_grams".
                eventMap["dimension96"] = "${cartEntry.quantity}_grams"
                eventMap["dimension7"] = "FOOD"
            } else {
                eventMap["dimension7"] = "NON-FOOD"
            }
            cartEntry.product?.mStock?.stockLevelStatus?.let { status ->
                eventMap["dimension14"] = status
            }
            // Written on every call, so the key is always present and holds the text form of
            // isOffer.
            eventMap["dimension23"] = cartEntry.product?.isOffer.toString()
            // dimension52 is set only when the entry has a shop name and is never written as
            // false.
            if (!cartEntry.shopName.isNullOrEmpty()) {
                eventMap["dimension52"] = true
            }
            cartEntry.totalPrice?.let { price ->
                val discount = DiscountLabelFormatter.formatDiscount(
                    context,
                    price.getDiscountPercentage(),
                    price.mAbsoluteDiscount,
                    price.currencyName
                )
                // An empty label from the formatter is not sent, so dimension51 is absent when
                // there is nothing to show.
                if (discount.isNotEmpty()) {
                    eventMap["dimension51"] = discount
                }
            }
            // The shop name is snake-cased first and only sent if something is left afterwards.
            val shopName = AnalyticsUtils.convertSnackCase(cartEntry.shopName ?: "")!!
            if (shopName.isNotEmpty()) {
                eventMap["dimension53"] = shopName
            }
            cartEntry.product?.offerId?.let { offerId ->
                if (offerId.isNotEmpty()) {
                    eventMap["dimension54"] = offerId
                }
            }
            // A null analytics id becomes "" here, while item_id above keeps the null.
            cartEntry.product?.let { product ->
                eventMap["dimension93"] = getProductAnalyticsId(product) ?: ""
            }
            eventMap["dimension108"] = cartEntry.product?.isExpressProduct.toString()
        }
        return eventMap
    }

    /**
     * Maps a list of [CartEntry] items to a list of analytics params maps.
     */
    fun mapCartEntries(
        entries: List<CartEntry>,
        context: Context
    ): List<HashMap<String, Any?>> {
        // Entries without a product are skipped, so the result can be shorter than the input and
        // positions need not match.
        val cartList = ArrayList<HashMap<String, Any?>>()
        for (cartEntry in entries) {
            if (cartEntry.product != null) {
                cartList.add(mapCartEntry(cartEntry, context))
            }
        }
        return cartList
    }

    /**
     * Maps [CartData] to a list of analytics params maps.
     */
    fun mapCartData(
        cartData: CartData,
        context: Context
    ): List<HashMap<String, Any?>> {
        // Unlike mapCartEntries, this uses the fuller mapCartEntryEvent for each entry.
        val cartList = ArrayList<HashMap<String, Any?>>()
        if (cartData.entries.isNotEmpty()) {
            for (cartEntry in cartData.entries) {
                if (cartEntry.product != null) {
                    cartList.add(mapCartEntryEvent(cartEntry, context))
                }
            }
        }
        return cartList
    }

    /**
     * Maps a single [CartEntry] to an analytics event params map.
     * Superset of [mapCartEntry] — includes index, currency, price, and extra dimensions.
     */
    fun mapCartEntryEvent(
        cartEntry: CartEntry,
        context: Context
    ): HashMap<String, Any?> {
        val productMap = HashMap<String, Any?>()
        cartEntry.product?.let {
            productMap["item_name"] = TextFormatter.toSnakeCase(it.mName)
            productMap["item_id"] = getProductAnalyticsId(it)
            productMap["item_brand"] = AnalyticsUtils.convertSnackCase(it.mBrandName ?: "")
            productMap["item_category"] = AnalyticsUtils.convertSnackCase("")
            productMap["item_variant"] = AnalyticsUtils.convertSnackCase(it.productVariants)
            // With no total price the map still gets currency "" and price 0.0, so these keys are
            // present for every entry that has a product.
            cartEntry.totalPrice?.let { price ->
                productMap["currency"] = price.currencyName
                productMap["price"] = price.getValue()
            } ?: run {
                productMap["currency"] = ""
                productMap["price"] = 0.0
            }
            putQuantity(productMap, cartEntry.product?.mSoldByWeight ?: false, cartEntry.quantity.toInt())
            // index comes from the entry's own entryNumber, not from its position in the list
            // being mapped.
            productMap["index"] = cartEntry.entryNumber
            if (cartEntry.product?.mSoldByWeight == true) {
                productMap["dimension96"] = "${cartEntry.quantity}_grams"
                productMap["dimension7"] = "FOOD"
            } else {
                productMap["dimension7"] = "NON-FOOD"
            }
            cartEntry.product?.mStock?.stockLevelStatus?.let { status ->
                productMap["dimension14"] = status
            }
            productMap["dimension23"] = cartEntry.product?.isOffer.toString()
            if (!cartEntry.shopName.isNullOrEmpty()) {
                productMap["dimension52"] = true
            }
            cartEntry.totalPrice?.let { price ->
                val discount = DiscountLabelFormatter.formatDiscount(
                    context,
                    price.getDiscountPercentage(),
                    price.mAbsoluteDiscount,
                    price.currencyName
                )
                if (discount.isNotEmpty()) {
                    productMap["dimension51"] = discount
                }
            }
            val shopName = AnalyticsUtils.convertSnackCase(cartEntry.shopName ?: "")!!
            if (shopName.isNotEmpty()) {
                productMap["dimension53"] = shopName
            }
            cartEntry.product?.offerId?.let { offerId ->
                if (offerId.isNotEmpty()) {
                    productMap["dimension54"] = offerId
                }
            }
            cartEntry.product?.let { product ->
                productMap["dimension93"] = getProductAnalyticsId(product) ?: ""
            }
            productMap["dimension108"] = cartEntry.product?.isExpressProduct.toString()
            productMap["dimension60"] = cartEntry.shipmentType
            productMap["dimension73"] = cartEntry.isSubstituted.toString()
            // Only the exact shipment type "CNC" picks cncValue; every other value, null included,
            // picks nonCncValue.
            productMap["dimension109"] = if (cartEntry.shipmentType == "CNC") {
                OptimizedCartViewModel.cartMigrationToOneCartToggle.cncValue()
            } else {
                OptimizedCartViewModel.cartMigrationToOneCartToggle.nonCncValue()
            }
            // If serviceEntries is null, neither dimension20 nor dimension107 is written; if it is
            // empty, dimension20 is "false" only for MARKETPLACE or STANDARD_NONFOOD shipments.
            cartEntry.serviceEntries?.let { serviceEntries ->
                if (serviceEntries.isNotEmpty()) {
                    val sellerEntry = serviceEntries.firstOrNull()
                    // Warranty years come from the first service entry's product, and a missing
                    // value counts as 0.
                    val warrantyCount = sellerEntry?.product?.mYearOfWarranty?.toInt() ?: 0
                    productMap["dimension20"] = "true"
                    // Counts below 2 take the singular, so 0 gives "0-year", 1 gives "1-year" and
                    // 3 gives "3-years".
                    val suffix = if (warrantyCount < 2) "-year" else "-years"
                    productMap["dimension107"] = "$warrantyCount$suffix"
                } else if (cartEntry.shipmentType == "MARKETPLACE" || cartEntry.shipmentType == "STANDARD_NONFOOD") {
                    productMap["dimension20"] = "false"
                }
            }
            // Only the first service entry's price is reported, even when there are several.
            cartEntry.serviceEntries?.firstOrNull()?.totalPrice?.let { servicePrice ->
                productMap["customMetric24"] = servicePrice.getValue()
            }
            if (!cartEntry.product?.productDeliveryTimeSlotFormatted.isNullOrEmpty()) {
                productMap["dimension61"] = cartEntry.product?.productDeliveryTimeSlotFormatted
            }
            productMap["dimension22"] = cartEntry.expressDeliveryPromise
        }
        return productMap
    }

    // =========================================================================
    // Purchase entry builders
    // =========================================================================

    /**
     * Builds the id/quantity entries for the products of a placed order.
     */
    /** The day the cart's booked slot delivers (its deliveryDate, yyyy-MM-dd), else today. */
    fun getDeliveryDate(cartData: CartData?): java.util.Date =
        cartData?.deliverySlot?.deliveryDate?.let {
            // A parse failure is caught by runCatching and turned into null, so the caller falls
            // back to the current date and time instead of an exception. A good date gives
            // midnight of that day in the device's default time zone.
            runCatching { java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ENGLISH).parse(it) }.getOrNull()
        } ?: java.util.Date()

    /**
     * Each order entry adds one map. An entry with a null product adds an empty map, so the list
     * size matches the order entry list.
     */
    fun buildPurchaseEntries(placeOrderData: PlaceOrderData): List<HashMap<String, Any?>> {
        val purchaseEntry = ArrayList<HashMap<String, Any?>>()
        placeOrderData.orderEntryList?.let { entries ->
            for (orderEntry in entries) {
                try {
                    val eventMap = HashMap<String, Any?>()

                    orderEntry.product?.let { product ->
                        var quantity = orderEntry.quantity.toString()
                        eventMap["id"] = product.productId.toString()
                        // Weighed products always report quantity "1", the same rule putQuantity
                        // applies to cart entries.
                        if (product.mSoldByWeight == true) {
                            quantity = "1"
                        }
                        eventMap["quantity"] = quantity
                    }
                    purchaseEntry.add(eventMap)
                } catch (npe: NullPointerException) {
                    Logger.logError(npe.message)
                }
            }
        }
        return purchaseEntry
    }

    /**
     * Collects the product IDs of a placed order.
     */
    fun collectProductIds(placeOrderData: PlaceOrderData): ArrayList<String> {
        // Entries with a null product add nothing, so this list can be shorter than the one from
        // buildPurchaseEntries.
        val purchaseItem = ArrayList<String>()
        placeOrderData.orderEntryList?.let { entries ->
            for (orderEntry in entries) {
                try {
                    orderEntry.product?.let {
                        purchaseItem.add(it.productId.toString())
                    }
                } catch (npe: NullPointerException) {
                    Logger.logError(npe.message)
                }
            }
        }
        return purchaseItem
    }

    /**
     * Builds content_id entries for the products of a placed order.
     */
    fun buildContentEntries(placeOrderData: PlaceOrderData): List<HashMap<String, Any?>> {
        val contentList = ArrayList<HashMap<String, Any?>>()
        placeOrderData.orderEntryList?.let { entries ->
            for (orderEntry in entries) {
                try {
                    val eventMap = HashMap<String, Any?>()

                    orderEntry.product?.let { product ->
                        eventMap["content_id"] = product.productId.toString()
                    }
                    // As in buildPurchaseEntries, an entry without a product still adds an empty
                    // map.
                    contentList.add(eventMap)
                } catch (npe: NullPointerException) {
                    Logger.logError(npe.message)
                }
            }
        }
        return contentList
    }

    // =========================================================================
    // Cart utility functions
    // =========================================================================

    /**
     * Determines the cart type from [CartData].
     * Returns "FOOD", "NON_FOOD", "MIX_CART", or "".
     */
    fun getCartType(data: CartData?): String {
        // A null cart returns "". Otherwise the three checks run in order and each later match
        // overwrites the earlier one.
        var cartType = ""
        data?.let {
            if (it.getNonFoodEntries().isEmpty() && (it.sellersEntries == null || it.sellersEntries!!.isEmpty())){
                // An empty cart with no seller entries is first set to FOOD, but the next check
                // overwrites it with NON_FOOD because there are no food entries.
                cartType = "FOOD"
            }

            if (it.getFoodEntries().isEmpty()) {
                cartType = "NON_FOOD"
            }

            // Food together with either non-food entries or any seller entries gives MIX_CART. So
            // a food-only cart with seller entries skips FOOD and still ends as MIX_CART.
            if ((it.getFoodEntries().isNotEmpty() && it.getNonFoodEntries().isNotEmpty()) || (it.sellersEntries != null && it.sellersEntries!!.isNotEmpty() && it.getFoodEntries().isNotEmpty())){
                cartType = "MIX_CART"
            }
        }
        return cartType
    }

    /**
     * Joins product IDs from [CartEntry] list with a separator string.
     * When the result is not blank, its first character (the leading separator)
     * is removed via [StringBuilder.deleteCharAt].
     */
    fun joinProductIds(
        cartDataList: List<CartEntry>,
        separator: String?
    ): String {
        // The separator is placed before every id, and the first character is then removed. With
        // separator "," and ids 12 and 34 this builds ",12,34" and returns "12,34".
        val cartProductIdsName = StringBuilder()
        for (item in cartDataList) {
            item.product?.let { product ->
                cartProductIdsName.append(separator)
                cartProductIdsName.append(product.productId)
            }
        }
        // With no products the builder stays empty and "" is returned.
        if (cartProductIdsName.isNotBlank()) {
            cartProductIdsName.deleteCharAt(0)
        }
        return cartProductIdsName.toString()
    }

    /**
     * Builds [ProductItem] list from [CheckoutEntry] items.
     */
    fun buildProductItems(product: List<CheckoutEntry?>): List<ProductItem> {
        // Items that are null, or that have no product id or total price, are dropped. Each kept
        // item is counted as one unit priced at the entry's total.
        return product.mapNotNull { item ->
            val productId = item?.product?.productId ?: return@mapNotNull null
            val value = item.totalPrice?.value ?: return@mapNotNull null
            ProductItem(productId = productId, noOfUnits = 1, price = value)
        }
    }

    /**
     * Builds a minimum-order-threshold message based on cart type and amounts.
     */
    fun getMinOrderMessage(
        cartData: CartData?,
        cartType: String?,
        foodThreshold: String,
        genericFoodThreshold: String
    ): String {
        var message = ""
        // No message is built unless subTotal, subtotalFood and cartType are all present. A cart
        // type not listed below returns "".
        cartData?.subTotal?.let { cartSubTotal ->
            cartData.subtotalFood?.let { cartSubTotalFood ->
                cartType?.let {
                    when (cartType) {
                        "FOOD" -> {
                            cartData.subTotal?.let {
                                // Food carts must meet the larger of the two thresholds, and a
                                // missing general threshold counts as 0. With minFood 50, minOrder
                                // 30 and subtotal 40, the threshold is 50, so foodThreshold is
                                // returned.
                                val thresholdAmount = maxOf(
                                    cartData.minFoodOrderThreshold,
                                    cartData.minOrderThreshold?.toDouble() ?: 0.0
                                )
                                if(thresholdAmount > cartSubTotal.value) {
                                    message = foodThreshold
                                }
                            }
                        }
                        "MIX_CART" -> {
                            cartData.subtotalFood?.let {
                                // The food check compares only the food subtotal against the food
                                // minimum, and its message ends in a newline so the general
                                // message can follow on the next line.
                                if (cartData.minFoodOrderThreshold > cartSubTotalFood.value) {
                                    message = "$foodThreshold\n"
                                }
                            }
                            cartData.subTotal?.let {
                                if ((cartData.minOrderThreshold?.toDouble()
                                        ?: 0.0) > cartSubTotal.value
                                ) {
                                    // Appended, not assigned, so a mixed cart below both limits
                                    // returns "foodThreshold\ngenericFoodThreshold". If only this
                                    // limit fails, the result is just the general message.
                                    message += genericFoodThreshold
                                }
                            }
                        }
                        "NON_FOOD" -> {
                            cartData.subTotal?.let {
                                // Non-food carts are checked only against the general threshold,
                                // using the whole subtotal.
                                if((cartData.minOrderThreshold?.toDouble() ?: 0.0) > cartSubTotal.value){
                                    message = genericFoodThreshold
                                }
                            }
                        }
                    }
                }
            }
        }
        return message
    }

    // =========================================================================
    // Helpers
    // =========================================================================

    fun getProductAnalyticsId(product: CartProduct): String? {
        // This can return null; mapCartEntry and mapCartEntryEvent send that null as item_id but
        // turn it into "" for dimension93.
        return product.productIdForAnalytics
    }

    /**
     * Writes quantity as a string in both cases, so a unit count of 3 becomes "3" and any weighed
     * item becomes "1" whatever its amount.
     */
    fun putQuantity(
        params: HashMap<String, Any?>,
        isSoldByWeight: Boolean,
        quantity: Int
    ) {
        if (isSoldByWeight) {
            params["quantity"] = "1"
        } else {
            params["quantity"] = quantity.toString()
        }
    }
}
