/*
 * Renders one card of a two-item banner row in a RecyclerView built from adapter delegates,
 * binding each PageChildComponent into a BannerTwoInOneBinding. The delegate takes every item
 * whenever the list holds exactly two items. It creates a holder once per view and hands it the
 * item on every bind. The holder picks a path by bannerType: type 2 loads only the ad image, and
 * any other type fills the background colour, two images and the texts. Both paths set a click
 * listener that reports the bound component, and both skip image loading once the given lifecycle
 * is destroyed.
 */
package banner.delegates

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import app.widget.ViewUtils
import app.widget.hide
import app.widget.show
import com.jalladex.carrefouruae.landeria.R
import com.jalladex.persistence.data.cms.basecms.PageChildComponent
import com.cysanex.base.utils.ImageUtils
import components.binding.BannerTwoInOneBinding
import ui.ItemClickListener

class AdBannerDelegate(
    private val lifecycle: Lifecycle,
    private val onItemClickListener: ItemClickListener<PageChildComponent>
) : AbsListItemAdapterDelegate<PageChildComponent, PageChildComponent, AdBannerDelegate.AdBannerViewHolder>() {

    override fun isForViewType(
        item: PageChildComponent, items: List<PageChildComponent>, position: Int
    ): Boolean {
        // The decision ignores item and position, so either both items of a two-item list use this
        // delegate or neither does; a list of one or three items never matches here.
        return items.size == 2
    }

    override fun onCreateViewHolder(parent: ViewGroup): AdBannerViewHolder {
        val binding = BannerTwoInOneBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        // Lets the root layout clip its children to its outline, which Android takes from the
        // background drawable by default, so the images stay inside the card's shape.
        binding.rootLayout.clipToOutline = true
        return AdBannerViewHolder(binding)
    }

    override fun onBindViewHolder(
        item: PageChildComponent, viewHolder: AdBannerViewHolder, payloads: List<Any?>
    ) {
        // Payloads are not used, so each bind rewrites the whole holder.
        viewHolder.bind(item)
    }

    inner class AdBannerViewHolder(private val binding: BannerTwoInOneBinding) :
        RecyclerView.ViewHolder(binding.root) {

        private fun bindContent(component: PageChildComponent) {

            // Hidden first so a holder recycled from a type 2 item stops showing its ad image.
            binding.adImage.hide()

            // Once the lifecycle is destroyed, the method returns before any colour, image or text
            // is set, and those views keep their earlier content.
            if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
                return
            }
            // Apply background color
            val background = binding.rootLayout.background as? GradientDrawable
            // The colour is set only when the background is a GradientDrawable; a null or empty
            // colour resets it to transparent, so a recycled holder drops the previous colour.
            if (background != null) {
                if (!component.backgroundColor.isNullOrEmpty()) {
                    background.setColor(ViewUtils.colorFromString(component.backgroundColor))
                } else {
                    background.setColor(Color.TRANSPARENT)
                }
            }

            // Image URLs are resized against the device screen width from system resources, not
            // the parent's width: on a 1080 px screen the background asks for 540 px and the
            // banner image below asks for 270 px. The map carries the component id and the
            // unresized URL with each request.
            ImageUtils.loadImgWithGlide(
                binding.ivBackgroundImage.context,
                ViewUtils.resizeImageUrl(
                    component.backgroundImage,
                    Resources.getSystem().displayMetrics.widthPixels / 2
                ),
                binding.ivBackgroundImage,
                mapOf(
                    "component_id" to component.id,
                    "image_url" to component.backgroundImage
                )
            )

            // Load main banner image
            ImageUtils.loadImgWithGlide(
                binding.bannerImage.context,
                ViewUtils.resizeImageUrl(
                    component.media,
                    Resources.getSystem().displayMetrics.widthPixels / 4
                ),
                binding.bannerImage,
                mapOf(
                    "component_id" to component.id,
                    "image_url" to component.media
                )
            )

            // Set text content and style
            component.title.let { title ->
                if (!title.isNullOrEmpty()) {
                    // Title and subtitle both use fontColor with R.color.blackTextColor as
                    // fallback; a null or empty text hides its view so a recycled holder shows no
                    // stale text.
                    binding.bannerTitle.text = title
                    binding.bannerTitle.visibility = View.VISIBLE
                    binding.bannerTitle.setTextColor(
                        ViewUtils.colorFromString(component.fontColor, R.color.blackTextColor)
                    )
                } else {
                    binding.bannerTitle.hide()
                }
            }

            component.subtitle.let { subtitle ->
                if (!subtitle.isNullOrEmpty()) {
                    binding.bannerSubtitle.text = subtitle
                    binding.bannerSubtitle.visibility = View.VISIBLE
                    binding.bannerSubtitle.setTextColor(
                        ViewUtils.colorFromString(component.fontColor, R.color.blackTextColor)
                    )
                } else {
                    binding.bannerSubtitle.hide()
                }
            }
        }

        /**
         * Loads the URL unchanged, with no resizing and no map, into adImage rather than
         * ivBackgroundImage.
         */
        private fun loadBackgroundImage(url: String) {
            if (lifecycle.currentState != Lifecycle.State.DESTROYED) {
                ImageUtils.loadImgWithGlide(
                    binding.adImage.context,
                    url,
                    binding.adImage,
                    null
                )
            }
        }

        private fun bindClickListener(component: PageChildComponent) {
            // The component is captured at bind time, while adapterPosition is read only when the
            // click happens, so it reflects the holder's current place in the adapter.
            binding.rootLayout.setOnClickListener { view ->
                onItemClickListener.onItemClick(
                    view,
                    component,
                    adapterPosition
                )
            }
        }

        fun bind(item: PageChildComponent) {
            when (item.bannerType) {
                // Criteo ad banner
                2 -> {
                    // A missing criteo block or image URL falls back to an empty string. This path
                    // skips bindContent, so the title, subtitle and background views keep what an
                    // earlier bind set.
                    loadBackgroundImage(item.criteo?.imageUrl ?: "")
                    bindClickListener(item)
                    binding.adImage.show()
                }

                else -> {
                    bindContent(item)
                    bindClickListener(item)
                }
            }
        }
    }
}
