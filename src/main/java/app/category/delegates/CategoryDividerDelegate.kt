/*
 * Supplies a plain divider row for the category list: it names the divider layout and binds no
 * data to it.
 */
package app.category.delegates

import com.jalladex.components.R
import components.binding.DividerBinding
import items.BaseItemDelegate

class CategoryDividerDelegate : BaseItemDelegate<DividerBinding>() {

    override fun bind(viewBinding: DividerBinding, position: Int) {
    }

    override fun getLayoutRes(): Int = R.layout.cms_sub_child_category_divider
}
