/*
 * Renders a child category row with a plus or minus marker and a matching text style, both driven
 * by the selection state of the ItemEvent given through onItemAction. toggle flips that state and
 * then signals a change, and bind restyles the row from it. Until onItemAction runs, bind only
 * sets the label text.
 */
package app.category.delegates

import app.ui.listeners.ItemActionListener
import com.jalladex.components.R
import components.binding.CategoryChildItemBinding
import items.BaseItemDelegate
import app.ui.events.ItemEvent

class SubCategoryDelegate(private val label: String?, private val detail: String?) : BaseItemDelegate<CategoryChildItemBinding>(), ItemActionListener {


    private var toggleListener: ItemEvent? = null

    /**
     * Selected uses the minus icon and the activated style; unselected uses the plus icon and the
     * deactivated style. The drawable is read from the label's resources, and nothing changes
     * while no listener is set.
     */
    private fun updateToggleStyle(binding: CategoryChildItemBinding) {
        toggleListener?.also {
            if (it.isSelected) {
                binding.label.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, binding.label.resources.getDrawable(R.drawable.minus), null)
                binding.label.setTextAppearance(binding.root.context, R.style.sub_category_text_activated)
            } else {
                binding.label.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, binding.label.resources.getDrawable(R.drawable.plus), null)
                binding.label.setTextAppearance(binding.root.context, R.style.sub_category_text_deactivated)
            }
        }
    }

    override fun bind(viewBinding: CategoryChildItemBinding, position: Int) {
        viewBinding.label.text = label
        updateToggleStyle(viewBinding)
    }

    override fun getLayoutRes(): Int = R.layout.category_child_item

    fun toggle() {
        toggleListener?.toggle()
        notifyChanged()
    }

    override fun onItemAction(onToggleListener: ItemEvent) {
        toggleListener = onToggleListener
    }
}
