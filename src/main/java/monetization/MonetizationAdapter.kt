/*
 * Shows a private copy of banner children that setItems replaces and clearItems empties, each
 * redrawing the whole list. Each row is an ImageView built in code that loads the child's mobile
 * media url, and a tap hands the listener the banner at the row's current position.
 */
package monetization

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.cysanex.base.utils.ImageUtils
import com.jalladex.persistence.data.cms.basecms.CmsChildren
import ui.ItemClickListener

/**
 * The sponsored banners of a monetization row: one full-width image a banner, a tap reported to
 * the listener with the banner and its position.
 */
class MonetizationAdapter(
    private val listener: ItemClickListener<CmsChildren>
) : RecyclerView.Adapter<MonetizationAdapter.BannerHolder>() {

    private val items = mutableListOf<CmsChildren>()

    fun setItems(children: List<CmsChildren>) {
        items.clear()
        items.addAll(children)
        notifyDataSetChanged()
    }

    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerHolder {
        val imageView = ImageView(parent.context)
        imageView.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // adjustViewBounds with a WRAP_CONTENT height lets each full-width row take its image's
        // aspect ratio.
        imageView.adjustViewBounds = true
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        return BannerHolder(imageView)
    }

    override fun onBindViewHolder(holder: BannerHolder, position: Int) {
        val child = items[position]
        val imageView = holder.itemView as ImageView
        // When no content description is set, the name is what accessibility services read out.
        imageView.contentDescription = child.contentDescription ?: child.name
        ImageUtils.loadImg(imageView.context, child.mediaMobile?.url, imageView)
        imageView.setOnClickListener { v: View ->
            val current = holder.bindingAdapterPosition
            // The position is read when the row is tapped, not when it is bound, so a row that has
            // moved reports its current banner. NO_POSITION, as for a row being removed, drops the
            // tap.
            if (current != RecyclerView.NO_POSITION) {
                listener.onItemClick(v, items[current], current)
            }
        }
    }

    class BannerHolder(view: View) : RecyclerView.ViewHolder(view)
}
