/*
 * A card view that shows an item's basket quantity, with a unit picker and add and remove buttons.
 * The qtyUpdateStatus flag gates the quantity controls: only while it is true does a tap on the
 * unit picker open UnitPickerDialog with choices 1 to 10, and only then does setItemCount show the
 * quantity icon. The icon's visibility is decided when the count is set, so callers should set the
 * status first.
 */
package com.jalladex.carrefour.instore.ui.customview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import app.ui.card.BoundCardView
import app.widget.hide
import com.jalladex.carrefour.instore.style.R
import com.jalladex.carrefour.instore.util.InStoreHelper
import com.jalladex.carrefouruae.scanning.R as ScanningR
import picker.UnitPickerDialog
import databinding.AddRemoveItemBinding
import quantity.QuantityChangeCallback
import java.util.Locale

open class AddUpdateBasketView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet
) : BoundCardView<AddRemoveItemBinding>(context, attrs, true), QuantityChangeCallback {

    private var itemId: String = ""
    /**
     * False by default, so until setQtyUpdateStatus(true) is called the picker never opens and a
     * nonzero count hides the icon.
     */
    private var qtyUpdateStatus = false
    var manager: FragmentManager? = null
    var appType: String = ""

    override fun getLayout() = R.layout.view_add_remove_item

    init {
        // The binding may be null, so listeners are attached only when inflation produced one.
        binding?.unitPicker?.setOnClickListener {
            showUnitPicker(
                this,
                arrayOf("1", "2", "3", "4", "5", "6", "7", "8", "9", "10"),
                context
            )
        }
        binding?.removeButton?.setOnClickListener { onItemRemoveClick(this) }
        binding?.addButton?.setOnClickListener { onItemAddClick(this) }

    }

    interface UpdateButtonClickListener

    companion object {
        private fun showUnitPicker(
            basketView: AddUpdateBasketView, unitList: Array<String>,
            context: Context
        ) {
            // No dialog while quantity updates are off. The dialog preselects the shown quantity
            // and reports to this view as QuantityChangeCallback.
            if (basketView.qtyUpdateStatus) {
                val unitPickerDialog = UnitPickerDialog
                    .create(unitList, basketView.binding?.quantityText?.text.toString(), basketView)
                // A manager assigned by the caller wins; otherwise the view's context is cast to
                // AppCompatActivity, which throws if the context is not one.
                val manager = basketView.manager ?: (context as AppCompatActivity).supportFragmentManager
                unitPickerDialog.show(manager, UnitPickerDialog.dialogTag())
            }
        }

        private fun onItemAddClick(basketView: AddUpdateBasketView) {
        }

        private fun onItemRemoveClick(basketView: AddUpdateBasketView) {
        }
    }

    /**
     * Zero clears the text and makes the icon INVISIBLE, so it keeps its space. Any other count is
     * formatted with format_int in the default locale.
     */
    fun setItemCount(count: Int) {
        if (count == 0) {
            binding?.setQuantity("")
            binding?.quantityIcon?.visibility = View.INVISIBLE
        } else {
            binding?.setQuantity(
                String.format(Locale.getDefault(), context.getString(ScanningR.string.format_int), count)
            )
            // The icon reflects qtyUpdateStatus at the time of this call. Changing the status
            // later does not update it until the count is set again.
            if (qtyUpdateStatus) {
                binding?.quantityIcon?.apply { InStoreHelper.show(this) }
            } else {
                binding?.quantityIcon?.apply { hide(this) }
            }
        }
    }

    override fun onQuantityChanged(newQuantity: Any, oldQuantity: Any) {
        if (appType == "ums") {
        }
    }

    fun setListener(listener: UpdateButtonClickListener) {
    }

    fun setItemId(itemId: String) {
        this.itemId = itemId
    }

    fun setQtyUpdateStatus(qtyUpdateStatus: Boolean) {
        this.qtyUpdateStatus = qtyUpdateStatus
    }
}
