/*
 * Models a cart response and derives display data from it. Most helpers scan the shipments list
 * and sort each shipment as food or non-food by its shipmentType string. The entry getters collect
 * CartEntry objects from those shipments and from the top-level sellersEntries, and several of
 * them write shipment data back onto the shared entry objects as they go. Other helpers build
 * delivery-fee and voucher maps, voucher messages and shipment counts. The companion's
 * buildShipments regroups a raw shipment list by splitting marketplace shipments per seller and
 * merging food shipments, and getTotalShipmentCount counts shipments the same way.
 */
package com.jalladex.persistence.data.checkout.cart

import com.jalladex.persistence.data.address.Address
import com.jalladex.persistence.data.base.AcceptableResponse
import com.jalladex.persistence.data.checkout.cart.entry.AvailablePaymentModes
import com.jalladex.persistence.data.checkout.cart.entry.CartEntry
import com.jalladex.persistence.data.checkout.cart.entry.SellerEntry
import com.jalladex.persistence.data.checkout.error.Error
import com.jalladex.persistence.data.checkout.price.CartPrice
import com.jalladex.persistence.data.checkout.shipment.ClickAndCollectModel
import com.jalladex.persistence.data.checkout.shipment.DeliveryMode
import com.jalladex.persistence.data.checkout.shipment.Shipment
import com.jalladex.persistence.data.checkout.shipment.Store
import com.jalladex.persistence.data.checkout.slot.DeliverySlotLevel2
import com.jalladex.persistence.data.checkout.voucher.ApplicableVoucher
import com.jalladex.persistence.data.checkout.voucher.AppliedVoucher
import com.jalladex.persistence.data.checkout.voucher.LoyaltyVoucher
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.google.gson.annotations.SerializedName

