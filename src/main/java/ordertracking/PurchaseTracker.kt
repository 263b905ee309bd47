package ordertracking

import android.content.Context
import com.jalladex.carrefouruae.api.model.placeorder.PlaceOrderData

/** Reports a placed order (its confirmation shown) with its voucher code and delivery date. */
interface PurchaseTracker {
    fun trackPurchase(context: Context, orderData: PlaceOrderData, voucherCode: String, deliveryDate: String?)
}
