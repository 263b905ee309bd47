/*
 * A toggleable label: a tap flips a checked flag, switches the inflated layout between selected
 * and unselected styles and reports the new state with the bound tag to an optional callback. Call
 * bind first, since it sets the tag, title, callback and starting style.
 */
package com.jalladex.carrefouruae.address.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.widget.hide
import app.widget.show
import com.jalladex.carrefouruae.address.R
import com.cysanex.base.utils.StringUtils
import databinding.AddressLabelBinding
import java.util.UUID
import com.cysanex.base.R as BaseR
import com.jalladex.carrefouruae.landeria.R as LandeRiaR

class SelectableAddressLabel(context: Context, attributeSet: AttributeSet) :
    FrameLayout(
        context, attributeSet
    ) {

    interface SelectionCallback {
        fun onSelectionChanged(tag: String, checked: Boolean)
    }

    private val instanceId = UUID.randomUUID().toString() // Create a unique ID for each instance
    /**
     * Inflated with attachToRoot true, so the layout root becomes this FrameLayout's child and
     * receives the taps.
     */
    private val binding: AddressLabelBinding =
        AddressLabelBinding.inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, this, true)

    private var callback: SelectionCallback? = null
    private var tag: String? = null
    private var title: String? = null
    private var checked = false

    init {
        binding.root.setOnClickListener {
            onItemClick(this@SelectableAddressLabel, it)
        }
    }

    /**
     * Flips the flag before styling and reporting, so both reflect the new state: false becomes
     * true, the selected style shows and the callback gets true.
     */
    private fun onItemClick(deliveryTypeItem: SelectableAddressLabel, view: View) {
        deliveryTypeItem.checked = !deliveryTypeItem.checked
        if (deliveryTypeItem.checked)
            showSelectedState()
        else showUnselectedState()
        // Without a tag, which only bind sets, the callback is skipped even when one was given
        // through setCallback.
        tag?.let {
            callback?.onSelectionChanged(it, checked)
        }
    }

    private fun showSelectedState() {
        with(binding) {
            root.background = ContextCompat.getDrawable(context, R.drawable.selectable_item_bg_selected)
            tvTitle.setTextColor(ContextCompat.getColor(context, BaseR.color.white))
            ivCancelBtn.show()
        }
    }

    private fun showUnselectedState() {
        with(binding) {
            root.background = ContextCompat.getDrawable(context, R.drawable.selectable_item_bg_normal)
            tvTitle.setTextColor(ContextCompat.getColor(context, LandeRiaR.color.text_light_gray))
            ivCancelBtn.hide()
        }
    }

    fun isChecked() = checked
    /**
     * Replaces all bound state at once; omitting callback clears any earlier one.
     */
    fun bind(
        tag: String, title: String, checked: Boolean, callback: SelectionCallback? = null
    ) {
        this.callback = callback
        this.tag = tag
        this.title = title
        this.checked = checked
        if (checked)
            showSelectedState()
        else showUnselectedState()
        binding.tvTitle.text = StringUtils.trimOrEmpty(this.title)

    }

    fun setCallback(callback: SelectionCallback) {
        this.callback = callback
    }

    /**
     * Only restyles; unlike a tap, it never notifies the callback.
     */
    fun setChecked(checked: Boolean) {
        this.checked = checked
        if (checked) {
            showSelectedState()
        } else showUnselectedState()
    }


}