@JsonIgnoreProperties(ignoreUnknown = true)
data class CartData(

    @SerializedName("appliedVouchers")
    var appliedVouchers: List<AppliedVoucher>,

    @SerializedName("isSurchargeIncluded")
    val isSurchargeIncluded: Boolean = false,

    @SerializedName("applicableVouchers")
    var applicableVouchers: List<ApplicableVoucher>? = ArrayList(),

    @SerializedName("code")
    var code: String?,

    @SerializedName("deliveryCost")
    var deliveryCost: CartPrice?,

    @SerializedName("guid")
    var guid: String,

    @SerializedName("orderDiscounts")
    var orderDiscounts: CartPrice,

    @SerializedName("paymentMode")
    var paymentMode: String?,

    @SerializedName("subTotal")
    var subTotal: CartPrice?,

    @SerializedName("cartTotal")
    var cartTotal: CartPrice?,

    @SerializedName("subtotalAllNonFood")
    var subtotalAllNonFood: CartPrice?,

    @SerializedName("subtotalFood")
    var subtotalFood: CartPrice?,

    @SerializedName("subtotalNonFood")
    var subtotalNonFood: CartPrice?,

    @SerializedName("subTotalMarketPlace")
    var subTotalMarketPlace: CartPrice?,

    @SerializedName("totalDiscounts")
    var totalDiscounts: CartPrice?,

    @SerializedName("totalItems")
    var totalItems: Int = 0,

    @SerializedName("totalPrice")
    var totalPrice: CartPrice?,

    @SerializedName("totalPriceUSD")
    var totalPriceUSD: CartPrice?,

    @SerializedName("totalPriceWithTax")
    var totalPriceWithTax: CartPrice,

    @SerializedName("codAvailable")
    var codAvailable: Boolean?,

    @SerializedName("freeDelivery")
    var freeDelivery: Boolean?,

    @SerializedName("freeDeliveryMessage")
    var freeDeliveryMessage: String?,

    @SerializedName("freeDeliveryThreshold")
    var freeDeliveryThreshold: Double?,

    @SerializedName("minFoodOrderThreshold")
    var minFoodOrderThreshold: Double = 0.0,

    @SerializedName("minOrderThreshold")
    var minOrderThreshold: Double?,

    @SerializedName("minExpressOnlyOrderThreshold")
    var minExpressOnlyOrderThreshold: Double = 0.0,

    @SerializedName("totalUnitCount")
    var totalUnitCount: Int,

    @SerializedName("codFee")
    var codFee: CartPrice?,

    @SerializedName("loyaltyVouchers")
    var loyaltyVouchers: List<LoyaltyVoucher>?,

    @SerializedName("subtotalUSD")
    var subtotalUSD: CartPrice?,

    @SerializedName("deliveryAddress")
    var deliveryAddress: Address,

    @SerializedName("sellersEntries")
    var sellersEntries: List<SellerEntry>?,

    @SerializedName("marketPlaceDeliveryCost")
    var marketPlaceDeliveryCost: List<MarketPlaceCost>?,

    @SerializedName("deliveryMode")
    var deliveryMode: DeliveryMode?,

    @SerializedName("shipments")
    var shipments: List<Shipment>? = null,


    @SerializedName("expressFee")
    var expressFee: CartPrice,

    @SerializedName("expressCount")
    var expressCount: Int = 0,

    @SerializedName("showNIC")
    var showNIC: Boolean = false,

    @SerializedName("nicNumber")
    var nicNumber: String? = null,

    @SerializedName("clickNCollect")
    var clickNCollect: ClickAndCollectModel?,

    @SerializedName("errors")
    var errors: List<Error>? = null,

    @SerializedName("statusCode")
    var statusCode: String?,

    @SerializedName("cartModified")
    var isCartModified: Boolean? = false,

    @SerializedName("maxAllowedQuantity")
    var maximumAllowedQuantity: Double?,

    @SerializedName("subFamilyName")
    var subFamilyName: String?,

    @SerializedName("totalCodFee")
    var totalCodFee: CartPrice?,

    @SerializedName("expressDeliveryMessage")
    var expressDeliveryMessage: String?,

    @SerializedName("availablePaymentModes")
    var availablePaymentModes: List<AvailablePaymentModes>?,

    @SerializedName("checkoutOptions")
    var checkoutOptions: List<CheckoutOption>?,

    @SerializedName("quantity")
    var quantity: Double = 0.0,

    @SerializedName("deliverySlot")
    var deliverySlot: DeliverySlotLevel2? = null,

    @SerializedName("appliedPaymentModes")
    var appliedPaymentModes: List<AppliedPaymentModesData>? = null,

    @SerializedName("sustainabilityConsent")
    var sustainabilityConsent: Boolean? = null,

    @SerializedName("packingCharges")
    var packingCharges: PackingCharges? = null,

    @SerializedName("isSustainabilityConsentRequired")
    var isSustainabilityConsentRequired: Boolean? = false,

    @SerializedName("carrefourDeliveryCost")
    var carrefourDeliveryCost: CartPrice? = null,

    @SerializedName("totalDeliveryCost")
    var totalDeliveryCost: CartPrice? = null,

    @SerializedName("totalServiceFee")
    var totalServiceFee: CartPrice? = null,

    @SerializedName("totalSurCharge")
    var totalSurCharge: CartPrice? = null,

    @SerializedName("totalFees")
    var totalFees: CartPrice? = null,

    @SerializedName("totalAppliedDiscounts")
    var totalAppliedDiscounts: CartPrice? = null,

    @SerializedName("totalBundleDiscount")
    val totalBundleDiscount: CartPrice?,

    @SerializedName("totalSavings")
    val totalSavings: CartPrice?,

    @SerializedName("isNewUser")
    val isNewUser: Boolean? = null
    ) : AcceptableResponse {

    // Only the first applicable voucher is examined. This gives true only when that voucher's
    // isApplicable is exactly false, and false for a null or empty list.
    fun binCouponNotApplicable(): Boolean {
        return if (applicableVouchers?.size ?: 0 > 0)applicableVouchers?.get(0)?.isApplicable == false
        else false
    }


    fun cartHasShipment(predicate: (Shipment) -> Boolean): Boolean {
        // A null shipments list gives false, since the safe call yields null.
        return shipments?.firstOrNull(predicate) != null
    }


    fun foodIsExpressOnly(): Boolean {
        // Matching ignores case, and each check scans the list again. For example [EXPRESS,
        // STANDARD_NONFOOD] gives true, while [EXPRESS, CNC] gives false, because marketplace and
        // non-food shipments do not affect the result.
        return cartHasShipment { it.shipmentType.equals("EXPRESS", true) } &&
                cartHasShipment { it.shipmentType.equals("STANDARD_FOOD", true) }.not() &&
                cartHasShipment { it.shipmentType.equals("CNC", true) }.not()
    }


    /**
     * Returns the delivery fees of the cart followed by the marketplace sellers' delivery fees
     * @param carrefourString key for the cart's own delivery fee
     * @return LinkedHashMap<String,Double?> of delivery fees by name
     */
    fun getAllDeliveryFees(carrefourString: String): LinkedHashMap<String, Double?> {
        // A LinkedHashMap keeps the cart's own fee first and the sellers' fees after it, in
        // insertion order.
        val map = LinkedHashMap<String, Double?>()
        // The gate tests deliveryMode's cost, but the stored value comes from
        // carrefourDeliveryCost, so the key can be present with a null value.
        if (deliveryMode?.deliveryCost != null) {
            // getNonFoodEntries also counts MARKETPLACE shipments, and as a side effect it sets
            // shipmentType on those entries.
            if (getNonFoodEntries().isNotEmpty() || getFoodEntries().isNotEmpty()) {
                map[carrefourString] = carrefourDeliveryCost?.value
            }
        }
        val mkpDeliveryFeesMap = getMkpDeliveryFeesMap()
        if (mkpDeliveryFeesMap.isNotEmpty()) {
            // If a seller label equals carrefourString, the seller's value overwrites the cart's,
            // and the key keeps its first position because re-putting a key does not reorder a
            // LinkedHashMap.
            map.putAll(mkpDeliveryFeesMap)
        }
        return map
    }


    // Rebuilt on every read. With duplicate voucher names the last voucher's value wins, and
    // HashMap iteration order is unspecified.
    val appliedVouchersForCheckout: HashMap<String, Double?> get() {
        val map = HashMap<String, Double?>()
        if (appliedVouchers.isNotEmpty()) {
            appliedVouchers.forEach { voucher ->
                map[voucher.name] = voucher.value
            }
        }
        return map
    }

    fun getBinDiscountAppliedMessage(): String? {
        // Only the first applied voucher is considered, and only when it is flagged as a BIN
        // voucher.
        return if (appliedVouchers.size > 0 && appliedVouchers[0].isBinVoucher) {
            appliedVouchers[0].description
        } else null
    }

    fun getBinDiscountMessage(): String? {
        // The elvis applies to the whole let result, so the applied-voucher message is used when
        // the list is null or empty, and also when the first applicable voucher has no inner
        // voucher or no description.
        return applicableVouchers?.let { availableVoucher ->
            if (availableVoucher.size > 0) {
                availableVoucher[0].voucher?.description
            } else {
                getBinDiscountAppliedMessage()
            }
        } ?: getBinDiscountAppliedMessage()
    }

    val cartId: String get() {
        // Both null and empty codes fall back, so code "" yields "current".
        return if (this.code.isNullOrEmpty())
            DEFAULT_CART_ID
        else
            this.code!!
    }

    // Recomputed on every read, and each read mutates the CartEntry objects owned by the
    // shipments. Food entries come first in shipment order, followed by the non-food,
    // marketplace-shipment and seller entries.
    val entries: List<CartEntry> get() {
        val cartEntries = ArrayList<CartEntry>()
        shipments?.let { shipmentList ->
            if (shipmentList.isNotEmpty())
                for (shipment in shipmentList) {
                    if (isFoodEntry(shipment)) {
                        // map returns the same entry instances after setting fields on them, so
                        // the changes are visible through the shipments too.
                        val list = shipment.entries?.map { cartEntry ->
                            cartEntry.shipmentType = shipment.shipmentType.orEmpty()
                            // Only all-food, non-express shipments get a slot range. For example,
                            // beginTime "10:00" and endTime "12:00" give "10:00 - 12:00".
                            if (shipment.isShipmentAllFood && !shipment.isShipmentExpress) {
                                shipment.deliverySlot?.let { slot ->
                                    cartEntry.product?.productDeliveryTimeSlotFormatted = slot.beginTime + " - " + slot.endTime
                                }
                            }
                            if (shipment.isShipmentExpress) {
                                // A missing slot or message stores an empty string rather than
                                // null.
                                cartEntry.expressDeliveryPromise = shipment.deliverySlot?.expressDeliveryMessage.orEmpty()
                            }
                            cartEntry
                        }
                        list?.let { l -> cartEntries.addAll(l.toList()) }
                    }
                }
        }
        // This call also stamps shipmentType on every non-food and seller entry.
        val nonFoodEntries = getNonFoodWithMarketplace()
        if (nonFoodEntries.isNotEmpty())
            cartEntries.addAll(nonFoodEntries)
        // An empty result is returned as emptyList() rather than the mutable ArrayList.
        return if (cartEntries.isNotEmpty()) cartEntries else emptyList()
    }


    // Unlike entries, this leaves the entries unchanged. It copies the EXPRESS, STANDARD_FOOD and
    // CNC entries into a new list that still holds the same objects.
    fun getFoodEntries(): ArrayList<CartEntry> {
        val cartEntries = arrayListOf<CartEntry>()
        shipments?.let { shipmentList ->
            if (shipmentList.isNotEmpty())
                for (shipment in shipmentList) {
                    if (isFoodEntry(shipment)) {
                        shipment.entries?.let {
                            cartEntries.addAll(it)
                        }
                    }
                }
        }
        return cartEntries
    }


    // This subtracts every seller's expressCount in the first marketplace shipment from the
    // cart-level count. For example, 5 minus sellers with 2 and 1 gives 2. The result is not
    // clamped at zero.
    fun getFoodOnlyExpressCount(): Int {
        var marketPlaceExpressCount = 0
        shipments?.firstOrNull { it.isShipmentMarketPlace }?.let { marketPlaceShipment ->
            marketPlaceShipment.sellersEntries?.forEach {
                marketPlaceExpressCount += it.expressCount
            }
        }
        return expressCount - marketPlaceExpressCount
    }


    fun getMarketplaceShipment(): Shipment? {
        // This match is exact and case-sensitive, unlike isNonFoodEntry, which ignores case.
        return shipments?.firstOrNull { it.shipmentType == "MARKETPLACE" }
    }


    // Keys are shop names, with " (FBC)" appended for FBC sellers, so shop "Acme" with isFbc true
    // becomes "Acme (FBC)". Two costs with the same label keep the first position and the later
    // value.
    fun getMkpDeliveryFeesMap(): LinkedHashMap<String, Double> {
        val map = linkedMapOf<String, Double>()
        val marketPlaceDeliveryCosts = getMarketplaceShipment()?.marketPlaceDeliveryCosts
        if (marketPlaceDeliveryCosts.isNullOrEmpty().not()) {
            marketPlaceDeliveryCosts?.forEach { costs ->
                val sellerName = if (costs.isFbc == true) "${costs.shopName} (FBC)" else costs.shopName
                map[sellerName] = costs.deliveryCost.value
            }
        }
        return map
    }

    // Side effect: each returned entry's shipmentType is overwritten with its shipment's type, or
    // "" when that type is null.
    fun getNonFoodEntries(): List<CartEntry> {
        val cartEntries = arrayListOf<CartEntry>()
        shipments?.let { shipmentList ->
            if (shipmentList.isNotEmpty())
                for (shipment in shipmentList) {
                    if (isNonFoodEntry(shipment)) {
                        val list = shipment.entries?.map { cartEntry ->
                            cartEntry.shipmentType = shipment.shipmentType.orEmpty()
                            cartEntry
                        }
                        list?.let { l -> cartEntries.addAll(l.toList()) }
                    }
                }
        }
        return cartEntries
    }


    // Non-food and marketplace shipment entries come first, then the entries of the top-level
    // sellersEntries, each forcibly tagged "MARKETPLACE".
    fun getNonFoodWithMarketplace(): ArrayList<CartEntry> {
        val cartEntries = arrayListOf<CartEntry>()
        val nonFoodEntries = getNonFoodEntries()
        if (nonFoodEntries.isNotEmpty())
            cartEntries.addAll(nonFoodEntries)
        sellersEntries?.let { sellersEntriesList ->
            if (sellersEntriesList.isNotEmpty()) {
                for (sellerEntry in sellersEntriesList) {
                    val list = sellerEntry.entries?.map { cartEntry ->
                        cartEntry.apply {
                            cartEntry.shipmentType = "MARKETPLACE"
                        }
                        cartEntry
                    }
                    list?.let { l -> cartEntries.addAll(l.toList()) }
                }
            }
        }
        return cartEntries
    }


    // Adds up the out-of-stock entry counts of the shipments that pass isSubstituteEligible for
    // the given flag. A null oosEntries counts as 0. For example, eligible shipments with 2 and 3
    // OOS entries plus an ineligible one with 4 give 5.
    fun getOOSItemsCountForSubstituteEligibleShipments(isReplacedCartData: Boolean): Int =
        shipments?.sumOf { shipment ->
            (if (!shipment.isSubstituteEligible(isReplacedCartData)) 0
            else shipment.oosEntries?.size) ?: 0
        } ?: 0

    /**
     * Get the store of the first click and collect [Shipment]
     * @return [Store]
     */
    fun getStoreFromCNCShipment(): Store? {
        // Returns null when no shipment is click-and-collect or when the first such shipment has
        // no store.
        return if (cartHasShipment { it.isClickAndCollect }) {
            shipments?.firstOrNull { it.isClickAndCollect }?.store
        } else null
    }

    /**
     * Get total count of shipments in cart
     * @return [Int]
     */
    fun getTotalShipmentCount(): Int {
        val marketplaceShipment = getMarketplaceShipment()
        // Matches buildShipments, which splits a marketplace shipment into one shipment per
        // seller, so the shipment itself counts once and each extra seller adds one. For example,
        // 3 shipments with a 4-seller marketplace give 3 + 3 = 6, while zero or null sellers add
        // nothing.
        val marketPlaceShipmentCount =
            marketplaceShipment?.sellersEntries?.size.takeIf { it ?: 0 > 0 }?.minus(1) ?: 0
        return (shipments?.size ?: 0) + marketPlaceShipmentCount
    }

    fun isClickAndCollectEntry(shipment: Shipment): Boolean {
        // Tests the type string ignoring case, whereas getStoreFromCNCShipment and buildShipments
        // use the isClickAndCollect flag.
        return shipment.shipmentType.equals("CNC", true)
    }


    fun isClickNCollectEnabled(): Boolean {
        // Returns false when clickNCollect or its isEnable value is null.
        return clickNCollect?.isEnable ?: false
    }


    fun isFoodEntry(shipment: Shipment): Boolean {
        // Food types are EXPRESS, STANDARD_FOOD and CNC. A shipment of any type outside both this
        // group and isNonFoodEntry's appears in none of the entry lists.
        return shipment.shipmentType.equals("EXPRESS", true) ||
                shipment.shipmentType.equals("STANDARD_FOOD", true) ||
                isClickAndCollectEntry(shipment)
    }

    fun isNonFoodEntry(shipment: Shipment): Boolean {
        return shipment.shipmentType.equals("STANDARD_NONFOOD", true) ||
                shipment.shipmentType.equals("MARKETPLACE", true)
    }


    companion object {

        const val MAXIMUM_QUANTITY_EXCEEDED = "maxOrderQuantityExceeded"
        const val TOTAL_NON_SCALABLE_MAX_QUANTITY_EXCEEDED = "TOTALNONSCALABLEMAXQTYEXCEEDED"
        const val TOTAL_SCALABLE_QUANTITY_EXCEEDED = "TOTALSCALABLEQTYEXCEEDED"
        const val TOTAL_MAX_QUANTITY_EXCEEDED = "TOTALMAXQTYEXCEEDED"
        /**
         * Returned by cartId when the cart has no code.
         */
        const val DEFAULT_CART_ID = "current"
        const val binNumberLength = 6
        const val creditCardLength = 16

        /**
         * Creates List of Shipment in required format
         * @param shiping any list of shipments
         * @param foodGroupingEnabled whether or not express, food only and click and collect shipments are merged into one food shipment
         * @return rebuilt list of shipments from original shipments
         */
        fun buildShipments(shiping: List<Shipment>?, foodGroupingEnabled: Boolean = true): List<Shipment> {
            // The result starts with the merged food shipment when grouping is on, followed by the
            // other shipments in their original order. A null input returns an empty list.
            val newShipmentList = ArrayList<Shipment>()
            var foodShipment: Shipment? = null
            shiping?.forEach { shipment ->
                when {
                    // Each seller entry becomes its own shipment with the seller's cost matched by
                    // shopId. A marketplace shipment with null sellersEntries is dropped entirely.
                    shipment.isShipmentMarketPlace -> shipment.sellersEntries?.forEach { entry ->
                        newShipmentList.add(Shipment(
                            sellersEntries = listOf(entry),
                            marketPlaceDeliveryCosts = shipment.marketPlaceDeliveryCosts,
                            shipmentMarketPlaceDeliveryCost = shipment.marketPlaceDeliveryCosts?.firstOrNull { mkp -> mkp.shopId == entry.shopId },
                            shipmentType = shipment.shipmentType,
                            description = shipment.description,
                            deliveryPromise = entry.deliveryPromise
                        ).apply {
                            // Every split shipment keeps the parent's promise date.
                            shipmentDeliveryPromiseDate = shipment.shipmentDeliveryPromiseDate
                        })
                    }
                    // The first matching branch wins, so a shipment flagged both marketplace and
                    // express is split, not merged.
                    shipment.isShipmentExpress ||
                            shipment.isShipmentFoodOnly ||
                            shipment.isClickAndCollect ->
                        if (foodGroupingEnabled) {
                            // The first express, food-only or click-and-collect shipment becomes
                            // the base, and each later one has its entries appended to the base's
                            // entry list by the addAll inside this condition. A later shipment
                            // with a null entries list adds nothing. When there is no base yet,
                            // or the base's entries list is null, the base is rebuilt from the
                            // current shipment instead.
                            if (foodShipment == null
                                || (shipment.entries != null && shipment.entries?.let { entries -> foodShipment?.entries?.addAll(entries) } == null)
                            ) {
                                // The merged shipment takes its slot, mode, standard fee, type and
                                // description from the shipment that created the base. Slots and
                                // fees of the shipments merged into it later are not carried over.
                                foodShipment = shipment.copyFoodShipment(
                                    foodEntries = shipment.entries ?: ArrayList(),
                                    deliverySlot = shipment.deliverySlot,
                                    deliveryMode = shipment.deliveryMode,
                                    standardFee = shipment.standardFee,
                                    shipmentType = shipment.shipmentType,
                                    description = shipment.description
                                )
                            }
                        } else {
                            // With grouping off, food shipments stay at their original positions
                            // instead of moving to the front.
                            newShipmentList.add(shipment)
                        }
                    else -> {
                        newShipmentList.add(shipment)
                    }
                }
            }
            // For example, [MARKETPLACE with 2 sellers, EXPRESS, STANDARD_NONFOOD, CNC] becomes
            // [merged food, seller 1, seller 2, STANDARD_NONFOOD].
            foodShipment?.let { newShipmentList.add(0, it) }
            return newShipmentList
        }
    }
}
