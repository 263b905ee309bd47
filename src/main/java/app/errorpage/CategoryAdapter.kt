/*
 * Shows CmsCategories items as tappable tiles: each row gets the item's name, a fill colour from
 * its bgColor string applied to one layer of the image background, and a thumbnail loaded through
 * Glide. ListAdapter diffs each submitted list with CategoryDiffCallback, and a tap forwards the
 * item's id to the CategoryClickListener given at construction.
 */
package app.errorpage

import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.jalladex.components.R
import components.binding.CategorySubChildItemBinding
import com.jalladex.persistence.data.cms.basecms.CmsCategories
import com.cysanex.base.utils.ImageUtils
import app.widget.ViewUtils

class CategoryAdapter(private val listener: CategoryClickListener) :
    ListAdapter<CmsCategories, CategoryAdapter.CategoryViewHolder>(CategoryDiffCallback()) {
    /**
     * Inflates the data-binding layout without attaching it to parent, because RecyclerView
     * attaches each holder's root itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        return CategoryViewHolder(
            DataBindingUtil.inflate<CategorySubChildItemBinding>(
                LayoutInflater.from(parent.context),
                com.jalladex.components.R.layout.category_sub_child_item,
                parent,
                false
            )!!
        )
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        holder.bind(position)
    }

    inner class CategoryViewHolder(private val viewBinding: CategorySubChildItemBinding) :
        RecyclerView.ViewHolder(
            viewBinding.root
        ) {
        
        /**
         * Reads the item from the adapter's current list by position, so the position must be
         * valid for the list last submitted.
         */
        fun bind(position: Int) {
            val mCategories = getItem(position)
            viewBinding.name.text = mCategories?.name
            // The colour goes to the layer with id category_drawable inside the image's
            // LayerDrawable background; if the background is not a LayerDrawable or that layer is
            // not a GradientDrawable, the as? casts yield null and the colour step does nothing.
            val drawable = viewBinding.image.background
            val categoryLayerListDrawable: LayerDrawable? = drawable as? LayerDrawable
            val categoryDetailDrawable: GradientDrawable? =
                categoryLayerListDrawable?.findDrawableByLayerId(R.id.category_drawable) as? GradientDrawable
            // bgColor and a colour resource id are both handed to ViewUtils.colorFromString, which
            // turns them into the colour int passed to setColor.
            categoryDetailDrawable?.setColor(
                ViewUtils.colorFromString(
                    mCategories?.bgColor,
                    com.jalladex.carrefouruae.landeria.R.color.color_4D8ED7BC
                )
            )

            ImageUtils.loadImgWithGlide(
                viewBinding.root.context,
                mCategories?.thumbnail?.url,
                viewBinding.image,
                null
            )

            // The click listener captures the item of this bind, so each rebind replaces it; an
            // item without an id produces no callback.
            viewBinding.root.setOnClickListener {
                val id = mCategories.id
                if (id != null) {
                    listener.onCategoryClicked(id)
                }
            }
        }
    }

	/**
	 * Both checks compare whole items with ==, so a row counts as the same item only when equals
	 * reports the old and new items equal.
	 */
	class CategoryDiffCallback : DiffUtil.ItemCallback<CmsCategories>() {
        override fun areItemsTheSame(oldItem: CmsCategories, newItem: CmsCategories): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: CmsCategories, newItem: CmsCategories): Boolean {
            return oldItem == newItem
        }
    }

    /**
     * Implemented by ErrorPageFragment; it receives the non-null id of the tapped category.
     */
    interface CategoryClickListener {
        fun onCategoryClicked(id: String)
    }
}
