package categories

import app.category.adapter.ImageCategoryAdapter
import app.category.adapter.TextCategoryAdapter
import com.jalladex.persistence.data.cms.basecms.CmsCategories
import g90.f_2
import androidx.recyclerview.selection.SelectionTracker

class CategoriesAdapter(
    private val multiSelect: Boolean
) : f_2<List<CmsCategories?>>() {
    init {

        // Ids are positions, so an id follows the slot, not the category in it.
        setHasStableIds(true)
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Both delegates share one selection tracker, so selection spans text and image rows.
     */
    fun addSelectorDelegates(selectorTracker: SelectionTracker<String>) {
        c.b(TextCategoryAdapter(selectorTracker, multiSelect))
        c.b(ImageCategoryAdapter(selectorTracker, multiSelect))
    }

    fun setCategories(list: List<CmsCategories?>) {
        d = list
        notifyItemRangeChanged(0, list.size)
    }

    fun indexOfCategory(key: String): Int {
        // Returns -1 when no category has this id; null entries never match.
        var index = -1
        var i = 0
        for (categories in d) {
            if (categories?.id == key) {
                index = i
                break
            }
            i++
        }
        return index
    }
}
