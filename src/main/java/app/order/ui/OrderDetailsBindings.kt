/*
 * Static binding helpers for order detail screens, callable from Java as plain static methods.
 * RecyclerView helpers build and attach a list adapter. TextView helpers format prices and
 * quantities. When a required input is null, a RecyclerView helper does nothing, and the view
 * keeps any adapter it already had.
 */
package app.order.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.checkout.pricing.PriceFormatter
import session.AppSession
import app.ui.util.LocalizedStrings
import app.widget.show
import com.cysanex.base.R
import com.cysanex.base.utils.StringUtils2
import com.teldatec.features.postorder.data.models.orderhistory.Deduction
import com.teldatec.features.postorder.data.models.orderhistory.MiscCharge
import com.teldatec.features.postorder.data.models.orderhistory.Order
import com.teldatec.features.postorder.data.models.orderhistory.Payment
import postorder.ui.DeductionAdapter
import postorder.ui.MiscChargeAdapter
import postorder.ui.OrderSummaryAdapter
import postorder.ui.PaymentAdapter
import java.util.Locale

object OrderDetailsBindings {

    @JvmStatic
    fun bindDeductions(rv: RecyclerView, deductions: List<Deduction>?, currency: String?) {
        // Both deductions and currency are needed; if either is null the RecyclerView is left as
        // it was.
        if (deductions != null && currency != null) {
            val adapter = DeductionAdapter(currency)
            adapter.setDeductions(deductions)
            rv.adapter = adapter
        }
    }

    @JvmStatic
    fun bindMiscCharges(
        rv: RecyclerView,
        charges: List<MiscCharge>?,
        currency: String?,
        addBottomMargin: Boolean
    ) {
        if (charges != null && currency != null) {
            // addBottomMargin is passed straight to the adapter.
            rv.adapter = MiscChargeAdapter(currency, charges, addBottomMargin)
        }
    }

    @JvmStatic
    fun bindPrice(tv: TextView, price: Double?, currency: String?) {
        val priceOrZero = price ?: 0.0
        // A null or non-positive price shows the localized "free" string. For example, 0.0 and
        // -1.0 both show it, and 4.5 is formatted with the currency.
        tv.text = if (priceOrZero > 0.0) {
            PriceFormatter.formatPrice(tv.context, price, currency)
        } else {
            LocalizedStrings.getLocalizedString(tv.context, R.string.free)
        }
    }

    @JvmStatic
    fun bindStrikePrice(
        tv: TextView,
        price: Double?,
        originalPrice: Double?,
        actualAmount: Double?,
        currency: String?
    ) {
        val context = tv.context
        // The first branch needs all three values, with price different from actualAmount. It
        // shows price against the smaller of originalPrice and actualAmount; price 8, original 10,
        // actual 12 gives 8 and 10. If actualAmount is null or equals price, the second branch
        // compares price with originalPrice; price 5, actual 5, original 7 gives 5 and 7.
        // Otherwise the plain price is formatted.
        tv.text = if (price != null && originalPrice != null && actualAmount != null && (price != actualAmount)) {
            val actualPrice =
                PriceFormatter.formatPrice(context, Math.min(originalPrice, actualAmount), currency)
            val displayPrice = PriceFormatter.formatPrice(context, price, currency)
            // The result goes through fromHtml, so markup in the format string affects how the
            // text renders.
            StringUtils2.fromHtml(
                String.format(
                    Locale.ENGLISH,
                    tv.context.getString(com.teldatec.features.postorder.R.string.price_strike_currency),
                    displayPrice,
                    actualPrice
                ))
        } else if (price != null && originalPrice != null && (price != originalPrice)) {
            val actualTotal = PriceFormatter.formatPrice(context, price, currency)
            val displayTotal = PriceFormatter.formatPrice(context, originalPrice, currency)
            StringUtils2.fromHtml(
                String.format(
                    Locale.ENGLISH,
                    tv.context.getString(com.teldatec.features.postorder.R.string.price_strike_currency),
                    actualTotal,
                    displayTotal
                ))
        } else {
            PriceFormatter.formatPrice(context, price, currency)
        }
    }

    @JvmStatic
    fun bindPayments(rv: RecyclerView, payments: List<Payment>?, currency: String?) {
        if (payments != null) {
            val adapter = PaymentAdapter()
            // When no currency is given, the currency code stored in the session's preferences is
            // used.
            val currencyVal = currency ?: AppSession.getInstance().baseSharedPreferences.getCurrencyCode()
            adapter.updatePayments(payments, currencyVal)
            rv.adapter = adapter
        }
    }

    @JvmStatic
    fun bindQuantity(tv: TextView, quantity: Double?, isLooseItem: Boolean?, displayLooseItemQuantity: Boolean) {
        // Loose items always show, with the quantity in the kilogram format string.
        if (isLooseItem == true) {
            tv.text = String.format(
                Locale.ENGLISH,
                tv.context.getString(com.teldatec.features.postorder.R.string.display_quantity_kg),
                quantity
            )
            tv.show()
        } else {
            // Non-loose quantities are truncated to an integer: 2.7 shows "2", and null shows "0".
            // They are hidden at zero unless displayLooseItemQuantity is true.
            val quantityValue = quantity?.toInt() ?: 0
            tv.text = quantityValue.toString()
            tv.visibility = if (quantityValue > 0 || displayLooseItemQuantity) View.VISIBLE else View.GONE
        }
    }

    @JvmStatic
    fun bindOrderItems(rv: RecyclerView, order: Order?) {
        if (order != null) {
            // The adapter formats items with the order's own currency code.
            val adapter = OrderSummaryAdapter(order.currencyCode)
            adapter.setOrder(order = order)
            rv.adapter = adapter
        }
    }
}
