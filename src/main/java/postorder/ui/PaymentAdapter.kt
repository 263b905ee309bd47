/*
 * Shows an order's payments as a list of rows, each with an optional logo, a label and a formatted
 * amount. The caller hands over the payments and a currency through updatePayments, which stores
 * both and redraws every row. Binding a row picks the logo and the label by checking the method
 * and provider strings in a fixed order. For some providers the choice then falls through to the
 * card type, the provider or the method. An icon of 0 hides the logo, and a null label leaves the
 * name empty.
 */
package postorder.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.jalladex.carrefouruae.landeria.R
import com.teldatec.features.postorder.data.models.orderhistory.Payment

import app.ui.util.LocalizedStrings

import app.checkout.pricing.PriceFormatter

import postorder.ui.binding.ItemPaymentBinding

import app.postorder.display.PaymentTypeLabel

class PaymentAdapter : RecyclerView.Adapter<PaymentAdapter.PaymentViewHolder>() {
    /**
     * Starts empty, so getItemCount is 0 and no row is bound until updatePayments supplies a list.
     */
    private var payments: List<Payment> = emptyList()
    /**
     * Null only before the first updatePayments call, when no rows exist, so bind always receives
     * the currency passed there.
     */
    private var currency: String? = null

    override fun getItemCount(): Int = payments.size

