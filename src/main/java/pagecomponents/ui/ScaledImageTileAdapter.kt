/*
 * Renders list items whose viewHolderType is 4 as tiles whose foreground image is scaled to half
 * the screen width and aligned to the layout's end side. The delegate inflates a tile clipped to
 * its outline and binds each item through its view holder. The holder stores its position as a
 * tag, loads the image and the background image, shows or hides the title and subtitle, tints the
 * background and forwards clicks to the shared listener.
 */
package pagecomponents.ui

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.jalladex.carrefouruae.landeria.R
import com.jalladex.persistence.data.cms.basecms.PageChildComponent
import com.cysanex.base.utils.ImageUtils
import databinding.ScaledImageTileBinding
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import language.LanguageProvider
import ui.ItemClickListener
import app.widget.ViewUtils

class ScaledImageTileAdapter(private val onItemClickListener: ItemClickListener<PageChildComponent>) :
    AbsListItemAdapterDelegate<PageChildComponent, PageChildComponent, ScaledImageTileAdapter.ScaledImageTileViewHolder>() {

    override fun isForViewType(
        item: PageChildComponent,
        items: MutableList<PageChildComponent>,
        pos: Int
    ): Boolean {
        // Items with other viewHolderType values are left to the adapter's other delegates.
        return item.viewHolderType == 4
    }

    override fun onCreateViewHolder(parent: ViewGroup): ScaledImageTileViewHolder {
        return ScaledImageTileViewHolder(
            ScaledImageTileBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ).apply {
                this.container.clipToOutline = true
            }
        )
    }

    override fun onBindViewHolder(
        t: PageChildComponent,
        viewHolder: ScaledImageTileViewHolder,
        payloads: List<Any>,
    ) {
        // Payloads are ignored, so each bind rebuilds the whole tile.
        viewHolder.bind(t, onItemClickListener)
    }

    inner class ScaledImageTileViewHolder constructor(private val binding: ScaledImageTileBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(
            item: PageChildComponent,
            onItemClickListener: ItemClickListener<PageChildComponent>
        ) {
            // Keep the current adapter position on the root view, keyed by its id
            binding.root.setTag(binding.root.id, this.adapterPosition)

            // Requests the image at half the screen width using integer division, so 1080 gives
            // 540 and 1081 also gives 540; the map keeps the unresized media URL.
            ImageUtils.loadImgWithGlide(
                binding.image.context,
                ViewUtils.Helpers.resizeImageUrl(
                    imageUrl = item.media,
                    width = Resources.getSystem().displayMetrics.widthPixels / 2
                ),
                binding.image,
                mapOf(
                    "component_id" to item.id,
                    "image_url" to item.media,
                )
            )

            // FIT_START aligns the image left and FIT_END aligns it right whatever the layout
            // direction, so choosing FIT_START for RTL keeps the image on the end side in both
            // directions.
            if (LanguageProvider.isRtl(binding.root.context)) {
                binding.image.scaleType = ImageView.ScaleType.FIT_START
            } else {
                binding.image.scaleType = ImageView.ScaleType.FIT_END
            }

            // Both branches set visibility because a recycled holder keeps the previous item's
            // state; fontColor sets the colour of both the title and the subtitle.
            if (item.title.isNullOrEmpty()) {
                binding.title.visibility = View.GONE
            } else {
                binding.title.visibility = View.VISIBLE
                binding.title.text = item.title
                binding.title.setTextColor(
                    ViewUtils.Helpers.colorFromString(
                        item.fontColor, R.color.blackTextColor
                    )
                )
            }

            if (item.subtitle.isNullOrEmpty()) {
                binding.subtitle.visibility = View.GONE
            } else {
                binding.subtitle.text = item.subtitle
                binding.subtitle.visibility = View.VISIBLE
                binding.subtitle.setTextColor(
                    ViewUtils.Helpers.colorFromString(
                        item.fontColor, R.color.blackTextColor
                    )
                )
            }
            // A null or empty colour resets the tint to transparent; the safe cast leaves any
            // background that is not a GradientDrawable untouched.
            if (item.backgroundColor.isNullOrEmpty()) {
                (binding.container.background as? GradientDrawable)?.setColor(Color.TRANSPARENT)
            } else {
                (binding.container.background as? GradientDrawable)?.setColor(
                    ViewUtils.Helpers.colorFromString(
                        item.backgroundColor
                    )
                )
            }

            // Unlike the foreground image, the background URL is passed on without resizing.
            ImageUtils.loadImageForLayout(
                binding.container.context,
                item.backgroundImage,
                binding.container,
                mapOf(
                    "component_id" to item.id,
                    "image_url" to item.backgroundImage,
                )
            )
            // adapterPosition is evaluated when the click happens, so it can differ from the
            // position stored in the tag at bind time.
            binding.container.setOnClickListener {
                onItemClickListener.onItemClick(
                    it,
                    item,
                    adapterPosition
                )
            }
        }
    }
}
