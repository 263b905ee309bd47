/*
 * Draws an expandable parent category row whose arrow, text style and sub-category visibility
 * follow the selection state of an ItemEvent handed in through onItemAction. toggle flips that
 * event and then signals a change, and bind reads isSelected to pick the look. Clicks are reported
 * with an L2 key built from the category code.
 */
package app.category.delegates

import android.view.View
import androidx.core.content.ContextCompat
import app.analytics2.AnalyticsEvents
import com.jalladex.components.R
import components.binding.CategoryParentItemBinding
import items.BaseItemDelegate
import app.ui.events.ItemEvent
import app.ui.listeners.ItemActionListener

class ParentCategoryDelegate(val label: String?, val code: String?) : BaseItemDelegate<CategoryParentItemBinding>(), ItemActionListener {

    private var toggleListener: ItemEvent? = null

    private var firstLabel: String? = null
    private var secondLabel: String? = null
    private var thirdLabel: String? = null

    /**
     * Selected shows the up arrow and activated style and hides the sub-category view. Unselected
     * shows the down arrow and deactivated style, and makes the sub-categories visible. With no
     * listener set, nothing here is restyled.
     */
    private fun updateArrow(binding: CategoryParentItemBinding) {
        toggleListener?.also {
            if (it.isSelected) {
                binding.subCategories.visibility = View.GONE
                binding.label.setTextAppearance(binding.root.context, R.style.category_text_activated)
                binding.label.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(binding.root.context, R.drawable.ic_arrow_up), null)
            } else {
                binding.subCategories.visibility = View.VISIBLE
                binding.label.setTextAppearance(binding.root.context, R.style.category_text_deactivated)
                binding.label.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(binding.root.context, R.drawable.ic_arrow_down), null)
            }
        }
    }

    override fun bind(viewBinding: CategoryParentItemBinding, position: Int) {
        viewBinding.label.text = label
        updateArrow(viewBinding)
    }

    override fun getLayoutRes(): Int = R.layout.category_parent_item

    /**
     * The state is flipped before notifyChanged, so anything that notifyChanged triggers reads the
     * new selection. Without a listener only notifyChanged runs.
     */
    fun toggle() {
        toggleListener?.toggle()
        notifyChanged()
    }

    /**
     * Stores the shared event that both toggle and updateArrow read; a later call replaces it.
     */
    override fun onItemAction(onToggleListener: ItemEvent) {
        toggleListener = onToggleListener
    }

    /**
     * For example, code 12 becomes "L2_category-12", followed by the banner id, the label and an
     * empty fourth argument. A null code gives "L2_category-null".
     */
    fun trackClick(bannerId: String?) {
        AnalyticsEvents.trackCategoryEvent("L2_category-$code", bannerId, label, "")
    }

    fun setLabels(firstLabel: String?, secondLabel: String?, thirdLabel: String?) {
        this.firstLabel = firstLabel
        this.secondLabel = secondLabel
        this.thirdLabel = thirdLabel
    }

}
