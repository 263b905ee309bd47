/*
 * Shows a list of mall Component items in a RecyclerView, inflating each row from the shops card
 * layout through data binding. Binding fills the image, title and description, and a row tap
 * forwards the item's categoryId to MallShopListener.onMessage. The list is taken at construction
 * and this adapter never changes it, so it sends no change notifications.
 */
package app.mall.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.cysanex.base.utils.ImageUtils
import app.databinding.ItemMallLandingShopsBinding
import app.landingpages.MallShopListener
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.feature.landingpages.mall.models.Banner
import com.jalladex.carrefouruae.feature.landingpages.mall.models.Component

class ShopListAdapter(
    private val context: Context,
    private val shops: List<Component>,
    private val interactions : MallShopListener
) : RecyclerView.Adapter<ShopListAdapter.ShopViewHolder>() {

    override fun getItemCount(): Int = shops.size

    override fun onBindViewHolder(viewHolder: ShopViewHolder, position: Int) {
        viewHolder.bind(context, shops[position])
        // The listener looks the item up by the position from bind time, which matches the list
        // because this adapter does not change it.
        viewHolder.binding.root.setOnClickListener {
            onShopClicked(position, it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShopViewHolder =
        ShopViewHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.item_mall_landing_shops,
                parent,
                false
            )
        )

    /**
     * Taps on components with no categoryId are ignored, and the view argument is not used.
     */
    private fun onShopClicked(position: Int, view: View) {
        val categoryId = shops[position].categoryId
        categoryId?.let {
            interactions.onMessage(it)
        }
    }

    class ShopViewHolder(val binding: ItemMallLandingShopsBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(context: Context, dataHolder: Component) {
            val banner: Banner? = dataHolder.banner
            // A missing banner passes a null url to the image loader along with the shops
            // placeholder drawable.
            ImageUtils.loadImgWithPlaceHolderGlide(context, banner?.url, R.drawable.placeholder_mall_shops_card, binding.image)
            binding.description.text = dataHolder.description
            binding.title.text = dataHolder.title
            // Runs pending bindings now, so a recycled row shows the new item before it is drawn.
            binding.executePendingBindings()
        }
    }
}
