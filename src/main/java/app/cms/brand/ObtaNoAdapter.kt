/*
 * Renders CMS page components as brand images in a RecyclerView and reports taps to a supplied
 * listener. Each created holder inflates its own BrandItemBinding, and each bind loads a resized
 * image and attaches a click handler carrying the bound item.
 */
package app.cms.brand

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalladex.components.R
import com.jalladex.persistence.data.cms.basecms.PageChildComponent
import com.cysanex.base.utils.ImageUtils
import components.binding.BrandItemBinding
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import app.widget.ViewUtils
import ui.ItemClickListener

internal class ObtaNoAdapter(private val onItemClickListener: ItemClickListener<PageChildComponent>) :
    AbsListItemAdapterDelegate<PageChildComponent, PageChildComponent, ObtaNoAdapter.BrandItemViewHolder>() {

    /**
     * Returning true claims every item in the list, whatever its content or position.
     */
    override fun isForViewType(item: PageChildComponent, items: List< PageChildComponent >, position: Int): Boolean {
        return true
    }

    override fun onBindViewHolder(
        item: PageChildComponent,
        viewHolder: BrandItemViewHolder,
        payloads: List< Any >
    ) {
        viewHolder.bind(item, onItemClickListener)
    }

    /**
     * The view is inflated without attaching to the parent, because RecyclerView attaches holder
     * views itself.
     */
    public override fun onCreateViewHolder(parent: ViewGroup): BrandItemViewHolder {
        val binding = BrandItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return BrandItemViewHolder(binding)
    }

    inner class BrandItemViewHolder(private val binding: BrandItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: PageChildComponent, onItemClickListener: ItemClickListener< PageChildComponent>) {
            // The URL is resized to the brands_width dimension in pixels, and the map passes the
            // component id and the original media URL along with the load request.
            ImageUtils.loadImgWithGlide(
                binding.brandImage.context,
                ViewUtils.resizeImageUrl(
                    item.media,
                    binding.root.resources.getDimensionPixelOffset(R.dimen.brands_width)
                ),
                binding.brandImage,
                hashMapOf<String?, String?>(
                    Pair(
                        "component_id",
                        item.id
                    ),
                    Pair(
                        "image_url",
                        item.media
                    )
                )
            )
            // adapterPosition is read when the tap happens, so it reflects where the holder sits
            // then, not where it was when bound.
            binding.brandImage.setOnClickListener {
                onItemClickListener.onItemClick(
                    it, item, adapterPosition
                )
            }
        }
    }
}
