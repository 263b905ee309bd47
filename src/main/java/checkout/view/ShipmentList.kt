/*
 * Builds the checkout shipment list as a single lazy-list item: a header with the shipment count,
 * then cards in a fixed order (express, click-and-collect, standard food, standard non-food, then
 * one per marketplace seller). setCheckoutShipmentView looks each shipment up in shipmentsMap by
 * string key and numbers the cards with one shared counter, incremented in that order. Each
 * private renderer turns a shipment into display strings (formatted fee, subtotal, delivery
 * promise, item count) and passes them to ShipmentItemCard through ShipmentItemCardData.
 * Click-and-collect is the exception and goes straight to CncShipmentCard.
 */
package checkout.view

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext

import app.checkout.pricing.PriceFormatter
import app.ui.util.LocalizedStrings
import app.readwrite.intOrZero
import app.country.CountryConfigHelper
import language.LanguageProvider
import dimens.AppDimens
import textstyle.TextStyleBuilder
import fonts.FontProvider

import com.jalladex.carrefouruae.landeria.R as LandeRiaR
import com.jalladex.persistence.data.checkout.cart.entry.SellerEntry
import com.jalladex.persistence.data.checkout.price.CartPrice
import com.jalladex.persistence.data.checkout.shipment.Shipment
import com.cysanex.base.utils.PriceFormatter as PriceUtils
import com.teldatec.features.cart.R

/**
 * Renders the express card with isExpressShipment set to true. The delivery promise is the
 * now_in_x string filled with nowIn. A null deliveryFee becomes an empty fee text rather than a
 * price or the free label.
 */
@Composable
private fun RenderExpressShipment(
    shipment: Shipment,
    index: Int,
    totalCount: Int,
    nowIn: String,
    deliveryFee: CartPrice?,
    shipmentName: String?
) {
    val shipmentNumber = index.toString()
    val shipmentCount = totalCount.toString()
    // size is null when getCartEntryGroups returns null, and intOrZero turns that nullable size
    // into the Int the card needs.
    val shipmentItemCount = shipment.getCartEntryGroups()?.size.intOrZero()
    val deliveryPromise = LocalizedStrings.rememberLocalizedFormattedString(R.string.now_in_x, nowIn)
    // The localized free label is passed to formatPriceOrFree so the formatter has a text to show
    // in place of a price; the let and orEmpty give "" when there is no fee object at all.
    val deliveryFeeText =
        deliveryFee?.let {
            PriceFormatter.formatPriceOrFree(
                LocalContext.current,
                it.value,
                it.currencyName,
                LocalizedStrings.rememberLocalizedString(com.cysanex.base.R.string.free)
            )
        }.orEmpty()

    // value and currencyName are both passed as null when the shipment has no shipmentTotal.
    val subTotal = PriceUtils.formatPriceOptions(
        LocalContext.current,
        shipment.shipmentTotal?.value,
        shipment.shipmentTotal?.currencyName
    )
    ShipmentItemCard(
        ShipmentItemCardData(
            isExpressShipment = true,
            shipmentNumber = shipmentNumber,
            shipmentCount = shipmentCount,
            shipmentItemCount = shipmentItemCount,
            deliveryPromise = deliveryPromise,
            deliveryFee = deliveryFeeText,
            shipmentName = shipmentName,
            cartEntryGroupList = shipment.getCartEntryGroups(),
            subTotal = subTotal
        )
    )
}

/**
 * Renders the standard food card, the only renderer that wires delivery-type and slot-change
 * callbacks. The card's isDeliverySlotChangeable is hard-coded to true.
 * data.isDeliverySlotChangeable only decides whether the move-to-click-and-collect action is
 * offered.
 */
