/*
 * View holder for one list row that shows a CityFeed's name in item_city_area_feed, the same
 * layout AreaFeedViewHolder uses.
 */
package app.cityarea.ui

import android.content.Context
import com.jalladex.carrefouruae.R
import com.jalladex.persistence.data.cityarea.CityFeed
import databinding.ItemCityAreaFeedBinding

class CityFeedViewHolder(dataBinding: ItemCityAreaFeedBinding) : BindingViewHolder<ItemCityAreaFeedBinding>(dataBinding.root){

    private lateinit var context: Context

    /**
     * setBinding must come first, since context is taken from binding.root.
     */
    init {
        setBinding(dataBinding)
        context = binding.root.context
    }

    override fun getLayout(): Int {
        return R.layout.item_city_area_feed
    }

    fun bindCityFeed(cityFeed: CityFeed) {
        binding.textName.text = cityFeed.name
    }

}