    override fun onBindViewHolder(holder: PaymentViewHolder, position: Int) {
        holder.bind(payments[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentViewHolder {
        val binding = ItemPaymentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PaymentViewHolder(binding)
    }

    /**
     * Keeps the given list as is and redraws all rows, because notifyDataSetChanged gives no
     * per-item diff.
     */
    fun updatePayments(list: List<Payment>, currency: String) {
        payments = list
        this.currency = currency
        notifyDataSetChanged()
    }

    inner class PaymentViewHolder(
        private val binding: ItemPaymentBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(payment: Payment) {
            val iconRes = getPaymentIcon(payment)

            // Resource ids are positive, and 0 is the "no icon" result of getPaymentIcon, so GONE
            // removes the logo's space rather than leaving a blank slot.
            if (iconRes > 0) {
                binding.ivPaymentLogo.visibility = View.VISIBLE
                binding.ivPaymentLogo.setImageResource(iconRes)
            } else {
                binding.ivPaymentLogo.visibility = View.GONE
            }
            binding.tvPaymentName.text = getPaymentLabel(binding.root.context, payment)
            // Uses the adapter-wide currency for every row and the payment's plannedAmount as the
            // amount.
            binding.tvPrice.text = PriceFormatter.formatPrice(binding.root.context, payment.plannedAmount, currency)
        }

        private fun getPaymentIcon(payment: Payment): Int {
            var iconId = 0
            if (payment.method.equals("mwstc")) {
                iconId = com.cysanex.base.R.drawable.ic_stc_pay
            } else if (payment.paymentProvider.equals("CASHBACK", true)) {
                iconId = com.cysanex.base.R.drawable.ic_share_points
            } else if (payment.paymentProvider.equals("wallet", true) || payment.paymentProvider.equals("mafpay", true)) {
                iconId = R.drawable.ic_payment_carrefour_pay
            } else if (payment.paymentProvider.equals("MASTERCARD", true)) {
                iconId = com.teldatec.features.payment.R.drawable.ic_master_40_40
            } else if (payment.paymentProvider.equals("CashOnDelivery", true)) {
                iconId = R.drawable.ic_payment_cash_on_delivery
            } else if (payment.paymentProvider.equals("CardOnDelivery", true)) {
                iconId = com.teldatec.features.payment.R.drawable.ic_card_on_delivery_40_40
            } else if (payment.paymentProvider.equals("Cybersource", true) || payment.paymentProvider.equals("CHECKOUT", true) || payment.paymentProvider.equals("QPAY", true) || payment.paymentProvider.equals("BENEFITPAY", true) || payment.paymentProvider.equals("EASYPAISA", true)) {
                iconId =
                    if (payment.method.equals("creditcard", true) || payment.method.equals("debitcard", true) || payment.method.equals("amex", true)) {
                        resolvePaymentIcon(payment.cardType)
                    } else if (payment.method.equals("mobilewallet", true)) {
                        resolvePaymentIcon(payment.paymentProvider)
                    } else {
                        resolvePaymentIcon(payment.method)
                    }
            } else if (payment.paymentProvider.equals("MAFPAY_TABBY")) {
                iconId = com.cysanex.base.R.drawable.tabby_badge
            } else if (payment.paymentProvider.equals("VALU")) {
                iconId = com.cysanex.base.R.drawable.ic_valu_payment
            }
            return iconId
        }

        /**
         * The nullable String equals returns false for a null key, so a null cardType, provider or
         * method falls to 0. Both "master" and "MASTERCARD" map to the same drawable.
         */
        private fun resolvePaymentIcon(key: String?): Int = when {
            key.equals("applepay", ignoreCase = true) -> R.drawable.ic_payment_apple_pay
            key.equals("BENEFITPAY", ignoreCase = true) -> R.drawable.ic_benifit_pay_24_24
            key.equals("visa", ignoreCase = true) -> com.cysanex.base.R.drawable.ic_visa_filled
            key.equals("master", ignoreCase = true) ||
                    key.equals("MASTERCARD", ignoreCase = true) -> R.drawable.ic_mastercard
            key.equals("mada", ignoreCase = true) -> R.drawable.ic_mada_24
            key.equals("meeza", ignoreCase = true) -> R.drawable.ic_payment_meeza
            key.equals("IPAYMPESA", ignoreCase = true) -> R.drawable.ic_pm_mpesa
            key.equals("KNET", ignoreCase = true) -> R.drawable.ic_knet_24
            key.equals("QPAY", ignoreCase = true) -> R.drawable.ic_naps_24
            key.equals("EASYPAISA", ignoreCase = true) -> R.drawable.ic_easypaisa_24
            key.equals("amex", ignoreCase = true) -> R.drawable.ic_payment_amex_new
            else -> 0
        }

        /**
         * Checks the same order as getPaymentIcon, but here "mwstc" ignores case and "MASTERCARD"
         * belongs to the grouped branch. Unmatched providers, including "MAFPAY_TABBY" and "VALU",
         * return null and leave the name view empty.
         */
        private fun getPaymentLabel(context: Context, payment: Payment): String? {
            return when {
                payment.method.equals("mwstc", true) -> LocalizedStrings.getLocalizedString(context, com.cysanex.base.R.string.stc_pay)
                // The label for this provider comes from PaymentTypeLabel, not from a string
                // resource.
                payment.paymentProvider.equals("CASHBACK", true) -> PaymentTypeLabel(context).getPaymentTypeLabel()
                payment.paymentProvider.equals("wallet", true) || payment.paymentProvider.equals("mafpay", true) -> LocalizedStrings.getLocalizedString(context, com.teldatec.features.postorder.R.string.payment_carrefour_pay)
                payment.paymentProvider.equals("CashOnDelivery", true) -> LocalizedStrings.getLocalizedString(context, com.cysanex.base.R.string.cash_on_delivery)
                payment.paymentProvider.equals("CardOnDelivery", true) -> LocalizedStrings.getLocalizedString(context, com.teldatec.features.payment.R.string.payment_card_on_delivery)
                // For card methods the label is the card digits, not a provider name. The other
                // methods resolve through getProviderLabel in the same way the icon does.
                payment.paymentProvider.equals("Cybersource", true) || payment.paymentProvider.equals("CHECKOUT", true) || payment.paymentProvider.equals("QPAY", true) || payment.paymentProvider.equals("BENEFITPAY", true) || payment.paymentProvider.equals("EASYPAISA", true) || payment.paymentProvider.equals("MASTERCARD", true) -> {
                    if (payment.method.equals("creditcard", true) || payment.method.equals("debitcard", true) || payment.method.equals("amex", true)) {
                        // Show at most the last 8 characters of the card number
                        val last8 = payment.cardNumber?.let { number ->
                            if (number.length > 8) number.substring(number.length - 8, number.length) else number
                        }
                        // Example: cardNumber "1234567890123456" gives "90123456", and "4321"
                        // stays "4321". A null or empty number falls back to the cardType label.
                        // getProviderLabel has no card-brand keys such as "visa", so this fallback
                        // can yield null.
                        if (last8.isNullOrEmpty()) getProviderLabel(context, payment.cardType) else last8
                    } else if (payment.method.equals("mobilewallet", true)) {
                        getProviderLabel(context, payment.paymentProvider)
                    } else {
                        getProviderLabel(context, payment.method)
                    }
                }
                else -> null
            }
        }

        private fun getProviderLabel(context: Context, name: String?): String? = when {
            name.equals("applepay", ignoreCase = true) -> LocalizedStrings.getLocalizedString(context, com.teldatec.features.postorder.R.string.payment_apple_pay)
            name.equals("BENEFITPAY", ignoreCase = true) -> LocalizedStrings.getLocalizedString(context, com.teldatec.features.postorder.R.string.payment_benefit_pay)
            name.equals("mada", ignoreCase = true) -> LocalizedStrings.getLocalizedString(context, com.teldatec.features.postorder.R.string.payment_mada)
            name.equals("meeza", ignoreCase = true) -> LocalizedStrings.getLocalizedString(context, com.teldatec.features.postorder.R.string.payment_meeza)
            name.equals("QPAY", ignoreCase = true)
                    || name.equals("KNET", ignoreCase = true) -> LocalizedStrings.getLocalizedString(context, com.teldatec.features.postorder.R.string.payment_qpay)
            name.equals("EASYPAISA", ignoreCase = true) -> LocalizedStrings.getLocalizedString(context, com.teldatec.features.postorder.R.string.payment_easy_paisa)
            name.equals("mafpay", ignoreCase = true) -> LocalizedStrings.getLocalizedString(context, com.teldatec.features.postorder.R.string.payment_mafpay)
            name.equals("OMANNET", ignoreCase = true) -> LocalizedStrings.getLocalizedString(context, com.teldatec.features.postorder.R.string.payment_omannet)
            name.equals("PayPal", ignoreCase = true) -> LocalizedStrings.getLocalizedString(context, com.teldatec.features.postorder.R.string.payment_paypal)
            name.equals("superapp", ignoreCase = true) -> LocalizedStrings.getLocalizedString(context, com.teldatec.features.postorder.R.string.payment_superapp)
            name.equals("IPAYMPESA", ignoreCase = true) -> LocalizedStrings.getLocalizedString(context, com.teldatec.features.postorder.R.string.mpesa_payment_title)
            name.equals("carrefourwallet", ignoreCase = true) -> LocalizedStrings.getLocalizedString(context, com.teldatec.features.postorder.R.string.payment_carrefour_pay)
            name.equals("Cybersource", ignoreCase = true) -> LocalizedStrings.getLocalizedString(context, com.teldatec.features.postorder.R.string.payment_cybersource)

            else -> null
        }
    }

    companion object
}
