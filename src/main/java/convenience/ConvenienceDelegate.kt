/*
 * Inflates and binds the convenience card for a PageChildComponent inside a delegate adapter.
 * onCreateViewHolder builds the binding, and bindItem passes each item and the shared click
 * listener to ConvenienceViewHolder.bind. That method applies the segment layout, switches between
 * a next-slot label and an image, loads the image, wires the click and fills the texts. Holders
 * are reused, so both branches of the slot check set every view and color that the other branch
 * changes.
 */
package convenience

import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.jalladex.carrefouruae.landeria.R.dimen
import com.jalladex.components.R.color
import com.jalladex.persistence.data.cms.basecms.PageChildComponent
import com.cysanex.base.utils.ImageUtils
import databinding.ConvenienceBinding
import delegates.AdapterDelegate
import app.analytics2.HomeSegmentationBinder
import ui.ItemClickListener
import app.widget.ViewUtils
import app.widget.hide
import app.widget.show

internal class ConvenienceDelegate(private val onItemClickListener: ItemClickListener<PageChildComponent>) :
    AdapterDelegate<PageChildComponent, ConvenienceDelegate.ConvenienceViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup): ConvenienceViewHolder {
        val binding = ConvenienceBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Clips the card's children to its background outline, so the image and labels stay inside
        // the card shape.
        binding.cvForYourConvenience.setClipToOutline(true)
        return ConvenienceViewHolder(binding)
    }

    override fun matchesItem(
        item: PageChildComponent,
        items: List<PageChildComponent>,
        position: Int
    ): Boolean {
        // Accepts every item, so an adapter holding only this delegate renders all its rows with
        // this card.
        return true
    }

    override fun bindItem(
        item: PageChildComponent,
        viewHolder: ConvenienceViewHolder,
        payloads: List<Any>
    ) {
        viewHolder.bind(item, onItemClickListener)
    }

    internal class ConvenienceViewHolder(private val binding: ConvenienceBinding) :
        RecyclerView.ViewHolder(
            binding.root
        ) {
        fun bind(
            item: PageChildComponent,
            onItemClickListener: ItemClickListener<PageChildComponent>
        ) {

            // Runs first, so the visibility, gravity and color settings below are applied after it
            // for this item.
            HomeSegmentationBinder.applySegmentLayout(
                binding.cvForYourConvenience,
                binding.ivForYourConvenience,
                binding.tvForYourConvenienceTitle,
                binding.tvForYourConvenienceSubtitle,
                item.viewHolderType,
                true
            )

            val nextAvailableSlot = item.nextAvailableSlot
            // With a next slot, the slot description replaces the image and takes the item's
            // background color, the title is centered and the card uses the fixed color_A0BEDC.
            // Without one, the image is shown again, the title aligns to start and the card takes
            // the item's color.
            if (nextAvailableSlot != null) {
                hide(binding.ivForYourConvenience)
                show(binding.tvNextSlotInfo)
                binding.tvNextSlotInfo.setText(item.nextAvailableSlot?.description)
                binding.tvNextSlotInfo.setBackgroundColor(
                    ViewUtils.Helpers.colorFromString(
                        item.backgroundColor
                    )
                )
                binding.tvForYourConvenienceTitle.setGravity(Gravity.CENTER)
                (binding.cvForYourConvenience.background as? GradientDrawable)?.setColor(
                    ContextCompat.getColor(binding.root.context, color.color_A0BEDC)
                )
            } else {
                show(binding.ivForYourConvenience)
                hide(binding.tvNextSlotInfo)
                binding.tvForYourConvenienceTitle.setGravity(Gravity.START)
                (binding.cvForYourConvenience.background as? GradientDrawable)?.setColor(
                    ViewUtils.Helpers.colorFromString(
                        item.backgroundColor
                    )
                )
            }
            // The image is loaded in both branches, even when it is hidden. The media URL is
            // resized to the width26 dimension in pixels, and the component id and original URL
            // are passed along as a map.
            ImageUtils.loadImgWithGlide(
                binding.ivForYourConvenience.context,
                ViewUtils.Helpers.resizeImageUrl(
                    item.media,
                    binding.root.getResources().getDimensionPixelOffset(dimen.width26)
                ),
                binding.ivForYourConvenience,
                mapOf(
                    "component_id" to item.id,
                    "image_url" to item.media
                )
            )
            // The listener captures this item but reads the adapter position only at click time,
            // so it reflects later moves and may be RecyclerView.NO_POSITION once the row is
            // removed.
            binding.cvForYourConvenience.setOnClickListener { view: View ->
                onItemClicked(
                    onItemClickListener,
                    item,
                    this,
                    view
                )
            }
            // Falls back to the item's type when the title is null or empty.
            if (item.title.isNullOrEmpty()) binding.tvForYourConvenienceTitle.setText(item.type) else binding.tvForYourConvenienceTitle.setText(
                item.title
            )
            binding.tvForYourConvenienceSubtitle.setText(item.subtitle)
            // The card's content description is replaced only when the item provides one.
            if (item.description != null)
                binding.cvForYourConvenience.setContentDescription(item.description)

        }

        companion object {
            private fun onItemClicked(
                onItemClickListener: ItemClickListener<PageChildComponent>,
                item: PageChildComponent,
                viewHolder: ConvenienceViewHolder,
                view: View
            ) {
                onItemClickListener.onItemClick(view, item, viewHolder.getAdapterPosition())
            }
        }
    }
}
