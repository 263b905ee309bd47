/*
 * Shows the checkout order summary in a Compose bottom sheet. setOrderDetail stores the data in a
 * field, and onCreateView builds a ComposeView that renders OrderDetails from that field.
 * OrderDetails draws one label-and-amount Line for each charge or deduction that is shown. Charges
 * are formatted as plain prices and deductions through formatPriceFull. The total due is always
 * shown, followed by the earned points when there are any. If the detail is still null when the
 * view is created, the sheet has no content.
 */
package bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.checkout.pricing.PriceFormatter
import checkout.view.OrderSummaryDetailData
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.teldatec.features.cart.R
import localization.getLocalizedFormattedString
import localization.getLocalizedString

/**
 * The checkout's order details: every amount of the order summary line by line (subtotals, each
 * delivery fee, vouchers, points, wallet) down to the amount to pay. The detail is set before the
 * sheet is shown.
 */
class OrderDetailsBottomSheet : BottomSheetDialogFragment() {

    private var orderDetail: OrderSummaryDetailData? = null

    fun setOrderDetail(orderDetail: OrderSummaryDetailData) {
        this.orderDetail = orderDetail
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply {
            // The field is a plain var, not Compose state, so a detail set after the content is
            // composed does not cause a redraw.
            setContent { orderDetail?.let { OrderDetails(it) } }
        }

    @Composable
    private fun OrderDetails(detail: OrderSummaryDetailData) {
        val context = LocalContext.current
        // price formats each charge in the order's currency, and discount formats each deduction
        // through formatPriceFull with the flags true and false.
        fun price(value: Double) = PriceFormatter.formatPrice(context, value, detail.currencyName)
        fun discount(value: Double) = PriceFormatter.formatPriceFull(context, value, detail.currencyName, true, false)
        Column(Modifier.fillMaxWidth().padding(16.dp).testTag("order_details")) {
            Text(getLocalizedString(R.string.checkout_page_order_summary), fontWeight = FontWeight.Bold)
            detail.subtotal?.let { Line(getLocalizedString(R.string.subtotal), price(it)) }
            // The food and non-food subtotals show only when above 0.0. The main subtotal shows
            // whenever it is non-null, even at 0.
            detail.foodSubtotal?.takeIf { it > 0.0 }?.let { Line(getLocalizedString(R.string.checkout_page_food_subtotal), price(it)) }
            detail.nonFoodSubtotal?.takeIf { it > 0.0 }?.let { Line(getLocalizedString(R.string.checkout_page_non_food_subtotal), price(it)) }
            // Each delivery fee is a name-and-amount pair. A null amount skips that line, and the
            // name is shown as given instead of being read from a string resource.
            detail.deliveryFees?.forEach { (name, fee) -> fee?.let { Line(name, price(it)) } }
            // The fee shows only when it is above 0.0 and the payment mode is COD, and a null
            // payment mode counts as not COD. For example, a fee of 5.0 with a card payment gives
            // no line.
            detail.codFee?.takeIf { it > 0.0 && detail.selectedPaymentMode?.isCOD == true }?.let {
                Line(getLocalizedString(R.string.checkout_page_cod_fee), price(it))
            }
            val packing = detail.packingCharges?.totalCharges
            // Packing charges need consent to be exactly true and a positive total, so a null
            // consent hides them.
            if (detail.sustainabilityConsent == true && packing != null && packing.value > 0.0) {
                Line(getLocalizedString(R.string.checkout_page_packing_charges), price(packing.value))
            }
            detail.vouchers?.forEach { (code, value) -> value?.let { Line(code, discount(it)) } }
            detail.pointsRedeemed?.takeIf { it > 0.0 }?.let { Line(getLocalizedString(R.string.checkout_page_loyalty_redeemed), discount(it)) }
            detail.cPayRedeemed?.takeIf { it > 0.0 }?.let { Line(getLocalizedString(R.string.current_wallet_balance), discount(it)) }
            detail.totalSaved?.takeIf { it > 0.0 }?.let { Line(getLocalizedString(R.string.order_summary_total_discounts), discount(it)) }
            if (detail.isVoucherAppropriated) Text(getLocalizedString(R.string.checkout_page_voucher_appropriated))
            // A null totalDue prints as 0.0, so the total line is drawn on every render.
            Line(getLocalizedString(R.string.total_amount), price(detail.totalDue ?: 0.0))
            detail.loyaltyPoints.value?.takeIf { it.isNotEmpty() }?.let {
                Text(getLocalizedFormattedString(context, R.string.checkout_page_points_earned, it))
            }
        }
    }

    @Composable
    private fun Line(label: String, amount: String) {
        Row(Modifier.fillMaxWidth().padding(vertical = 4.dp), horizontalArrangement = Arrangement.SpaceBetween) {
            Text(label)
            Text(amount)
        }
    }
}