@Composable
private fun RenderFoodShipment(data: FoodShipmentData) {
    val shipmentNumber = data.shipmentNumber.toString()
    val shipmentCount = data.shipmentCount.toString()
    val shipmentItemCount = data.shipment.getCartEntryGroups()?.size.intOrZero()
    val deliveryPromise = data.deliveryPromise
    val deliveryFee = data.deliveryFee?.let {
        PriceFormatter.formatPriceOrFree(
            LocalContext.current,
            it.value,
            it.currencyName,
            LocalizedStrings.rememberLocalizedString(com.cysanex.base.R.string.free)
        )
    }.orEmpty()

    // The move action exists only when slots are changeable and this is the sole shipment in the
    // cart. For example, shipmentCount 1 gives a lambda that sends the MoveToCnc label, while
    // shipmentCount 2 gives null.
    val onMoveToCNCClick: (() -> Unit)? =
        if (data.isDeliverySlotChangeable && data.shipmentCount == 1) {
            { data.onDeliveryTypeChange(DeliveryMoveAction.MoveToCnc.label) }
        } else {
            null
        }
    val moveToShipmentText =
        LocalizedStrings.rememberLocalizedString(R.string.change_to_click_n_collect)
    // Always passes false, and the safe call makes the click a no-op when no slot-change listener
    // was supplied.
    val onDeliverySlotChangeClick: () -> Unit = { data.onDeliverySlotChange?.invoke(false) }

    val subTotal = PriceUtils.formatPriceOptions(
        LocalContext.current,
        data.shipment.shipmentTotal?.value,
        data.shipment.shipmentTotal?.currencyName
    )
    ShipmentItemCard(
        ShipmentItemCardData(
            isExpressShipment = false,
            isDeliverySlotChangeable = true,
            shipmentNumber = shipmentNumber,
            shipmentCount = shipmentCount,
            shipmentItemCount = shipmentItemCount,
            deliveryPromise = deliveryPromise,
            deliveryFee = deliveryFee,
            shipmentName = data.shipmentName,
            onDeliveryTypeChange = onMoveToCNCClick,
            moveToShipmentText = moveToShipmentText,
            onDeliverySlotChange = onDeliverySlotChangeClick,
            cartEntryGroupList = data.shipment.getCartEntryGroups(),
            subTotal = subTotal
        )
    )
}

/**
 * The header counts one shipment per shipmentsMap key, except that the MARKETPLACE key counts once
 * per seller. For example, keys EXPRESS, STANDARD_FOOD and MARKETPLACE with 3 sellers give 3 + (3
 * - 1) = 5. A MARKETPLACE entry with no sellers still counts as 1.
 */
@Composable
private fun RenderHeader(data: CheckoutShipmentViewData) {
    val headerText = run {
        val marketplaceShipment = data.shipmentsMap["MARKETPLACE"]
        val sellersCount = marketplaceShipment?.sellersEntries?.size ?: 0
        // Every marketplace seller is shown as a separate shipment
        val headerText = data.shipmentsMap.size + if (sellersCount > 0) sellersCount - 1 else 0
        // The count is passed twice: once to choose the plural form and once as the format
        // argument.
        val quantityString = LocalContext.current.resources.getQuantityString(
            LandeRiaR.plurals.your_order_x_shipment,
            headerText,
            headerText
        )
        quantityString
    }
    Text(
        text = headerText,
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = AppDimens.headerVerticalPadding),
        style = TextStyleBuilder().font(FontProvider().fonts().headerFont()).build()
    )
}

/**
 * Renders one marketplace seller. The card is marked express when the seller has any express
 * entries. The express delivery message takes priority over the regular delivery promise. The fee
 * text arrives already formatted from the caller, and the number arrives already converted to a
 * string.
 */
@Composable
private fun RenderMarketplaceShipment(
    shipmentNumber: String,
    shipmentCount: Int,
    entry: SellerEntry,
    deliveryFeeText: String,
    onFBCInfoClick: ((String, String) -> Unit)? = null,
    subTotal: String?
) {
    val isExpressShipment = entry.expressCount > 0
    val shipmentCountText = shipmentCount.toString()
    val shipmentItemCount = entry.cartEntryGroups?.size.intOrZero()
    val deliveryPromise = (entry.expressDeliveryMessage ?: entry.deliveryPromise).orEmpty()
    val deliveryFee = deliveryFeeText
    ShipmentItemCard(
        ShipmentItemCardData(
            isExpressShipment = isExpressShipment,
            shipmentNumber = shipmentNumber,
            shipmentCount = shipmentCountText,
            shipmentItemCount = shipmentItemCount,
            deliveryPromise = deliveryPromise,
            deliveryFee = deliveryFee,
            shopName = entry.shopName,
            isFBC = entry.isFbc,
            onFBCInfoClick = onFBCInfoClick,
            cartEntryGroupList = entry.cartEntryGroups,
            subTotal = subTotal
        )
    )
}

