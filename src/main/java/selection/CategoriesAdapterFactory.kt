package selection

import androidx.recyclerview.selection.ItemKeyProvider
import categories.CategoriesAdapter
import com.jalladex.persistence.data.cms.basecms.CmsCategories

/**
 * Selection keys of the categories menu: the category id at each position.
 */
class CategoriesAdapterFactory(private val adapter: CategoriesAdapter) :
    ItemKeyProvider<String>(SCOPE_MAPPED) {

    override fun getKey(position: Int): String? = (adapter.items?.getOrNull(position) as CmsCategories?)?.id

    override fun getPosition(key: String): Int = adapter.indexOfCategory(key)
}
