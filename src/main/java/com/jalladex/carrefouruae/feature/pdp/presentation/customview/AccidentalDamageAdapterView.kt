/*
 * Shows a titled two-column grid of service contracts, keeps the selected item, and reports taps
 * on the title to a PdpServiceListener. setWarrantyListener has to be called before bindItems:
 * without both a listener and a warranty type, the grid gets no adapter. In that case
 * getSelectedPosition returns -1 and setItemSelected does nothing.
 */
package com.jalladex.carrefouruae.feature.pdp.presentation.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import app.pdp.adapters.ExtendedWarrantyAdapter
import app.widget.hide
import app.widget.show
import com.jalladex.carrefouruae.feature.pdp.R
import com.jalladex.carrefouruae.feature.pdp.domain.contract.ServiceProductContract
import com.jalladex.carrefouruae.feature.pdp.domain.model.WarrantyType
import databinding.LayoutValueAddedServiceBinding
import com.jalladex.carrefouruae.feature.pdp.presentation.listeners.PdpServiceListener

class AccidentalDamageAdapterView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs), View.OnClickListener {

    private val columnCount = 2
    private var listener: PdpServiceListener? = null
    private var warrantyType: WarrantyType? = null
    private val binding: LayoutValueAddedServiceBinding

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = DataBindingUtil.inflate(inflater, R.layout.layout_value_added_service, this, true)
    }

    /**
     * Only stores the values, so calling this after bindItems does not attach an adapter until
     * bindItems runs again.
     */
    fun setWarrantyListener(listener: PdpServiceListener, warrantyType: WarrantyType) {
        this.listener = listener
        this.warrantyType = warrantyType
    }

    /**
     * A null or empty list hides the whole view. Otherwise the grid, the title text and its click
     * handler are set, serviceId is passed to selectById, and the view is shown.
     */
    fun bindItems(warrantyList: List<ServiceProductContract>?, title: String, serviceId: String) {
        if (!warrantyList.isNullOrEmpty()) {
            context?.let { context ->
                binding.rvWarrantyList.layoutManager = GridLayoutManager(context, columnCount)
                // If either value is missing, any earlier adapter is replaced with null, which
                // clears both the grid and the selection.
                binding.rvWarrantyList.adapter = if (listener != null && warrantyType != null) {
                    ExtendedWarrantyAdapter(context, warrantyList, listener!!, warrantyType!!)
                        .also { it.selectById(serviceId) }
                } else
                    null
                binding.tvAddProtectionPlan.setOnClickListener(this)
                binding.tvAddProtectionPlan.text = title
                show()
            }
        } else
            hide()
    }

    /**
     * Falls back to -1 whenever no ExtendedWarrantyAdapter is attached.
     */
    fun getSelectedPosition(): Int {
        return (binding.rvWarrantyList.adapter as? ExtendedWarrantyAdapter)?.selectedIndex ?: -1
    }

    /**
     * Only the title view triggers the callback, and only once a warranty type has been set.
     */
    override fun onClick(v: View?) {
        val id = v?.id
        if (id != null && id == binding.tvAddProtectionPlan.id && warrantyType != null)
            listener?.onWarrantyLearnMoreClick(warrantyType!!)
    }

    fun setItemSelected(contractItem: ServiceProductContract?) {
        (binding.rvWarrantyList.adapter as? ExtendedWarrantyAdapter)?.select(contractItem)
    }

}
