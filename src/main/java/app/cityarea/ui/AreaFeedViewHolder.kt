/*
 * View holder for one list row that shows an AreaFeed's name in the item_city_area_feed layout.
 * The binding it is given is stored in init.
 */
package app.cityarea.ui

import android.content.Context
import com.jalladex.carrefouruae.R
import com.jalladex.persistence.data.cityarea.AreaFeed
import databinding.ItemCityAreaFeedBinding

class AreaFeedViewHolder(dataBinding: ItemCityAreaFeedBinding) : BindingViewHolder<ItemCityAreaFeedBinding>(dataBinding.root){

    private lateinit var context: Context

    /**
     * setBinding must run before context is read, because context comes from binding.root.
     */
    init {
        setBinding(dataBinding)
        context = binding.root.context
    }

    override fun getLayout(): Int {
        return R.layout.item_city_area_feed
    }

    fun bindAreaFeed(areaFeed: AreaFeed) {
        binding.textName.text = areaFeed.name
    }

}
