package app.pdp.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.jalladex.carrefouruae.feature.pdp.R
import com.jalladex.carrefouruae.feature.pdp.domain.contract.ProductGalleryContract
import com.cysanex.base.utils.ImageUtils
import databinding.ItemImageGalleryBinding

/**
 * Adapter class for managing product gallery images in a RecyclerView.
 */
class ProductGalleryAdapter(private val images: List<ProductGalleryContract>?) :
    RecyclerView.Adapter<ProductGalleryAdapter.ProductGalleryViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductGalleryViewHolder {
        // The inflater comes from the parent's context, so the parent's theme applies.
        val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val binding: ItemImageGalleryBinding = DataBindingUtil.inflate(inflater, R.layout.item_image_gallery, parent, false)
        return ProductGalleryViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ProductGalleryViewHolder, position: Int) {
        // The safe calls let a null image pass through to the loader as a null URL.
        holder.loadImage(images?.get(position)?.image)
    }

    override fun getItemCount(): Int = images?.size ?: 0

    /**
     * ViewHolder class for displaying product gallery items.
     */
    inner class ProductGalleryViewHolder(private val binding: ItemImageGalleryBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Loads an image using Glide into the provided ImageView.
         *
         * @param imageUrl URL or reference to the product image.
         */
        fun loadImage(imageUrl: String?) {
            ImageUtils.loadImgWithGlide(binding.imageView.context, imageUrl, binding.imageView, null)
        }
    }
}
