/*
 * Creates and binds the only row type of the wishlist list, because isForViewType accepts every
 * item. Each row is a card tinted with the item's background colour and shows its image, title and
 * subtitle. The title includes the count stored in the item's content once that count reaches 1.
 * Card clicks go to the listener supplied through the adapter.
 */
package app.wishlist.component

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.AdapterDelegate
import app.ui.util.LocalizedStrings
import app.widget.ViewUtils
import com.jalladex.components.R
import com.jalladex.persistence.data.cms.basecms.PageChildComponent
import com.cysanex.base.utils.ImageUtils
import components.binding.WishListItemBinding
import ui.ItemClickListener
import java.util.Locale

class WishListDelegate(private val itemClickListener: ItemClickListener<PageChildComponent>) :
    AdapterDelegate<PageChildComponent, WishListDelegate.WishListViewHolder>() {

    override fun isForViewType(
        item: PageChildComponent,
        items: MutableList<PageChildComponent?>,
        position: Int
    ): Boolean {
        return true
    }

    override fun onCreateViewHolder(parent: ViewGroup): WishListViewHolder {
        val binding: WishListItemBinding = WishListItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // Clips the card's children, such as the image, to the outline of the card's background
        // shape.
        binding.card.clipToOutline = true
        return WishListViewHolder(binding)
    }

    override fun bindItem(
        item: PageChildComponent,
        viewHolder: WishListViewHolder,
        payloads: List<*>
    ) {
        viewHolder.bind(item, itemClickListener)
    }

    class WishListViewHolder(private val binding: WishListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * The tint is applied only when the card's background is a GradientDrawable; any other
         * background keeps its own colour.
         */
        fun bind(item: PageChildComponent, itemClickListener: ItemClickListener<PageChildComponent>) {
            (binding.card.background as? GradientDrawable)?.setColor(
                ViewUtils.Helpers.colorFromString(item.backgroundColor)
            )

            ImageUtils.loadImgWithGlide(
                binding.image.context,
                item.media,
                binding.image,
                hashMapOf("component_id" to item.id, "image_url" to item.media),
            )

            // adapterPosition is read inside the lambda, so the click reports the row's position
            // at tap time, not at bind time.
            binding.card.setOnClickListener { itemClickListener.onItemClick(it, item, adapterPosition) }

            // Falls back to the item's type when the title is null or empty.
            val title = if(item.title.isNullOrEmpty()) item.type else item.title
            // content carries the wishlist item count; unparsable content counts as 0
            val itemNumber: Int? = try {
                item.content?.toInt()
            } catch (nfe: NumberFormatException) {
                0
            }

            // When content is null, the title is not set in this call. Counts below 1, including
            // unparsable content, show the plain title. For example, content "4" formats
            // wishlist_title with the title and the string "4".
            if (itemNumber != null) {
                if (itemNumber < 1) {
                    binding.title.text = title
                } else {
                    binding.title.text = String.format(
                        Locale.getDefault(),
                        LocalizedStrings.getLocalizedString(binding.root.context, R.string.wishlist_title),
                        title, item.content
                    )
                }
            }

            binding.subtitle.text = item.subtitle
        }
    }
}
