/*
 * Carries the figures an order summary shows: subtotals, delivery, COD and packing charges,
 * redeemed points and vouchers, totals, the chosen payment mode and shipments. Most amounts are
 * nullable Doubles that readers must handle, while totalDeliveryFee is always present.
 */
package checkout.view

import androidx.compose.runtime.State
import app.model.CheckoutOrderSummaryLabelsResponseModel
import com.jalladex.persistence.data.checkout.cart.CartData
import com.jalladex.persistence.data.checkout.cart.PackingCharges
import com.jalladex.persistence.data.checkout.shipment.Shipment
import paymentmode.PaymentMode

/**
 * deliveryFees is a LinkedHashMap and keeps insertion order when iterated, whereas vouchers is a
 * HashMap with no defined order. Both State fields are exposed read-only.
 */
data class OrderSummaryDetailData(
    val loyaltyPoints: State<String?>,
    val currencyName: String,
    val totalSaved: Double?,
    val subtotal: Double?,
    val foodSubtotal: Double?,
    val nonFoodSubtotal: Double?,
    val deliveryFees: LinkedHashMap<String, Double?>?,
    val codFee: Double?,
    val selectedPaymentMode: PaymentMode?,
    val pointsRedeemed: Double?,
    val vouchers: HashMap<String, Double?>?,
    val totalDue: Double?,
    val cPayRedeemed: Double?,
    val shipmentMap: HashMap<String, Shipment>?,
    val cartTotal: Double?,
    val totalDeliveryFee: Double,
    val sustainabilityConsent: Boolean?,
    val packingCharges: PackingCharges?,
    val cartData: CartData?,
    val orderSummaryLabelsState: State<CheckoutOrderSummaryLabelsResponseModel?>,
    val isVoucherAppropriated: Boolean
)
