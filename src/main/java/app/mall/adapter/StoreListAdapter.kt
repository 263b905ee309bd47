/*
 * Shows mall shops in a RecyclerView, with one data-bound store card per Shop showing its logo,
 * name and a coming-soon state. Taps pass the tapped Shop to MallShopListener.onShopSelected,
 * except for shops whose shopType contains "COMING_SOON". The bind step sets the same flag on the
 * binding so the card can show it. Both places test the same substring, so the blocked tap and the
 * displayed state stay in step.
 */
package app.mall.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.cysanex.base.utils.ImageUtils
import app.databinding.ItemMallLandingStoresBinding
import app.landingpages.MallShopListener
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.feature.landingpages.mall.models.Logo
import com.jalladex.carrefouruae.feature.landingpages.mall.models.Shop

class StoreListAdapter(
    private val context: Context,
    private val stores: List<Shop>,
    private val interactions: MallShopListener
) : RecyclerView.Adapter<StoreListAdapter.StoreViewHolder>() {

    override fun getItemCount(): Int = stores.size

    override fun onBindViewHolder(viewHolder: StoreViewHolder, position: Int) {
        // The click listener reads the shop by the position from bind time, indexing the list
        // given at construction.
        viewHolder.bind(context, stores[position])
        viewHolder.binding.root.setOnClickListener {
            onStoreClicked(position, it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoreViewHolder =
        StoreViewHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.item_mall_landing_stores,
                parent,
                false
            )
        )

    // shops without a type or not marked as coming soon are selectable
    private fun onStoreClicked(position: Int, view: View) {
        // The check is a substring match, so a type such as "SHOP_COMING_SOON" also blocks the
        // tap.
        if (stores[position].shopType?.contains("COMING_SOON") != true)
            interactions.onShopSelected(stores[position])
    }

    class StoreViewHolder(val binding: ItemMallLandingStoresBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(context: Context, dataHolder: Shop) {
            val logo: Logo? = dataHolder.logo
            // A shop with no logo passes a null url to the loader along with the empty-state
            // placeholder.
            ImageUtils.loadImgWithPlaceHolderGlide(context, logo?.url, R.drawable.emptystate_placeholder, binding.ivShopLogo)
            // isComingSoon is set on every bind; a shop with a null type is not coming soon.
            binding.isComingSoon = dataHolder.shopType?.contains("COMING_SOON") == true
            binding.tvShopName.text = dataHolder.shopName
            binding.executePendingBindings()
        }
    }
}
