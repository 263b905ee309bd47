/*
 * Binds page components to an ItemTripleBannerBinding row when the adapter's list holds exactly
 * three items. Each bind sets the container's background colour, loads the background image onto
 * bannerContainer and the media into bannerImage, fills or hides the title and subtitle, and
 * routes clicks on the container to the delegate's listener. Unlike BannerAdapterDelegate it has
 * no bannerType branch, no timer and no lifecycle check before loading images.
 */
package banner.delegates

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import android.content.res.Resources
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.widget.ViewUtils
import com.jalladex.carrefouruae.landeria.R
import com.jalladex.persistence.data.cms.basecms.PageChildComponent
import com.cysanex.base.utils.ImageUtils
import components.binding.ItemTripleBannerBinding
import ui.ItemClickListener

class TripleBannerAdapterDelegate(
    private val onItemClickListener: ItemClickListener<PageChildComponent>
) : AbsListItemAdapterDelegate<PageChildComponent, PageChildComponent, TripleBannerAdapterDelegate.TripleBannerViewHolder>() {

    /**
     * Matches on list size alone: in a three-item list every item goes to this delegate, whatever
     * its type, and in any other list none does.
     */
    override fun isForViewType(item: PageChildComponent, items: List<PageChildComponent>, position: Int): Boolean = items.size == 3

    override fun onBindViewHolder(
        item: PageChildComponent,
        viewHolder: TripleBannerViewHolder,
        payloads: List<Any>
    ) {
        viewHolder.bind(item, onItemClickListener)
    }


    override fun onCreateViewHolder(parent: ViewGroup): TripleBannerViewHolder {
        val binding = ItemTripleBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Clips children to the container's outline, as in BannerAdapterDelegate.
        binding.bannerContainer.clipToOutline = true
        return TripleBannerViewHolder(binding)
    }

    inner class TripleBannerViewHolder(private val binding: ItemTripleBannerBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: PageChildComponent,
                 onItemClickListener: ItemClickListener<PageChildComponent>
        ) {

            bindContent(item)
            // adapterPosition is read at click time, so it is RecyclerView.NO_POSITION once the
            // holder has left the adapter.
            binding.bannerContainer.setOnClickListener { view ->
                onItemClickListener.onItemClick(view, item, adapterPosition)
            }
        }

        private fun bindContent(item: PageChildComponent) {
            with(binding) {

                (bannerContainer.background as? GradientDrawable)?.let { drawable ->
                    if (item.backgroundColor.isNullOrEmpty()) {
                        // Transparent 0 clears the colour a recycled holder kept from an earlier
                        // item.
                        drawable.setColor(0)
                    } else {
                        drawable.setColor(ViewUtils.colorFromString(item.backgroundColor))
                    }
                }

                // The background image goes to bannerContainer through loadImageForLayout rather
                // than to an ImageView. It and bannerImage are both requested at half the display
                // width, for example 540 pixels on a 1080-pixel display.
                ImageUtils.loadImageForLayout(
                    bannerContainer.context,
                    ViewUtils.resizeImageUrl(item.backgroundImage, Resources.getSystem().displayMetrics.widthPixels / 2),
                    bannerContainer,
                    mapOf("component_id" to item.id, "image_url" to item.backgroundImage)
                )

                ImageUtils.loadImgWithGlide(
                    bannerImage.context,
                    ViewUtils.resizeImageUrl(item.media, Resources.getSystem().displayMetrics.widthPixels / 2),
                    bannerImage,
                    mapOf("component_id" to item.id, "image_url" to item.media)
                )

                // A null or empty title or subtitle hides its view. The font colour
                // falls back to blackTextColor.
                item.title?.takeIf { it.isNotEmpty() }?.let {
                    bannerTitle.text = it
                    bannerTitle.visibility = View.VISIBLE
                    bannerTitle.setTextColor(
                        ViewUtils.colorFromString(item.fontColor, R.color.blackTextColor)
                    )
                } ?: run { bannerTitle.visibility = View.GONE }

                item.subtitle?.takeIf { it.isNotEmpty() }?.let {
                    bannerSubtitle.text = it
                    bannerSubtitle.visibility = View.VISIBLE
                    bannerSubtitle.setTextColor(
                        ViewUtils.colorFromString(item.fontColor, R.color.blackTextColor)
                    )
                } ?: run { bannerSubtitle.visibility = View.GONE }
            }
        }
    }
}