/**
 * Renders the standard non-food card. deliveryFee may be null when the caller chooses to hide the
 * standard fee, and the fee text is then empty.
 */
@Composable
private fun RenderNonfoodShipment(
    shipment: Shipment,
    index: Int,
    totalCount: Int,
    deliveryFee: CartPrice?,
    shipmentName: String?
) {
    val shipmentNumber = index.toString()
    val shipmentCount = totalCount.toString()
    val shipmentItemCount = shipment.getCartEntryGroups()?.size.intOrZero()
    val deliveryPromise = shipment.deliveryPromise.orEmpty()
    val deliveryFee = deliveryFee?.let {
        PriceFormatter.formatPriceOrFree(
            LocalContext.current,
            it.value,
            it.currencyName,
            LocalizedStrings.rememberLocalizedString(com.cysanex.base.R.string.free)
        )
    }.orEmpty()

    val subTotal = PriceUtils.formatPriceOptions(
        LocalContext.current,
        shipment.shipmentTotal?.value,
        shipment.shipmentTotal?.currencyName
    )
    ShipmentItemCard(
        ShipmentItemCardData(
            isExpressShipment = false,
            shipmentNumber = shipmentNumber,
            shipmentCount = shipmentCount,
            shipmentItemCount = shipmentItemCount,
            deliveryPromise = deliveryPromise,
            deliveryFee = deliveryFee,
            shipmentName = shipmentName,
            cartEntryGroupList = shipment.getCartEntryGroups(),
            subTotal = subTotal
        )
    )
}

/**
 * Adds exactly one item to the list. Every shipment card is composed inside it, so the cards
 * scroll as a single block. The labels and totalShipCount are read when the list content is built,
 * not inside the item. The card total comes from cartData, separately from the header count.
 */
