/*
 * Renders one banner entry of a page component list: each card has a background fill, an image and
 * an optional title, and a click reports the entry and its position to the supplied listener. The
 * delegate accepts every item, so it handles every entry of any list it is given. The view holder
 * is created once and then rebound to other items as the list scrolls, so every bind sets or
 * resets each visual property.
 */
package app.cms.banner

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.widget.ViewUtils
import com.jalladex.carrefouruae.landeria.R.color
import com.jalladex.persistence.data.cms.basecms.PageChildComponent
import com.cysanex.base.utils.ImageUtils
import components.binding.BannerItemBinding
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import ui.ItemClickListener

class BannerItemDelegate(
    private val listener: ItemClickListener<PageChildComponent>
) : AbsListItemAdapterDelegate<PageChildComponent, PageChildComponent, BannerItemDelegate.BannerViewHolder>() {

    /**
     * Returns true for every item, so this delegate takes any PageChildComponent in the list.
     */
    override fun isForViewType(item: PageChildComponent, items: List<PageChildComponent>, pos: Int): Boolean = true

    override fun onCreateViewHolder(parent: ViewGroup): BannerItemDelegate.BannerViewHolder {
        val binding = BannerItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )
        // Clips the image to its view's outline, so loaded pictures follow the background shape
        // instead of overflowing its corners.
        binding.image.clipToOutline = true
        return BannerViewHolder(binding)
    }

    override fun onBindViewHolder(
        item: PageChildComponent,
        holder: BannerViewHolder,
        payloads: List<Any>
    ) {
        holder.bind(item, listener)
    }

    inner class BannerViewHolder(
        private val binding: BannerItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: PageChildComponent, onItemClickListener: ItemClickListener<PageChildComponent>) {
            // The fill is only changed when the image background is a GradientDrawable; with any
            // other background both color calls are skipped through the safe call.
            val drawable = binding.image.background as? GradientDrawable
            if (!item.backgroundColor.isNullOrEmpty()) {
                drawable?.setColor(ViewUtils.colorFromString(item.backgroundColor))
            } else {
                // The reset is needed because a recycled holder would otherwise keep the previous
                // item's fill.
                drawable?.setColor(Color.TRANSPARENT)
            }
            // The map sent along with the load carries the component id and image URL.
            ImageUtils.loadImageForLayout(
                binding.image.context,
                item.media,
                binding.image,
                mapOf("component_id" to item.id, "image_url" to item.media)
            )

            val selectedTextColor = ViewUtils.colorFromString(item.fontColor, color.blackTextColor)
            if (!item.title.isNullOrEmpty()) {
                binding.titleView.text = item.title
                binding.titleView.visibility = View.VISIBLE
                binding.titleView.setTextColor(selectedTextColor)
            } else {
                // Text is cleared and the view removed from layout, so a recycled holder shows no
                // stale title and takes no space.
                binding.titleView.text = null
                binding.titleView.visibility = View.GONE
            }
            // adapterPosition is read when the click happens, not at bind time, so the reported
            // index follows later list changes.
            binding.root.setOnClickListener { view ->
                onItemClickListener.onItemClick(
                    view,
                    item,
                    adapterPosition
                )
            }
        }
    }
}
