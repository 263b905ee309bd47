/*
 * Holds one checkout shipment as Gson maps it from JSON, plus a few fields and derived values set
 * or read only in code. The shipmentType string, matched against the companion constants, decides
 * nearly every answer the class gives. Marketplace shipments read seller data from sellersEntries,
 * while the other types read the flat entries list. Those answers cover delivery text, seller
 * identity, selection state and the custom equality. The delivery text methods take their format
 * strings and messages as arguments rather than holding them.
 */
package com.jalladex.persistence.data.checkout.shipment

import com.jalladex.persistence.data.checkout.cart.MarketPlaceCost
import com.jalladex.persistence.data.checkout.cart.entry.CartEntry
import com.jalladex.persistence.data.checkout.cart.entry.CartEntryGroup
import com.jalladex.persistence.data.checkout.cart.entry.SellerEntry
import com.jalladex.persistence.data.checkout.price.CartPrice
import com.jalladex.persistence.data.checkout.slot.DeliverySlotLevel2
import com.google.gson.annotations.SerializedName

data class Shipment(
    @SerializedName("entries")
    var entries: ArrayList<CartEntry>? = null,
    @SerializedName("sellersEntries")
    var sellersEntries: List<SellerEntry>? = null,
    @SerializedName("oosEntries")
    var oosEntries: List<CartEntry>? = null,
    @SerializedName("marketPlaceDeliveryCost")
    var marketPlaceDeliveryCosts: List<MarketPlaceDeliveryCost>? = null,
    var shipmentMarketPlaceDeliveryCost: MarketPlaceDeliveryCost? = null,
    @SerializedName("shipmentType")
    var shipmentType: String? = null,
    @SerializedName("deliverySlot")
    var deliverySlot: DeliverySlotLevel2? = null,
    @SerializedName("deliveryMode")
    var deliveryMode: DeliveryMode? = null,
    @SerializedName("standardFee")
    var standardFee: CartPrice? = null,
    @SerializedName("marketplaceCodCost")
    var marketplaceCodCost: List<MarketPlaceCost>? = null,
    @SerializedName("store")
    var store: Store? = null,
    @SerializedName("hideDeliveryCost")
    var hideDeliveryCost: Boolean = false,
    @SerializedName("description")
    var description: Description? = null,
    @SerializedName("deliveryPromise")
    var deliveryPromise: String? = null,
    @SerializedName("identifier")
    var identifier: String? = null,
    @SerializedName("zone")
    val zone: String? = null,
    @SerializedName("pos")
    val pos: String? = null,
    @SerializedName("shipmentTotal")
    var shipmentTotal: CartPrice? = null,
    @SerializedName("deliveryPromiseInfo")
    var deliveryPromiseInfo: DeliveryPromiseInfo? = null,
    @SerializedName("subTotal")
    var subTotal: CartPrice? = null,
    @SerializedName("count")
    var count: Int = 0,
    @SerializedName("movMet")
    var movMet: Boolean = false,
    @SerializedName("minThreshold")
    var minThreshold: Double = 0.0,
    @SerializedName("serviceFee")
    val serviceFee: CartPrice? = null,
    @SerializedName("campaigns")
    val campaigns: List<Campaign>? = null,
    @SerializedName("shipmentDeliveryFee")
    val shipmentDeliveryFee: CartPrice? = null,
    @SerializedName("shipmentServiceFee")
    val shipmentServiceFee: CartPrice? = null,
    @SerializedName("shipmentSurCharge")
    val shipmentSurCharge: CartPrice? = null
) {
    // These body properties are outside the primary constructor, so copy(), the componentN
    // functions and the toString below do not carry them.
    var shipmentDeliveryPromiseDate: String = ""
    var shipmentName: String = ""
    // Stays null until setCartEntryGroups is called; until then the getter derives the groups
    // instead.
    private var cartEntryGroups: List<CartEntryGroup>? = null
    // getFormattedDeliverySlot takes a parameter with this same name, which hides this property
    // inside that method.
    var valentineMessage: String? = null

    fun getCartEntryGroups(): List<CartEntryGroup>? {
        val cartEntryGroupList = cartEntryGroups

        // A stored list wins; otherwise the groups are rebuilt from entries and campaigns on every
        // call, because the result is never saved back.
        return cartEntryGroupList ?: CartEntryToCartEntryGroupMapper.map(entries, campaigns)
    }

    fun setCartEntryGroups(cartEntryGroups: List<CartEntryGroup>?) {
        this.cartEntryGroups = cartEntryGroups
    }

    // Builds a fresh shipment holding only the given food entries and slot details.
    fun copyFoodShipment(foodEntries: ArrayList<CartEntry>, deliverySlot: DeliverySlotLevel2? = null, deliveryMode: DeliveryMode? = null, standardFee: CartPrice? = null, shipmentType: String?, description: Description?): Shipment {
        // Nothing from this shipment is read, so fields such as campaigns, store or sellersEntries
        // start at their defaults. The entries are put into a new ArrayList, so later adds or
        // removes on the caller's list do not reach the shipment.
        return Shipment(entries = ArrayList(foodEntries), shipmentType = shipmentType, deliverySlot = deliverySlot, deliveryMode = deliveryMode, standardFee = standardFee, description = description)
    }

    // Marketplace shipments match on the first seller's shop and fulfilment flag, others on entry count.
    override fun equals(other: Any?): Boolean {
        other as Shipment
        // Kotlin's nullable String equals treats two null types as equal. Example: two MARKETPLACE
        // shipments whose first sellers have shopId "A" and the same isFbc are equal even with
        // different items. Two STANDARD_FOOD shipments with three entries each are equal too.
        return (shipmentType.equals(other.shipmentType) && (if (other.isShipmentMarketPlace) other.sellersEntries?.first()?.shopId?.equals(sellersEntries?.first()?.shopId) == true && sellersEntries?.first()?.isFbc == (other.sellersEntries?.first()?.isFbc) else entries?.size == (other.entries?.size)))
    }

    fun getEntriesWithOOS(): List<CartEntry> {
        val allEntries = mutableListOf<CartEntry>()
        // Out of stock entries come first, then the live entries, in a new list that the caller
        // may change without touching either field.
        if (!oosEntries.isNullOrEmpty()) {
            allEntries.addAll(oosEntries!!)
        }
        if (!entries.isNullOrEmpty()) {
            allEntries.addAll(entries.orEmpty().toMutableList())
        }
        return allEntries;
    }

    fun getFirstSellerExpressCount(): Int {
        // Reads only the first seller. The result is 0 when there are no sellers or the count is
        // null, and isShipmentMarketPlacePharmacy depends on this.
        return sellersEntries?.firstOrNull()?.expressCount
                ?: 0;
    }

    fun getFormattedDeliverySlot(valentineMessage: String? = "",
                                 zone2JordanDeliveryMessage: String = "",
                                 configuredDeliveryDays: String,
                                 expressDeliverySlotFormatter: String,
                                 deliverySlotFormatter: String,
                                 defaultDeliveryMessage: DeliverySlotLevel2? = null,
                                 isShipmentDeliveryStatus: Boolean,
                                 offerDeliveryStatus: String,
                                 deliveryFormatter: String): String {
        // The branch order matters: a non-empty message on an express shipment wins first, then
        // any non-food or marketplace type. Example: an express shipment with the default empty
        // message is neither food-only nor non-food, so it falls to the last branch. That branch
        // fills deliverySlotFormatter with the shipment's own day, date, begin and end times.
        return when {
            // The message argument only opens this branch; the text itself comes from
            // deliverySlot.expressDeliveryMessage.
            !valentineMessage.isNullOrEmpty() && isShipmentExpress -> String.format(expressDeliverySlotFormatter, deliverySlot?.expressDeliveryMessage)
            isShipmentNonFood -> getNonFoodDeliveryPromise(configuredDeliveryDays, isShipmentDeliveryStatus, offerDeliveryStatus, deliveryFormatter)
            zone2JordanDeliveryMessage.isNotEmpty() && isShipmentFoodOnly -> zone2JordanDeliveryMessage
            // For food-only shipments, a supplied default slot replaces this shipment's own
            // deliverySlot in the same four-value format.
            isShipmentFoodOnly && defaultDeliveryMessage != null -> {
                with(defaultDeliveryMessage) {
                    String.format(deliverySlotFormatter, dayOfWeek, deliveryDate, beginTime, endTime)
                }
            }
            else -> String.format(deliverySlotFormatter, deliverySlot?.dayOfWeek, deliverySlot?.deliveryDate, deliverySlot?.beginTime, deliverySlot?.endTime)
        }
    }

    // Picks the cost whose shopId equals the first seller's shop. The result is null when no cost
    // matches or either list is null.
    fun getMKPDeliveryCost() = marketPlaceDeliveryCosts?.find {
        it.shopId == sellersEntries?.first()?.shopId
    }?.deliveryCost

    // Formats the delivery day range as "min-max", or just "max" when no minimum is known.
    fun getNonFoodDeliveryPromise(
        configuredDeliveryDays: String,
        isShipmentDeliveryStatus: Boolean,
        offerDeliveryStatus: String,
        deliveryFormatter: String
    ): String {
        var minDay = -1;
        var maxDay = 0;

        // Reads the digits of configuredDeliveryDays and uses them only when there are exactly
        // two. Example: "2-5 days" gives "25", so min 2 and max 5, producing "2-5". With any other
        // digit count, min stays -1 and max stays 0, so the text is "0".
        if (isShipmentNonFoodOfCarrefour) {
            val digitsOnly = StringBuilder()
            configuredDeliveryDays.forEach { char ->
                if (char.isDigit()) {
                    digitsOnly.append(char)
                }
            }
            val digits = digitsOnly.toString()
            if (digits.count() == 2) {
                maxDay = maxOf(maxDay, Character.getNumericValue(digits[1]))
                minDay = if (minDay != -1) minOf(minDay, Character.getNumericValue(digits[0])) else Character.getNumericValue(digits[0])
            }
        }

        // This branch and the one above exclude each other, since each needs a different
        // shipmentType.
        if (isShipmentMarketPlace) {
            if (isShipmentDeliveryStatus) {
                // Returned as given, without passing through deliveryFormatter.
                return offerDeliveryStatus
            }
            sellersEntries?.forEach {
                // Sellers are folded in turn. Example: sellers with min/max 1/3 then 2/4 give max
                // 3 then 4 and min 1 then 1, producing "1-4".
                maxDay = it.maxDays?.let { days -> maxOf(maxDay, days.toInt()) } ?: 0
                minDay = if (minDay != -1) it.minDays?.let { days -> minOf(minDay, days.toInt()) } ?: 0 else it.minDays?.toInt() ?: 0
            }
        }

        val deliveryDays = if (minDay != -1) "${minDay}-${maxDay}" else maxDay.toString()
        return String.format(deliveryFormatter, deliveryDays)
    }

    fun getSellerId(): String? {
        return if (isShipmentMarketPlace) {
            // Uses only the first seller; non-marketplace shipments have no seller id.
            sellersEntries?.first()?.shopId
        } else {
            null
        }
    }

    fun getSellerName(defaultSellerName: String): String? {
        return if (isShipmentMarketPlace) {
            sellersEntries?.first()?.shopName
        } else {
            defaultSellerName
        }
    }

    fun getSellerNameForNewNowJourney(defaultSellerName: String): String? {
        return if (isShipmentMarketPlace) {
            (entries?.firstOrNull() ?: oosEntries?.firstOrNull())?.shopName
        } else {
            defaultSellerName
        }
    }

    // Hashes only what equals compares, so shipments that are equal hash alike.
    override fun hashCode(): Int {
        var result = shipmentType?.hashCode() ?: 0
        // For marketplace shipments the isFbc flag that equals also checks is left out. This keeps
        // equal shipments hashing alike but lets more of them share a hash.
        result = 31 * result + if (isShipmentMarketPlace) (sellersEntries?.firstOrNull()?.shopId?.hashCode() ?: 0) else (entries?.size ?: 0)
        return result
    }

    fun isCheckBoxChecked(): Boolean {
        val selectedItems = totalSelectedItems()
        // Marketplace shipments compare against the first seller's entry count only. A null list
        // gives false, and an empty list with nothing checked gives true, because 0 equals 0.
        val hasAllItems = if (isShipmentMarketPlace) sellersEntries?.first()?.entries?.size else entries?.size
        return hasAllItems != null && selectedItems == hasAllItems
    }

    val isClickAndCollect
        get() = isShipmentOfType(SHIPMENT_TYPE_CLICK_N_COLLECT)

    val isShipmentAllFood
        get() = isShipmentOfType(SHIPMENT_TYPE_FOOD) || isShipmentOfType(
            SHIPMENT_TYPE_EXPRESS
        ) || isShipmentOfType(SHIPMENT_TYPE_CLICK_N_COLLECT)

    val isShipmentExpress
        get() = isShipmentOfType(SHIPMENT_TYPE_EXPRESS) || deliveryPromiseInfo?.type.equals(SHIPMENT_TYPE_EXPRESS, true)

    val isShipmentFoodOnly
        get() = isShipmentOfType(SHIPMENT_TYPE_FOOD)

    val isShipmentMarketPlace
        get() = isShipmentOfType(
            SHIPMENT_TYPE_MARKETPLACE
        )
    val isShipmentMarketPlacePharmacy //pharmacy
        get() = isShipmentMarketPlace && getFirstSellerExpressCount() > 0

    val isShipmentNonFood
        get() = isShipmentOfType(SHIPMENT_TYPE_NON_FOOD) || isShipmentOfType(
            SHIPMENT_TYPE_MARKETPLACE
        )

    val isShipmentNonFoodOfCarrefour
        get() = isShipmentOfType(SHIPMENT_TYPE_NON_FOOD)

    // Standard food always qualifies; express qualifies only while isShipmentDeliveryStatus is
    // false.
    fun isSubstituteEligible(isShipmentDeliveryStatus: Boolean) =
        (!isShipmentDeliveryStatus && isShipmentOfType(SHIPMENT_TYPE_EXPRESS)) || isShipmentOfType(
            SHIPMENT_TYPE_FOOD
        )

    private fun isShipmentOfType(shipmentType: String): Boolean =
        this.shipmentType?.equals(shipmentType) ?: false

    fun totalSelectedItems(): Int {
        var totalSelectedItems = 0

        // Marketplace shipments count checked items across every seller; the others count over
        // entries.
        if (isShipmentMarketPlace) {
            sellersEntries?.forEach { sellerEntry ->
                sellerEntry.entries?.forEach { cartEntry ->
                    if (cartEntry.isCheckBoxChecked) {
                        ++totalSelectedItems
                    }
                }
            }
        } else {
            entries?.forEach { cartEntry ->
                if (cartEntry.isCheckBoxChecked) {
                    ++totalSelectedItems
                }
            }
        }
        return totalSelectedItems
    }

    override fun toString(): String {
        // Lists the constructor properties only, not the body fields above.
        return "Shipment(entries=$entries, sellersEntries=$sellersEntries, oosEntries=$oosEntries, marketPlaceDeliveryCosts=$marketPlaceDeliveryCosts, shipmentMarketPlaceDeliveryCost=$shipmentMarketPlaceDeliveryCost, shipmentType=$shipmentType, deliverySlot=$deliverySlot, deliveryMode=$deliveryMode, standardFee=$standardFee, marketplaceCodCost=$marketplaceCodCost, store=$store, hideDeliveryCost=$hideDeliveryCost, description=$description, deliveryPromise=$deliveryPromise, identifier=$identifier, zone=$zone, pos=$pos, shipmentTotal=$shipmentTotal, deliveryPromiseInfo=$deliveryPromiseInfo, subTotal=$subTotal, count=$count, movMet=$movMet, minThreshold=$minThreshold, serviceFee=$serviceFee, campaigns=$campaigns, shipmentDeliveryFee=$shipmentDeliveryFee, shipmentServiceFee=$shipmentServiceFee, shipmentSurCharge=$shipmentSurCharge)"
    }

    companion object {
        const val SHIPMENT_TYPE_EXPRESS = "EXPRESS"
        const val SHIPMENT_TYPE_NON_FOOD = "STANDARD_NONFOOD"
        const val SHIPMENT_TYPE_FOOD = "STANDARD_FOOD"
        const val SHIPMENT_TYPE_CLICK_N_COLLECT = "CNC"
        const val SHIPMENT_TYPE_MARKETPLACE = "MARKETPLACE"
    }
}
