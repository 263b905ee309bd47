/*
 * Lists mall shops mixed with index header rows, using each item's kind as the view type. Kind 4
 * makes a header from the title, and kind 3 makes a shop row with a logo, a name and a coming-soon
 * state. Taps on a shop row go to MallShopListener.onShopSelected unless the shop type contains
 * "COMING_SOON". The same text test decides both the coming-soon display and whether a tap is
 * forwarded, so the two stay in step.
 */
package mall.landing

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.cysanex.base.utils.ImageUtils
import app.databinding.ItemMallLandingStoresBinding
import app.databinding.ItemMallStoreIndexingBinding
import app.landingpages.MallShopListener
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.feature.landingpages.mall.models.Shop
import mall.shops.MallShopItem

class MallStoresAdapter constructor(private val context: Context, private val storeList: List<MallShopItem>, private val mallLandingPageInteractions: MallShopListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return storeList.size
    }

    /**
     * A row gets content only when its kind is 3 or 4. Any other kind gets a shop layout from
     * onCreateViewHolder but is never bound.
     */
    override fun getItemViewType(position: Int): Int {
        return storeList[position].kind
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // 4: index header row, 3: shop row
        when (viewHolder.itemViewType) {
            // A header whose title is null gets no bind call.
            4 -> if (storeList[position].title != null) (viewHolder as IndexingStoreViewHolder).bind(storeList[position])
            3 -> {
                val shop = storeList[position].shop

                if (shop != null) {
                    (viewHolder as ShopViewHolder).bind(context, shop)
                    // The listener is set on the binding root, which is the same view as itemView,
                    // so the null listener in the else branch clears one left from an earlier
                    // shop.
                    viewHolder.binding.root.setOnClickListener { handleShopClick(shop,this,it) }
                } else {
                    viewHolder.itemView.setOnClickListener(null)
                }
            }
        }
    }

    private fun handleShopClick(shop: Shop, mallStoresAdapter: MallStoresAdapter, it: View?) {
        // A null shopType counts as not coming soon, so taps on such shops are always forwarded.
        if (shop.shopType!=null && shop.shopType!!.contains("COMING_SOON")) {
            /// do nothing here
        } else {
            mallStoresAdapter.mallLandingPageInteractions.onShopSelected(shop)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            4 -> {
                val brandsIndexingAdapter: ItemMallStoreIndexingBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_mall_store_indexing, parent, false)
                return IndexingStoreViewHolder(brandsIndexingAdapter)
            }

            3 -> {
                val brandsListingAdapter: ItemMallLandingStoresBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_mall_landing_stores, parent, false)

                return ShopViewHolder(brandsListingAdapter)
            }
        }
        // Fallback for any view type other than 3 or 4, which inflates the shop layout.
        val brandsListingAdapter: ItemMallLandingStoresBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_mall_landing_stores, parent, false)

        return ShopViewHolder(brandsListingAdapter)
    }

    class IndexingStoreViewHolder(private val itemViewBinding: ItemMallStoreIndexingBinding) : RecyclerView.ViewHolder(itemViewBinding.root) {


        fun bind(dataHolder: MallShopItem) {
            with(itemViewBinding)
            {
                setTitle(dataHolder.title)
                executePendingBindings()
            }
        }
    }

    class ShopViewHolder(val binding: ItemMallLandingStoresBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(context: Context, dataHolder: Shop) {

            with(binding)
            {
                // A missing logo passes a null URL to the loader along with the placeholder
                // drawable.
                with(dataHolder.logo) {ImageUtils.loadImgWithPlaceHolderGlide(context, this?.url, R.drawable.emptystate_placeholder, ivShopLogo)}
             if( dataHolder.shopType!=null)
                 setComingSoon(dataHolder.shopType!!.contains("COMING_SOON"))
             else setComingSoon(false)

                tvShopName.text = dataHolder.shopName
                executePendingBindings()
            }
        }
    }

    companion object {
        const val MAX_RECYCLED_VIEWS: Int = 8
    }

}
