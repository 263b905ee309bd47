package contentcards

import android.content.Context
import analytics.braze2.BrazeEventLogger
import com.jalladex.carrefouruae.api.model.placeorder.PlaceOrderData
import ordertracking.PurchaseTracker

/**
 * The purchase as Braze logs it (its content cards follow the customer's orders): the order's
 * number, total, tax, shipping, payment mode, voucher code and delivery date.
 */
class OrderTrackingHelper : PurchaseTracker {

    override fun trackPurchase(context: Context, orderData: PlaceOrderData, voucherCode: String, deliveryDate: String?) {
        BrazeEventLogger.logPurchaseComplete(
            context,
            hashMapOf(
                "transaction_id" to orderData.orderNumber,
                "currency" to orderData.totalPriceInclTax?.currency,
                "total_value" to (orderData.totalPriceInclTax?.value ?: 0.0),
                "tax" to orderData.getTotalTax()?.value,
                "shipping" to orderData.getDeliveryCost()?.value,
                "payment_method" to orderData.paymentMode,
                "promo_code" to voucherCode,
                "delivery_date" to deliveryDate,
            ),
        )
    }
}