fun LazyListScope.setCheckoutShipmentView(data: CheckoutShipmentViewData) {
    val orderSummaryLabels = data.orderSummaryLabelsState.value
    val totalShipCount = data.cartData.getTotalShipmentCount()
    // This counter is captured by the item lambda and incremented before each card. The first card
    // rendered is therefore number 1, whichever shipment types are missing.
    var shipmentIndex = 0
    item {
        val context = LocalContext.current
        // The language is looked up once per item composition and reused to localize every
        // shipment name below.
        val language = remember { LanguageProvider.getLanguage(context) }
        // Numbering restarts on every recomposition of the item
        shipmentIndex = 0
        RenderHeader(data)

        // Express comes first, so when it exists it is always shipment number 1.
        data.shipmentsMap["EXPRESS"]?.let {
            RenderExpressShipment(
                shipment = it,
                index = ++shipmentIndex,
                totalCount = totalShipCount,
                nowIn = data.cartData.expressDeliveryMessage.orEmpty(),
                deliveryFee = it.shipmentDeliveryFee,
                shipmentName = orderSummaryLabels?.shipmentNow?.localize(language)
            )
        }

        data.shipmentsMap["CNC"]?.let {
            // The slot text is null when the CNC shipment has no deliverySlot, and orEmpty later
            // turns that into "". String.format fills the template with day of week, date, begin
            // time and end time, in that order.
            val formattedDeliverySlot = run {
                it.deliverySlot?.run {
                    val string = LocalizedStrings.rememberLocalizedString(R.string.delivery_slot_day_time_text)
                    String.format(
                        string,
                        dayOfWeek,
                        deliveryDate,
                        beginTime,
                        endTime
                    )
                }
            }
            // The CNC card gets an empty fee string. Its trailing lambda asks to move the shipment
            // back to standard delivery.
            CncShipmentCard(
                CncShipmentData(
                    deliveryFee = "",
                    shipmentTotalCount = totalShipCount,
                    shipmentNumber = (++shipmentIndex).toString(),
                    shipmentItemCount = it.getCartEntryGroups()?.size.intOrZero(),
                    cncStore = it.store?.displayName.orEmpty(),
                    deliverySlot = formattedDeliverySlot.orEmpty(),
                    onDeliverySlotChange = data.onDeliverySlotChange,
                    onStoreChangeClick = data.onStoreChangeClick,
                    cartEntryGroupList = it.getCartEntryGroups(),
                    subTotal = PriceUtils.formatPriceOptions(
                        LocalContext.current,
                        it.shipmentTotal?.value,
                        it.shipmentTotal?.currencyName
                    ),
                    shipmentName = orderSummaryLabels?.shipmentCnc?.localize(language)
                     ),
                { data.onChangeDeliveryClick.invoke(DeliveryMoveAction.MoveToStandardFromCnc.label) }
            )
        }

        data.shipmentsMap["STANDARD_FOOD"]?.let {
            // A non-empty data.foodDeliverySlot wins. Otherwise the cart-level slot is formatted
            // with the same day/time template as CNC, and if that slot is also null the promise
            // ends up empty.
            val foodDeliverySlot = if (data.foodDeliverySlot.isNullOrEmpty())
                run {
                    val formattedDeliverySlot = run {
                        data.cartData.deliverySlot?.run {
                            val string = LocalizedStrings.rememberLocalizedString(R.string.delivery_slot_day_time_text)
                            String.format(
                                string,
                                dayOfWeek,
                                deliveryDate,
                                beginTime,
                                endTime
                            )
                        }
                    }
                    formattedDeliverySlot
                } else
                data.foodDeliverySlot
            // True when the cart has express items but no separate EXPRESS shipment was built.
            val isMoveToCNCEnabled =
                data.expressCount > 0 && data.shipmentsMap["EXPRESS"] == null
            // Whether the slot can be changed is taken from whether click-and-collect is enabled
            // for the cart.
            RenderFoodShipment(
                FoodShipmentData(
                    shipment = it,
                    shipmentNumber = ++shipmentIndex,
                    shipmentCount = totalShipCount,
                    onDeliveryTypeChange = data.onChangeDeliveryClick,
                    onDeliverySlotChange = data.onDeliverySlotChange,
                    isDeliverySlotChangeable = data.cartData.isClickNCollectEnabled(),
                    deliveryPromise = foodDeliverySlot.orEmpty(),
                    deliveryFee = it.shipmentDeliveryFee,
                    isMoveToCNCEnabled = isMoveToCNCEnabled,
                    shipmentCheckout = data.isShipmentCheckout,
                    shipmentName= orderSummaryLabels?.shipmentFood?.localize(language)
                )
            )
        }

        data.shipmentsMap["STANDARD_NONFOOD"]?.let {
            // The non-food standard fee is shown when the country config turns it on, with a null
            // config result treated as off. It is also shown when there is no food shipment. For
            // example, with the config off and a STANDARD_FOOD shipment present, the fee is null
            // and the card shows no fee.
            val standardFeeToUse: CartPrice? = when {
                CountryConfigHelper.showNonFoodStandardFee() == true -> it.standardFee
                data.shipmentsMap["STANDARD_FOOD"] == null -> it.standardFee
                else -> null
            }
            RenderNonfoodShipment(
                shipment = it,
                index = ++shipmentIndex,
                totalCount = totalShipCount,
                deliveryFee = standardFeeToUse,
                shipmentName = orderSummaryLabels?.shipmentNonFood?.localize(language)
            )
        }

        // Each seller becomes its own numbered card. Its fee is taken from the first
        // marketPlaceCost entry whose shopId and isFbc both match the seller. When there is no
        // match or no cost list, the fee text is empty.
        data.shipmentsMap["MARKETPLACE"]?.sellersEntries?.forEach { seller ->
            val deliveryFeeText = data.marketPlaceCost
                ?.find { it.shopId == seller.shopId && it.isFbc == seller.isFbc }
                ?.deliveryCost
                ?.let {
                    PriceFormatter.formatPriceOrFree(
                        LocalContext.current,
                        it.value,
                        it.currencyName,
                        LocalizedStrings.rememberLocalizedString(com.cysanex.base.R.string.free)
                    )
                }
                .orEmpty()
            // The number is taken after the fee lookup but before rendering, so sellers are
            // numbered in sellersEntries order, continuing after the non-marketplace cards.
            val shipmentNumber = (++shipmentIndex).toString()
            RenderMarketplaceShipment(
                shipmentNumber = shipmentNumber,
                shipmentCount = totalShipCount,
                entry = seller,
                deliveryFeeText = deliveryFeeText,
                onFBCInfoClick = data.onFBCInfoClick,
                subTotal = PriceUtils.formatPriceOptions(
                    LocalContext.current,
                    seller.shipmentTotal?.value,
                    seller.shipmentTotal?.currencyName
                )
            )
        }
    }
}
