/*
 * Renders list items whose viewHolderType is 3 as tiles, as one delegate of a RecyclerView
 * adapter-delegate setup. onCreateViewHolder inflates a tile whose contents are clipped to its
 * outline, and onBindViewHolder hands each item and the shared click listener to the view holder.
 * bind loads the foreground image, shows or hides the title and subtitle, tints the background,
 * loads a background image sized to the screen width and sends tile clicks back to the listener.
 */
package pagecomponents.ui

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalladex.carrefouruae.landeria.R
import com.jalladex.persistence.data.cms.basecms.PageChildComponent
import com.cysanex.base.utils.ImageUtils
import databinding.ImageTileBinding
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import ui.ItemClickListener
import app.widget.ViewUtils

class ImageTileAdapter(private val onItemClickListener: ItemClickListener<PageChildComponent>) :
    AbsListItemAdapterDelegate<PageChildComponent, PageChildComponent, ImageTileAdapter.ImageTileViewHolder>() {


    override fun isForViewType(
        t: PageChildComponent,
        items: MutableList<PageChildComponent>,
        i: Int
    ): Boolean {
        // Items with any other viewHolderType are left to the adapter's other delegates.
        return t.viewHolderType == 3
    }

    override fun onCreateViewHolder(parent: ViewGroup): ImageTileAdapter.ImageTileViewHolder {
        return ImageTileViewHolder(
            ImageTileBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ).apply {
                // Clips the image and text to the container's outline, which by default follows
                // its background drawable, such as a rounded shape.
                this.container.clipToOutline = true
            }
        )
    }

    override fun onBindViewHolder(
        t: PageChildComponent,
        viewHolder: ImageTileViewHolder,
        payloads: MutableList<Any>
    ) {
        // Payloads are ignored, so every bind, even a partial update, redoes the whole binding.
        viewHolder.bind(t, onItemClickListener)
    }

    inner class ImageTileViewHolder constructor(private val binding: ImageTileBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(
            item: PageChildComponent,
            onItemClickListener: ItemClickListener<PageChildComponent>
        ) {

            ImageUtils.loadImgWithGlide(
                binding.image.context,
                item.media,
                binding.image,
                mapOf(
                    "component_id" to item.id,
                    "image_url" to item.media,
                )
            )
            // Visibility is set in both branches because a recycled holder keeps the last item's
            // state; a null or empty title collapses the view with GONE.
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
            binding.container.setOnClickListener {
                // adapterPosition is read inside the lambda, so the click reports the holder's
                // position at the moment of the click, not at bind time.
                onItemClickListener.onItemClick(it, item, this@ImageTileViewHolder.adapterPosition)
            }
            // A null or empty colour resets the tint to transparent; if the background is not a
            // GradientDrawable, the safe cast yields null and no colour is set.
            if (item.backgroundColor.isNullOrEmpty()) {
                (binding.container.background as? GradientDrawable)?.setColor(Color.TRANSPARENT)
            } else {
                (binding.container.background as? GradientDrawable)?.setColor(
                    ViewUtils.Helpers.colorFromString(
                        item.backgroundColor
                    )
                )
            }

            // The background URL is resized to the full screen width, for example 1080 on a
            // display 1080 pixels wide, while the map keeps the unresized URL.
            ImageUtils.loadImageForLayout(
                binding.container.context,
                ViewUtils.Helpers.resizeImageUrl(
                    item.backgroundImage,
                    Resources.getSystem().displayMetrics.widthPixels
                ),
                binding.container,
                mapOf(
                    "component_id" to item.id,
                    "image_url" to item.backgroundImage,
                )
            )
        }
    }
}
