/*
 * Shows the extended-warranty section of a product page: an optional message line plus a nested
 * AccidentalDamageAdapterView that holds the contract grid. bindWarranty resets the message state,
 * picks one message case from login, source and seller data, fills or hides the grid, and then
 * shows or hides the whole view. setExtendedWarrantyListener gives the nested grid its listener
 * and the ExtendedWarranty type, so it should be called before bindWarranty for the grid to get an
 * adapter.
 */
package com.jalladex.carrefouruae.feature.pdp.presentation.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import localization.getLocalizedString
import app.widget.hide
import app.widget.show
import com.jalladex.carrefouruae.feature.pdp.R
import com.jalladex.carrefouruae.feature.pdp.domain.contract.ServiceProductContract
import com.jalladex.carrefouruae.feature.pdp.domain.model.ExtendedWarranty
import com.jalladex.carrefouruae.feature.pdp.domain.utils.PdpConstants
import com.cysanex.base.utils.StringUtils2
import databinding.LayoutPdpExtendedWarrantyBinding
import listener.ExtendedWarrantyListener

class ExtendedWarrantyView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs), View.OnClickListener {

    /**
     * Both type strings are compared ignoring case.
     */
    private val sellerType = "seller"
    private val manufacturerType = "MANUFACTURER"
    private var listener: ExtendedWarrantyListener? = null
    /**
     * When false, taps on the message row are ignored.
     */
    private var messageClickable = true
    private val binding: LayoutPdpExtendedWarrantyBinding

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = DataBindingUtil.inflate(inflater, R.layout.layout_pdp_extended_warranty, this, true)
        binding.llExtendedWarranty.setOnClickListener(this)
    }

    /**
     * Set after the init block, because property initializers run in declaration order and binding
     * must exist first. These are the original drawables that bindWarranty restores after
     * disableClick has removed them.
     */
    private val messageDrawables = binding.tvFreeWarranty.compoundDrawablesRelative

    private fun disableClick() {
        messageClickable = false
        binding.tvFreeWarranty.setCompoundDrawablesRelative(null, null, null, null)
    }

    private fun hideMessage() {
        binding.tvFreeWarranty.hide()
        binding.llWarrantyMessage.hide()
    }

    private fun showFreeWarranty(freeMessage: String?) {
        binding.llWarrantyMessage.setOnClickListener(this)
        // The value is placed in bold HTML after the localized prefix and parsed by fromHtml.
        val wMessage = "${context.getLocalizedString(R.string.free_warranty)} <b>$freeMessage</b>"
        binding.tvFreeWarranty.text = StringUtils2.fromHtml(wMessage)
        showMessage()
    }

    private fun showMessage() {
        binding.tvFreeWarranty.show()
        binding.llWarrantyMessage.show()
    }

    fun setExtendedWarrantyListener(listener: ExtendedWarrantyListener) {
        this.listener = listener
        binding.pdpWarrantyAdapter.setWarrantyListener(listener, ExtendedWarranty)
    }

    fun setItemSelected(contractItem: ServiceProductContract?) {
        binding.pdpWarrantyAdapter.setItemSelected(contractItem)
    }

    fun getSelectedPosition() = binding.pdpWarrantyAdapter.getSelectedPosition()

    /**
     * Can be called again on the same view, so each call resets the message visibility,
     * clickability and drawables first. For example, a seller-type product that is then rebound as
     * a marketplace item gets its arrow drawables back.
     */
    fun bindWarranty(
        isUserLogin: Boolean, fetchedFromCarrefour: Boolean, sellerTypeVal: String?, freeWarrantyVal: String?,
        warrantyTypeVal: String?, warrantyList: List<ServiceProductContract>?, selectedAdpId: String?, sellerName: String?
    ) {
        hideMessage()
        messageClickable = true
        binding.tvFreeWarranty.setCompoundDrawablesRelative(messageDrawables[0], messageDrawables[1], messageDrawables[2], messageDrawables[3])
        var isWarrantyAvailable = true
        var isWarrantyContentAvailable = true
        // Only the first matching branch runs. Logged-in Carrefour data with a warranty type shows
        // a seller or manufacturer message that cannot be tapped. A non-Carrefour seller on other
        // data hides the message. A Carrefour seller with a free-warranty value shows that value
        // and stays tappable. All other cases leave the message hidden.
        when {
            isUserLogin && fetchedFromCarrefour && !warrantyTypeVal.isNullOrEmpty() -> {
                when {
                    sellerTypeVal.equals(sellerType, true) -> {
                        val message = String.format(context.getString(com.cysanex.base.R.string.seller_warranty_formatter), warrantyTypeVal)
                        showFreeWarranty(message)
                        disableClick()
                    }

                    sellerTypeVal.equals(manufacturerType, true) -> {
                        val message = String.format(context.getString(com.cysanex.base.R.string.manufacturer_warranty_formatter), warrantyTypeVal)
                        showFreeWarranty(message)
                        disableClick()
                    }

                    else -> {
                        // Logged-in Carrefour data whose seller type is neither seller nor
                        // manufacturer shows no message.
                        isWarrantyAvailable = false
                    }
                }
            }

            !fetchedFromCarrefour && sellerName != null && !sellerName.contains(PdpConstants.CARREFOUR, true) -> {
                hideMessage()
                isWarrantyAvailable = false
            }

            // This case is reached when the data comes from Carrefour but the user is logged out
            // or has no warranty type, or when sellerName names Carrefour.
            sellerName != null && sellerName.contains(PdpConstants.CARREFOUR, true) && !freeWarrantyVal.isNullOrEmpty() -> {
                showFreeWarranty(freeWarrantyVal)
            }

            else -> {
                isWarrantyAvailable = false
            }
        }
        if (!warrantyList.isNullOrEmpty()) {
            // A null selectedAdpId becomes an empty id for preselection.
            binding.pdpWarrantyAdapter.bindItems(warrantyList, context.getLocalizedString(R.string.add_a_protection_plan), selectedAdpId.orEmpty())
            binding.pdpWarrantyAdapter.show()
        } else {
            binding.pdpWarrantyAdapter.hide()
            isWarrantyContentAvailable = false
        }
        // The view stays visible if either a message case applied or contracts exist. For example,
        // an unknown seller type (no message) with two contracts still shows the grid.
        if (isWarrantyAvailable || isWarrantyContentAvailable)
            show()
        else
            hide()
    }

    override fun onClick(v: View?) {
        val id = v?.id
        when (id) {
            binding.llExtendedWarranty.id -> listener?.onWarrantyLearnMoreClick(ExtendedWarranty)
            // The message row reaches the listener only while messageClickable is true, so the
            // seller and manufacturer messages never do.
            binding.llWarrantyMessage.id -> if (messageClickable) listener?.onMessageClick()
        }
    }

}
