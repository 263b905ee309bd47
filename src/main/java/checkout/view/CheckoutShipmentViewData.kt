/*
 * Bundles the shipment map, marketplace costs, cart data and label state that a checkout shipment
 * view reads, together with the callbacks it uses to report user actions back to its caller.
 */
package checkout.view

import androidx.compose.runtime.MutableState
import app.model.CheckoutOrderSummaryLabelsResponseModel
import com.jalladex.persistence.data.checkout.cart.CartData
import com.jalladex.persistence.data.checkout.cart.MarketPlaceCost
import com.jalladex.persistence.data.checkout.shipment.Shipment

/**
 * The nullable callbacks and flags may be absent, so readers must check for null before invoking
 * or branching on them; the MutableState is shared by reference, including across copy().
 */
data class CheckoutShipmentViewData(
    val shipmentsMap: HashMap<String, Shipment>,
    val marketPlaceCost: List<MarketPlaceCost>?,
    val expressCount: Int,
    val onChangeDeliveryClick: (String) -> Unit,
    val onDeliverySlotChange: ((Boolean) -> Unit)?,
    val onFBCInfoClick: ((String, String) -> Unit)?,
    val onStoreChangeClick: (() -> Unit)?,
    val cartData: CartData,
    val foodDeliverySlot: String?,
    val isExpressCheckout: Boolean?,
    val isShipmentCheckout: Boolean?,
    val orderSummaryLabelsState: MutableState<CheckoutOrderSummaryLabelsResponseModel?>
)
