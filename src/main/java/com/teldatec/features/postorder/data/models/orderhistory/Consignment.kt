/*
 * Models one shipment of an order, read by Gson from the JSON keys shown and passed between
 * Android components as a Parcelable. The fulfilment checks compare the type string with
 * FulfillmentType codes. The items getter hides packaging lines, while the packaging helpers read
 * originalItems directly. The four ItemGroup lists stay empty until filterLists runs, which clears
 * and refills them. The display helpers combine status, tracking URL, country config and the
 * session language.
 */
package com.teldatec.features.postorder.data.models.orderhistory

import android.os.Parcel
import android.os.Parcelable
import com.cysanex.base.R
import com.google.gson.annotations.SerializedName
import app.country.CountryConfigHelper
import app.order.ui.ShipmentTypeMapper.FulfillmentType
import kotlinx.parcelize.Parcelize
import session.AppSession

@Parcelize
data class Consignment(
    @SerializedName("code")
    var code: String? = null,

    @SerializedName("deliveryInfo")
    var deliveryInfo: DeliveryInfo? = null,

    @SerializedName("cancellable")
    var isCancellable: Boolean? = null,

    @SerializedName("items")
    var originalItems: List<Item>? = null,

    @SerializedName("miscCharges")
    var miscCharges: List<MiscCharge>? = null,

    @SerializedName("pickupInfo")
    var pickupInfo: PickupInfo? = null,

    @SerializedName("refundAmount")
    var refundAmount: Double? = 0.0,

    @SerializedName("refundMessage")
    var refundMessage: LangString? = null,

    @SerializedName("refundType")
    var refundType: String? = null,

    @SerializedName("shipmentSubTotal")
    var shipmentSubTotal: Double? = 0.0,

    @SerializedName("shipmentTotal")
    var shipmentTotal: Double? = 0.0,

    @SerializedName("soldBy")
    var soldBy: SoldBy? = null,

    @SerializedName("status")
    var status: ShipmentStatus? = null,

    @SerializedName("type")
    var type: String? = null,

    @SerializedName("trackingUrl")
    var trackingUrl: String? = null,

    @SerializedName("express")
    var isConsignmentMarketPlaceAndExpress: Boolean = false,

    @SerializedName("sourceOfOrder")
    var sourceOfOrder: String? = null,

    @SerializedName("packingCharges")
    var packingCharges: PackingCharges? = null,

    @SerializedName("fulfilmentMode")
    var fulfilmentMode: String? = null
) : Parcelable {
    var generatedName: String = ""
    var generatedOrderSummaryName: String = ""

    fun isClickAndCollect(): Boolean {
        return type == FulfillmentType.FcFulfillment.code
    }

    fun isShipmentMarketPlace(): Boolean {
        return type == FulfillmentType.MarketplaceFulfillment.code
    }

    fun isShipmentExpress(): Boolean {
        return type == FulfillmentType.ExpressFulfillment.code
    }

    fun isShipmentNonFoodOfCarrefour(): Boolean {
        return type == FulfillmentType.NonFoodFulfillment.code
    }

    fun isShipmentFoodOnly(): Boolean {
        return type == FulfillmentType.FoodFulfillment.code
    }

    fun isShipmentItemHasPackaging(): Boolean {
        return originalItems?.any { it.packingItem == true } ?: false
    }

    /**
     * Click-and-collect, food and express count as food; marketplace, non-food and a null type
     * give false.
     */
    fun isFoodConsignment(): Boolean {
        val isFood = arrayOf(
            FulfillmentType.FcFulfillment.code,
            FulfillmentType.FoodFulfillment.code,
            FulfillmentType.ExpressFulfillment.code
        )
        return isFood.contains(type)
    }

    /**
     * Null when originalItems is null; a packingItem of null counts as a normal item and is kept.
     */
    val items: List<Item>?
        get() {
            val originalItems = originalItems ?: return null
            return originalItems.filter { item: Item -> item.packingItem != true }
        }

    var availableItems: MutableList<ItemGroup> = mutableListOf()

    var oosItems: MutableList<ItemGroup> = mutableListOf()

    var cancelledItems: MutableList<ItemGroup> = mutableListOf()

    var substitutedItems: MutableList<ItemGroup> = mutableListOf()

    // Sorts the item groups by the state of their first item.
    fun filterLists() {
        // Clearing first lets repeated calls refill the lists without duplicating groups.
        oosItems.clear()
        cancelledItems.clear()
        substitutedItems.clear()
        availableItems.clear()
        // A null result leaves all four lists empty, and a group with no first item is skipped.
        val itemGroupByBundleId = getItemGroupByBundleId(this)
        itemGroupByBundleId?.forEach { itemGroup ->
            itemGroup?.items?.firstOrNull()?.let { item ->
                val isOOSState = item.itemStatus.equals("OOS", true)
                // The branch order decides where a group goes, and all comparisons ignore case.
                // For example, "OOS" with substitutes skips this branch and, unless the amend
                // failed, lands in availableItems. A failed amend on a non-cancelled item counts
                // as out of stock.
                if(isOOSState && item.substitutionList.isNullOrEmpty()) {
                    oosItems.add(itemGroup)
                } else if(item.amendState.equals("FAILED", true) &&
                        !item.itemStatus.equals("CANCELLED", true)) {
                    oosItems.add(itemGroup)
                } else if(item.itemStatus.equals("SUBSTITUTED", true) &&
                    item.substitutionList.isNullOrEmpty().not()) {
                    substitutedItems.add(itemGroup)
                } else {
                    if (item.itemStatus.equals("CANCELLED", true))  {
                        cancelledItems.add(itemGroup)
                    } else {
                        availableItems.add(itemGroup)
                    }
                }
            }
        }
    }

    /**
     * A name of 29 or more characters becomes its first 20 characters, trimmed, plus "..."; a
     * 28-character name is shown whole. A null soldBy gives null.
     */
    fun sellerName() = if ((soldBy?.sellerName?.length ?: 0) >= 29)
        (soldBy?.sellerName?.let { it.substring(0, 20).trim() } + "...") else soldBy?.sellerName

    /**
     * True only when a tracking URL is present and the status reports dispatched.
     */
    fun canShowLiveTracking(): Boolean {
        return if (trackingUrl.isNullOrEmpty().not()) {
            status?.isDispatched() == true
        } else false
    }

    fun canShowShipmentPackingInfo(): Boolean {
        return isShipmentItemHasPackaging()
    }

    /**
     * Always yields true or false despite the nullable type; "Offline" is matched ignoring case.
     */
    fun canShowBuyAgain(): Boolean? {
        return (status?.isDelivered() == true || status?.isCanceled() == true || status?.isDeliveryFailed() == true) &&
                CountryConfigHelper.isBuyAgainSupported() &&
                !sourceOfOrder.equals("Offline", true)
    }

    fun getLocalizedTrackingUrl(): String {
        // The language is joined with "&", which expects the URL to carry a query already.
        return trackingUrl + "&language=" + AppSession.getInstance().baseSharedPreferences.getLanguageCode()
    }

    fun getDeliveryPromiseIconRes(): Int? {
        return when {
            // Click-and-collect is checked first, so it shows no icon even when the express flag
            // is set.
            isClickAndCollect() == true -> { //is click  and collect
                null
            }
            // The express flag from the JSON also selects the express icon for non-express types.
            isShipmentExpress() == true || isConsignmentMarketPlaceAndExpress -> {
                R.drawable.ic_shop_now_selected
            }
            else -> {
                R.drawable.ic_shop_all_selected
            }
        }
    }

    fun getShipmentPackagingItem(): Item? {
        // Returns the first packaging line, or null when there is none or no items.
        return originalItems?.firstOrNull { it.packingItem == true }
    }
}
