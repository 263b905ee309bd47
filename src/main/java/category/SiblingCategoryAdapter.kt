/*
 * Builds each sibling-category cell in code and binds it to a LevelTwoCategoryFilter from the
 * submitted list. The ListAdapter diffs new lists through Diff, matching rows by id and redrawing
 * them when they differ by equality. On a tap, the row's position is read at that moment. The
 * click goes to the tracker, with the adapter's fixed page and path values, and then to the click
 * listener with the same index.
 */
package category

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import categoryanalytics.CategoryTracker
import com.bumptech.glide.Glide
import com.jalladex.carrefouruae.api.model.product.LevelTwoCategoryFilter
import ui.ItemClickListener

/**
 * The row of sibling categories above a listing: each shows its thumbnail and name; a tap is
 * reported to [categoryTracker] and handed to [clickListener].
 */
class SiblingCategoryAdapter(
    private val clickListener: ItemClickListener<LevelTwoCategoryFilter?>,
    private val pageType: String,
    private val categoryPath: String,
    private val parentName: String,
    private val categoryTracker: CategoryTracker,
    private val screenPath: String,
    private val analyticsSuffix: String
) : ListAdapter<LevelTwoCategoryFilter, SiblingCategoryAdapter.Holder>(Diff) {

    /**
     * Holds the image and name views so binding needs no lookup; root becomes itemView.
     */
    class Holder(root: LinearLayout, val image: ImageView, val name: TextView) : RecyclerView.ViewHolder(root)

    private object Diff : DiffUtil.ItemCallback<LevelTwoCategoryFilter>() {
        /**
         * Rows with the same id count as one row, so a changed name or thumbnail updates it in
         * place instead of moving it.
         */
        override fun areItemsTheSame(oldItem: LevelTwoCategoryFilter, newItem: LevelTwoCategoryFilter) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: LevelTwoCategoryFilter, newItem: LevelTwoCategoryFilter) = oldItem == newItem
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val density = parent.resources.displayMetrics.density
        // Sizes are dp turned into pixels: at density 2.0 the 64 dp image is 128 px square.
        val size = (64 * density).toInt()
        val root = LinearLayout(parent.context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            val padding = (8 * density).toInt()
            setPadding(padding, padding, padding, padding)
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        val image = ImageView(parent.context).apply { layoutParams = LinearLayout.LayoutParams(size, size) }
        val name = TextView(parent.context).apply {
            gravity = Gravity.CENTER
            maxLines = 2
            // A fixed 80 dp width with at most two lines keeps long names from widening the cell.
            layoutParams = LinearLayout.LayoutParams((80 * density).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        root.addView(image)
        root.addView(name)
        return Holder(root, image, name)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        holder.name.text = item.name
        Glide.with(holder.image).load(item.thumbnail).into(holder.image)
        // Each bind sets a new listener, replacing the one for the item this holder showed before.
        holder.itemView.setOnClickListener { view: View ->
            val index = holder.bindingAdapterPosition
            // The position is read at tap time because the list may have changed since binding;
            // NO_POSITION, as for a row being removed, drops the tap.
            if (index == RecyclerView.NO_POSITION) return@setOnClickListener
            categoryTracker.trackSiblingCategoryClick(
                pageType, categoryPath, parentName, item.code, item.name, index, screenPath, analyticsSuffix
            )
            clickListener.onItemClick(view, item, index)
        }
    }
}
