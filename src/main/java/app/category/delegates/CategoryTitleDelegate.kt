package app.category.delegates

import com.jalladex.components.R
import components.binding.TitleBinding
import items.BaseItemDelegate

class CategoryTitleDelegate(private val title: String?) : BaseItemDelegate<TitleBinding>() {

    /**
     * A null title leaves the text view empty.
     */
    override fun bind(viewBinding: TitleBinding, position: Int) {
        viewBinding.title.text = title
    }

    override fun getLayoutRes(): Int = R.layout.cms_sub_child_category_title

}
