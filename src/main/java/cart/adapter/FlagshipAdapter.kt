/*
 * Pages through flagship data, creating one CmsProductsFragment holder per map entry, each built
 * with the same key. setData stores the map and selected tab and redraws all rows. Every bind
 * passes the whole map plus the selected tab to the holder, not a single entry.
 */
package cart.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.category.CmsProductsFragment
import com.cysanex.base.model.data.adtech.FlagshipData
import extensions.orZero

class FlagshipAdapter(private val key: String?) : RecyclerView.Adapter<CmsProductsFragment>() {

    private var flagshipData: MutableMap<String, FlagshipData>? = null
    private var selectedKey: String = ""

    /**
     * A null map counts as zero items.
     */
    override fun getItemCount() = flagshipData?.size.orZero()

    /**
     * Each position gets its own view type, so a holder is never reused for another position.
     */
    override fun getItemViewType(position: Int): Int = position

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CmsProductsFragment = CmsProductsFragment(parent, key.orEmpty(), true)

    override fun onBindViewHolder(viewHolder: CmsProductsFragment, position: Int) {

        flagshipData?.let {
            if (it.isNotEmpty()) {
                viewHolder.loadFlagship(it, selectedKey)
                viewHolder.setPageType(key.orEmpty())
            }
        }
    }

    fun setData(data: MutableMap<String, FlagshipData>?, tab: String?) {
        selectedKey = tab.orEmpty()
        flagshipData = data
        notifyDataSetChanged()
    }
}
