/*
 * Shows CMS categories through text and image delegates that share one selection tracker, and
 * finds a category's position by its id.
 */
package categories

import app.category.adapter.ImageCategoryAdapter
import app.category.adapter.TextCategoryAdapter
import com.jalladex.persistence.data.cms.basecms.CmsCategories
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import androidx.recyclerview.selection.SelectionTracker

class CategoriesAdapter(
    private val multiSelect: Boolean
) : ListDelegationAdapter<List<Any?>>() {
    init {

        setHasStableIds(true)
    }

    /**
     * Stable ids are the positions themselves, so an id stays with a row position, not with the
     * category at that position.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Both delegates get the same tracker and the same multi-select flag.
     */
    fun addSelectorDelegates(selectorTracker: SelectionTracker<String>) {
        delegatesManager.addDelegate(TextCategoryAdapter(selectorTracker, multiSelect))
        delegatesManager.addDelegate(ImageCategoryAdapter(selectorTracker, multiSelect))
    }

    fun setCategories(list: List<CmsCategories?>) {
        // The whole list is replaced and redrawn, and null entries are kept.
        items = list
        notifyDataSetChanged()
    }

    /**
     * Returns the position of the first category whose id equals key, or -1 when none matches or
     * items is null. For example, ids [a, b, b] with key b give 1.
     */
    fun indexOfCategory(key: String): Int {
        var index = -1
        var i = 0
        for (categories in items.orEmpty()) {
            if ((categories as CmsCategories?)?.id == key) {
                index = i
                break
            }
            i++
        }
        return index
    }
}
