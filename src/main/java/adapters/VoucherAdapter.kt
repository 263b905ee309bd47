package adapters

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.country.CountryConfigHelper
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.api.model.voucher.Voucher
import com.jalladex.carrefouruae.feature.loyalty.ui.activity.VouchersDetailsActivity

/**
 * The rows of the voucher list (VouchersActivity): each voucher's amount, its expiry and its
 * availability switch, on while the voucher is activated (availability "3"). A tap on the switch
 * asks the listeners to activate or deactivate the voucher; a tap on the row opens its details.
 */
class VoucherAdapter(
    private val vouchers: List<Voucher>,
    private val context: Context
) : RecyclerView.Adapter<VoucherAdapter.VoucherViewHolder>() {

    interface ActivateListener {
        fun onActivate(voucherNumber: String, availabilitySwitch: Switch)
    }

    interface DeactivateListener {
        fun onDeactivate(voucherNumber: String, availabilitySwitch: Switch)
    }

    private var activateListener: ActivateListener? = null
    private var deactivateListener: DeactivateListener? = null

    fun setListeners(activateListener: ActivateListener, deactivateListener: DeactivateListener) {
        this.activateListener = activateListener
        this.deactivateListener = deactivateListener
    }

    override fun getItemCount(): Int = vouchers.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VoucherViewHolder =
        VoucherViewHolder(LayoutInflater.from(context).inflate(R.layout.item_voucher, parent, false))

    override fun onBindViewHolder(holder: VoucherViewHolder, position: Int) {
        val voucher = vouchers[position]
        holder.amount.text = "${voucher.amount.orEmpty()} ${CountryConfigHelper.getCurrencyCode2()}"
        holder.validUntil.text = voucher.expiration_date.orEmpty().substringBefore(' ')
        holder.availability.isChecked = voucher.availability == "3"
        // A click, not a checked-change listener: the screen sets the switch back when a request
        // fails, and that must not send another request.
        holder.availability.setOnClickListener {
            val number = voucher.numvouchers.orEmpty()
            if (holder.availability.isChecked) activateListener?.onActivate(number, holder.availability)
            else deactivateListener?.onDeactivate(number, holder.availability)
        }
        holder.itemView.setOnClickListener {
            context.startActivity(Intent(context, VouchersDetailsActivity::class.java).putExtra("voucher", voucher))
        }
    }

    class VoucherViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val amount: TextView = view.findViewById(R.id.voucher_amount_text)
        val validUntil: TextView = view.findViewById(R.id.voucher_valid_until_text)
        val availability: Switch = view.findViewById(R.id.voucher_item_switch)
    }
}
