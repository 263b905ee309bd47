/*
 * Shows a dialog with a single confirm button. A tap forwards the click to the listener given
 * through setClickListener, if one is set, and then dismisses the dialog.
 */
package features.postorder.amend

import android.view.View

import com.cysanex.base.R as BaseR
import com.cysanex.base.presentation.BaseDialogFragment
import com.teldatec.features.postorder.R
import postorder.ui.binding.StartAddingItemsBinding

open class StartAddingItemsDialog : BaseDialogFragment<StartAddingItemsBinding>() {

    private var clickListener: View.OnClickListener? = null

    override fun initiView() {
        binding.btnConfirm.setOnClickListener {
            // The listener runs before dismiss. When no listener has been set, the tap only closes
            // the dialog.
            clickListener?.onClick(it)
            dismiss()
        }
    }

    fun setClickListener(clickListener: View.OnClickListener) {
        this.clickListener = clickListener
    }

    override fun getTheme() = BaseR.style.WideDialog

    override fun getLayout(): Int = R.layout.layout_start_adding_items

    companion object {
        fun create() = StartAddingItemsDialog()
    }
}
