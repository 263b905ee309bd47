/*
 * Shows a single title row in the category list, copying the constructor's title into the bound
 * text view on every bind, null included.
 */
package app.category.delegates

import com.jalladex.components.R
import components.binding.CmsSubChildCategoryTitleBinding
import items.BaseItemDelegate

class CategoryTitleDelegate(private val title: String?) : BaseItemDelegate<CmsSubChildCategoryTitleBinding>() {

    override fun bind(viewBinding: CmsSubChildCategoryTitleBinding, position: Int) {
        viewBinding.title.text = title
    }

    override fun getLayoutRes(): Int = R.layout.cms_sub_child_category_title

}
